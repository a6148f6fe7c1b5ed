/*
 * Keeps one static snapshot of the Settings start time and six counters: save copies them out,
 * restore writes them back, and reset starts a fresh snapshot and applies it.
 */
package unnamed;

public final class StateBackup {
   public static long savedTime;
   public static int savedCountA;
   public static int savedCountB;
   public static int savedCountC;
   public static int savedCountD;
   public static int savedCountE;
   public static int savedCountF;

   private StateBackup() {
   }

   /**
    * A second save overwrites the first; only one snapshot is ever held.
    */
   public static void save(Object[] args) {
      savedTime = Settings.startTime;
      savedCountA = Settings.countA;
      savedCountB = Settings.countB;
      savedCountC = Settings.countC;
      savedCountD = Settings.countD;
      savedCountE = Settings.countE;
      savedCountF = Settings.countF;
   }

   public static void restore(Object[] args) {
      Settings.startTime = savedTime;
      Settings.countA = savedCountA;
      Settings.countB = savedCountB;
      Settings.countC = savedCountC;
      Settings.countD = savedCountD;
      Settings.countE = savedCountE;
      Settings.countF = savedCountF;
   }

   public static void reset(Object[] args) {
      // The new start time is the current clock, so elapsed time measured from it begins at zero.
      savedTime = System.currentTimeMillis();
      savedCountA = 0;
      savedCountB = 0;
      savedCountC = 0;
      savedCountD = 0;
      savedCountE = 0;
      savedCountF = 0;
      // Restoring here pushes the zeroed snapshot into Settings as well, so both hold the same
      // fresh state.
      restore(new Object[0]);
   }
}
