/*
 * A timer task that acts only while its id still equals TimerScheduler's current generation. Under
 * the scheduler's lock it cancels and clears the timer and task; then, unless Settings.pendingId
 * is -1, it sets Config mode 0 and resets battle state.
 */
package unnamed;

import java.util.TimerTask;

final class TimeoutTask
extends TimerTask {
    private final int expectedId;

    TimeoutTask(int n) {
        this.expectedId = n;
    }

    public void run() {
        try {
            Object object = TimerScheduler.getLock(new Object[0]);
            synchronized (object) {
                if (this.expectedId != TimerScheduler.getGeneration(new Object[0])) {
                    return;
                }
                if (TimerScheduler.getTimer(new Object[0]) != null) {
                    TimerScheduler.getTimer(new Object[0]).cancel();
                }
                TimerScheduler.clearTask(new Object[]{null});
                TimerScheduler.setTimer(new Object[]{null});
            }
            if (Settings.pendingId == -1) {
                return;
            }
            Config.setMode(new Object[]{new Integer(0)});
            MainScreen.resetBattleState(new Object[0]);
            return;
        }
        catch (Throwable throwable) {
            // An uncaught exception would end the Timer's thread, so every failure stops here.
            return;
        }
    }
}
