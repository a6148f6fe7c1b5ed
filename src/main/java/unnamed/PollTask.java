package unnamed;

final class PollTask implements Runnable {
   private static final long POLL_DELAY = 0x7d8067d6c1087ac3L ^ 0x7d8067d6c1087aa7L;

   public void run() {
      String saved = Settings.loadSaved();

      // Reports at least once, then keeps retrying only while nothing was saved.
      for(int attempt = 0; attempt < 6; ++attempt) {
         DebugReporter.getInstance(new Object[0]).sendDeviceInfo(new Object[]{new Integer((short)(attempt + 4))});
         DelayController.waitUntilStopped(new Object[]{new Long(POLL_DELAY)});
         if (saved != null) {
            break;
         }
      }

   }
}
