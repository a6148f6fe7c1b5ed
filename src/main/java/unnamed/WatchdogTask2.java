/*
 * Timer task that takes CooldownTimer's lock and acts only if its id matches the current
 * generation. It then sets the deadline and, unless a user name is stored, calls performUpdate
 * after releasing the lock.
 */
package unnamed;

import java.util.TimerTask;

final class WatchdogTask2 extends TimerTask {
    private static final long delay = 0x5ebd8901ee2d58c4L ^ 0xa14276fe11d2a73bL;
    private final int expectedId;

    WatchdogTask2(int id) {
        expectedId = id;
    }

    public void run() {
        synchronized (CooldownTimer.getLock(new Object[0])) {
            // Tasks scheduled under an earlier generation exit without changing anything.
            if (expectedId != CooldownTimer.getGeneration(new Object[0])) {
                return;
            }
            CooldownTimer.setDeadline(new Object[]{new Long(delay)});
            if (CredentialStore.hasUserName(new Object[0])) {
                return;
            }
        }
        CooldownTimer.performUpdate(new Object[0]);
    }
}
