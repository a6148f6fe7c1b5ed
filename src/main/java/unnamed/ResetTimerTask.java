package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Re-check timer of ThrottleTimer: when it fires and is still the current generation, it clears the timer and
 * tries again to start the worker.
 */
final class ResetTimerTask extends TimerTask {
    /**
     * Generation this task was made for. A newer timer has a newer one, so this task then does
     * nothing.
     */
    private final int generation;

    ResetTimerTask(int generation) {
        this.generation = generation;
    }

    public void run() {
        try {
            // The generation check and the clearing happen under one lock, so a stale task can
            // never clear a newer timer.
            synchronized (ThrottleTimer.getLock(new Object[0])) {
                if (this.generation != ThrottleTimer.getGeneration(new Object[0])) {
                    return;
                }
                Timer timer = ThrottleTimer.getTimer(new Object[0]);
                if (timer != null) {
                    timer.cancel();
                }
                ThrottleTimer.clearTask(new Object[]{null});
                ThrottleTimer.setTimer(new Object[]{null});
            }
            // The start is tried only after the lock is released.
            ThrottleTimer.tryStart(new Object[0]);
        } catch (Throwable e) {
        }
    }
}
