/*
 * Runs a batch of mode-pair writes on a worker thread. run first waits on a shared abort lock.
 * Only when Settings has an active mode does it report an event, switch Config state and announce
 * the mode. It then loops up to count times, showing a progress message and writing the active
 * mode together with this task's mode on each pass. A short wait follows each network step, and a
 * false result from that wait ends the run early.
 */
package unnamed;

final class BatchTask implements Runnable {
   /**
    * Number of passes the loop attempts; zero or a negative value makes the loop return before
    * writing any pair.
    */
   private final int count;
   /**
    * Sent as the second value of every pair, next to Settings.activeMode.
    */
   private final int mode;
   private static final long[] keys;
   private static final Long[] cache;

   static {
      try {
         // Each eight-byte group is packed big-endian into one long and XORed with this mask
         // before being stored in the key table.
         long mask = 6409399449428406821L;
         long[] decoded = new long[3];
         int index = 0;
         String encoded = "";
         int length = "".length();
         int offset = 0;

         while(true) {
            int start = offset;
            offset += 8;
            byte[] bytes = (encoded.length() == 0 ? new byte[8] : encoded.substring(start, offset).getBytes(""));
            decoded[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                    | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                    | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            if (offset >= length) {
               keys = decoded;
               cache = new Long[3];
               break;
            }
         }
      } catch (Throwable thrown) {
         // rethrow lets a checked throwable leave the initializer unwrapped, and the throw
         // statement marks this path as never completing, so the final static fields still count
         // as definitely assigned.
         throw rethrow(thrown);
      }
   }

   BatchTask(int count, int mode) {
      this.count = count;
      this.mode = mode;
   }

   public void run() {
      String text = Settings.getText();
      Object lock = Flags3.abortLock;
      Flags3.waitTimeout(new Object[]{lock, new Integer(5000)});
      // Every step below is skipped when Settings marks the active mode as -1.
      if (Settings.activeMode != -1) {
         DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(8)});
         long delay = 50L;
         // A false result here ends the task before the Config state change and before any packet
         // is written.
         if (!DelayController.waitUntilStopped(new Object[]{new Long(delay)})) {
            return;
         }
         Config.changeState(new Object[]{new Integer(21), new Integer(-1)});
         delay = 50L;
         DelayController.waitUntilStopped(new Object[]{new Long(delay)});
         PacketWriter3.getInstance(new Object[0]).writeModeChange(new Object[]{new Integer(Settings.activeMode)});
         delay = 50L;
         DelayController.waitUntilStopped(new Object[]{new Long(delay)});
         int index = 0;

         do {
            if (index >= this.count) {
               return;
            }

            // Progress is one-based: with count 3 the formatter receives 1 and 3, then 2 and 3,
            // then 3 and 3.
            String progress = Config.formatProgress(new Object[]{new Integer(index + 1), new Integer(this.count)});
            MainScreen.onSpawnMessage(new Object[]{progress});
            PacketWriter4.getInstance(new Object[0]).writePair(new Object[]{new Integer(Settings.activeMode), new Integer(this.mode)});
            delay = 50L;
            if (!DelayController.waitUntilStopped(new Object[]{new Long(delay)})) {
               return;
            }
            index++;
         } while(text == null);
      }
   }

   // returns the decoded constant for the given key pair, caching it on first use
   private static long lookup(int seed, long key) {
      // The slot comes from the seed, the low 32 bits of the key and a fixed constant, masked to
      // 15 bits; only slots 0 to 2 fit the three-entry tables.
      int index = (seed ^ (int)key ^ 0x1b78) & 0x7fff;
      if (cache[index] == null) {
         cache[index] = new Long(keys[index] ^ key);
      }

      return cache[index];
   }

   /**
    * The unchecked cast to T lets any throwable be thrown without a throws clause; the method
    * never returns, and its RuntimeException return type only lets callers write throw
    * rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
