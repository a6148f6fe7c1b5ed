/*
 * Runs a fixed startup sequence on its own thread. After a wait, it asks the card grid screen to
 * show an entry, then waits and does the same for the item grid screen. After another wait it does
 * the same for the level select screen and marks Config as initialized. One more wait follows
 * before it moves Config to state 23. Each wait length comes from lookup, which picks a table slot
 * from a seed and key and returns that slot XORed with the key, cached per slot.
 * Config.initialized is set only after all three screens have been asked to show their items.
 */
package unnamed;

final class StartupTask3 implements Runnable {
   private static final long[] keys;
   private static final Long[] cache;

   static {
      try {
         long mask = 6147378563816184466L;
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
         throw rethrow(thrown);
      }
   }

   public void run() {
      long delay = lookup(7235, 1437989736103676695L);
      DelayController.waitUntilStopped(new Object[]{new Long(delay)});
      CardGridScreen.getInstance(new Object[0]).showItem(new Object[]{new Integer(2), new Integer(-1)});
      delay = lookup(3979, 8452972011437660381L);
      DelayController.waitUntilStopped(new Object[]{new Long(delay)});
      ItemGridScreen.getInstance(new Object[0]).showItem(new Object[]{new Integer(2), new Integer(-1)});
      // This is the same seed and key pair as the call above, so it returns the Long already
      // cached in that slot.
      delay = lookup(3979, 8452972011437660381L);
      DelayController.waitUntilStopped(new Object[]{new Long(delay)});
      LevelSelectScreen.getInstance(new Object[0]).showItem(new Object[]{new Integer(1), new Integer(-1)});
      Config.initialized = true;
      delay = lookup(14354, 8843390265435860805L);
      DelayController.waitUntilStopped(new Object[]{new Long(delay)});
      // The state change comes last, after the initialized flag is set and the final wait has
      // returned.
      Config.changeState(new Object[]{new Integer(23), new Integer(0)});
   }

   // returns the decoded constant for the given key pair, caching it on first use
   private static long lookup(int seed, long key) {
      // The slot mixes the seed, the low 32 bits of the key and a fixed constant, masked to 15
      // bits; only slots 0 to 2 fit the three-entry tables.
      int index = (seed ^ (int)key ^ 0x1756) & 0x7fff;
      if (cache[index] == null) {
         cache[index] = new Long(keys[index] ^ key);
      }

      return cache[index];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
