/*
 * TimerTask that acts only if no newer generation was issued after it was created. Under
 * CooldownTimer's lock it compares generations and resets the deadline to -1, then runs
 * performUpdate unless a user name is already stored.
 */
package unnamed;

import java.util.TimerTask;

final class TimeoutTask2 extends TimerTask {

    /**
     * 만료 작업을 발행한 시점의 세대 카운터
     */
    private final int generation;

    private static final long token = -1L;

    TimeoutTask2(int generation) {
        this.generation = generation;
    }

    public void run() {
        try {
            synchronized (CooldownTimer.getLock(new Object[0])) {
                int currentGen = CooldownTimer.getGeneration(new Object[0]);

                // A mismatch means a later task has replaced this one, so it exits without
                // touching the deadline.
                boolean superseded = (generation != currentGen);

                if (superseded) {
                    return;
                }

                CooldownTimer.setDeadline(new Object[]{new Long(token)});

                boolean alreadyConnected = CredentialStore.hasUserName(new Object[0]);

                if (alreadyConnected) {
                    return;
                }
            }
            // performUpdate runs after the lock is released, and any Throwable it raises is
            // swallowed.
            CooldownTimer.performUpdate(new Object[0]);
        } catch (Throwable t) {
        }
    }

}
