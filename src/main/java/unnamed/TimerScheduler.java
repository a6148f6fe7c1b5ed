/*
 * Schedules one timeout for the Settings time limit using a java.util.Timer, guarded by a shared
 * lock. scheduleFlush always cancels any pending timer first, then either finishes at once when no
 * time remains or starts a new Timer with a TimeoutTask tagged by the current generation number.
 * cancelLocked bumps that generation on every cancel. The package-level accessors let other
 * classes read the lock, generation and timer and clear or replace them.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler {
   private static Timer timer = null;
   private static TimerTask timerTask = null;
   private static int generation = 0;
   private static final Object lock = new Object();
   private static final long[] longKeys;
   private static final Long[] decodedLongs;

   public static void scheduleFlush(Object[] args) {
      synchronized(lock) {
         cancelLocked(new Object[0]);
         // A limit of -1 leaves no timer pending, since the cancel above already ran.
         if(Settings.timeLimit == -1) {
            return;
         }

         // The limit is scaled by two decoded constants, then the time already elapsed since
         // Settings.startTime is subtracted, giving the milliseconds still left.
         long delay = Settings.timeLimit * decodeLong(7489, 5840443168184634357L) * decodeLong(4406, 2702910685950805891L) - (System.currentTimeMillis() - Settings.startTime);
         // With no time left the finish and battle reset run immediately instead of being
         // scheduled.
         if(delay <= 0L) {
            Config.finish(new Object[]{new Integer(0)});
            MainScreen.resetBattleState(new Object[0]);
            return;
         }

         int currentGeneration = ++generation;
         // A new Timer is created each time because a cancelled java.util.Timer cannot schedule
         // tasks again.
         timer = new Timer();
         timerTask = new TimeoutTask(currentGeneration);
         timer.schedule(timerTask, delay);
      }
   }

   /**
    * Public entry point that cancels under the lock; cancelLocked itself assumes the caller
    * already holds it.
    */
   public static void cancelPending(Object[] args) {
      synchronized(lock) {
         cancelLocked(new Object[0]);
      }
   }

   // Bumping the generation invalidates any task that is already running.
   private static void cancelLocked(Object[] args) {
      // Every cancel, including the one at the start of each scheduleFlush, moves the generation
      // on, so a task keeps the number it was created with only until the next cancel.
      ++generation;
      if(timerTask != null) {
         timerTask.cancel();
         timerTask = null;
      }

      if(timer != null) {
         timer.cancel();
         timer = null;
      }

   }

   /**
    * These accessors do not take the lock themselves, unlike scheduleFlush and cancelPending.
    */
   static Object getLock(Object[] args) {
      return lock;
   }

   static int getGeneration(Object[] args) {
      return generation;
   }

   static Timer getTimer(Object[] args) {
      return timer;
   }

   /**
    * Always returns null after dropping the stored task; the task itself is not cancelled here.
    */
   static TimerTask clearTask(Object[] args) {
      timerTask = null;
      return null;
   }

   /**
    * Stores and returns the given timer, without cancelling any previous one.
    */
   static Timer setTimer(Object[] args) {
      Timer newTimer = (Timer)args[0];
      timer = newTimer;
      return newTimer;
   }

   private static long decodeLong(int id, long key) {
      // The slot is masked to fifteen bits and must index decodedLongs; each slot is computed once
      // and cached for later calls.
      int slot = (id ^ (int)key ^ 0x16b4) & 0x7fff;
      if(decodedLongs[slot] == null) {
         decodedLongs[slot] = new Long(longKeys[slot] ^ key);
      }

      return decodedLongs[slot].longValue();
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   // Decodes the packed constants read by decodeLong.
   static {
      try {
         long key = 2423683199869524977L;
         long[] keys = new long[2];
         int keyCount = 0;
         String packedKeys = "";
         int packedKeysLength = "".length();
         int offset = 0;

         if (packedKeys.length() > 0) do {
            byte[] bytes = packedKeys.substring(offset, offset + 8).getBytes("");
            offset += 8;
            keys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
         } while(offset < packedKeysLength);

         longKeys = keys;
         decodedLongs = new Long[2];
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}
