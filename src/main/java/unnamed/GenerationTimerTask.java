/*
 * Fires as a timer callback for one ThrottleTimer generation. Under the shared lock it does
 * nothing if a newer generation has taken over; otherwise it resets the deadline and the extended
 * flag, cancels and drops the timer, and clears the task. Outside the lock it either restarts the
 * timer with 30 when connected with response code 200, or refreshes the state and restarts as
 * active.
 */
package unnamed;

import java.util.TimerTask;

final class GenerationTimerTask extends TimerTask {
   private final int generation;
   private static final long PENDING_LIMIT = 0x3909230970b2719dL ^ 0x2c3c017770b27183L;
   private static final long RESET_DEADLINE = 0x91133223674e9681L ^ 0x6eeccddc98b1697eL;

   GenerationTimerTask(int generation) {
      this.generation = generation;
   }

   public void run() {
      try {
         synchronized(ThrottleTimer.getLock(new Object[0])) {
            // A newer timer generation has replaced this task.
            if (this.generation != ThrottleTimer.getGeneration(new Object[0])) {
               return;
            }

            // The reset runs inside the lock so another thread never sees the new deadline paired
            // with the old timer.
            ThrottleTimer.setDeadline(new Object[]{new Long(RESET_DEADLINE)});
            ThrottleTimer.setExtended(new Object[]{new Boolean(false)});
            if (ThrottleTimer.getTimer(new Object[0]) != null) {
               ThrottleTimer.getTimer(new Object[0]).cancel();
            }

            ThrottleTimer.clearTask(new Object[]{null});
            ThrottleTimer.setTimer(new Object[]{null});
         }

         // Both a live connection and a last response of 200 are needed to keep throttling, and
         // then minPending is lowered to the limit before the restart.
         if (ConnectionCheck.isConnected(new Object[0]) && Settings.responseCode == 200) {
            RequestQueue.minPending = (int)PENDING_LIMIT;
            ThrottleTimer.restartTimer(new Object[]{new Integer(30)});
         } else {
            // The lock is taken only briefly to set the flag, so the call to startWith runs
            // without holding it.
            Settings.lastUpdate = StateTracker.updateState(new Object[0]);
            synchronized(ThrottleTimer.getLock(new Object[0])) {
               ThrottleTimer.setActive(new Object[]{new Boolean(true)});
            }

            ThrottleTimer.startWith(new Object[]{new Boolean(true)});
         }
      } catch (Throwable e) {
         // Any failure simply ends this run.
      }
   }
}
