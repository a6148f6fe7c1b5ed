/*
 * Runs at most one background thread at a time, which walks GameScreen.tiles. For each
 * ProgressTimer that has a queue slot, has left and whose listIndex is not 5, it sends a key
 * packet with the stored level, the tile's position and type 124, posts a message naming the tile,
 * and waits before moving on. start and stop share the static running flag and the worker thread
 * with run. sleepFor waits in short steps so that a stop takes effect between steps.
 */
package unnamed;

public final class ReportAction implements Runnable {
   /**
    * Written by start and stop on the calling thread and read by the worker, so volatile makes
    * each change visible to the worker's loops.
    */
   private static volatile boolean running;
   /**
    * The current thread, kept so that start can refuse a second one and stop can interrupt it.
    */
   private static Thread worker;
   /**
    * Level captured by start and sent with every packet; it is only replaced when a new thread
    * starts.
    */
   private static int level;
   /**
    * Entry 0 names the thread; entries 1 and 2 go before and after the tile number in the log
    * message.
    */
   private static final String[] strings;
   private static final long[] keys;
   private static final Long[] cache;

   // Decodes the packed string table and the packed key table.
   static {
      try {
         String[] decoded = new String[3];
         int count = 0;
         String packed = "";
         int packedLength = "".length();
         int chunkLength = 12;
         int offset = -1;

         // The first chunk is 12 characters; after each chunk, the next character holds the
         // following chunk's length, which is why offset is advanced once more at the top of the
         // loop.
         while(packed.length() > 0) {
            ++offset;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;

            do {
               int mask;
               switch(pos % 7) {
               case 0:
                  mask = 27;
                  break;
               case 1:
                  mask = 16;
                  break;
               case 2:
                  mask = 47;
                  break;
               case 3:
                  mask = 73;
                  break;
               case 4:
                  mask = 17;
                  break;
               case 5:
                  mask = 16;
                  break;
               default:
                  mask = 56;
               }

               // Each character is XORed with 81 and with a mask that cycles through seven values
               // by position.
               chars[pos] = (char)(chars[pos] ^ 81 ^ mask);
               ++pos;
            } while(pos < chars.length);

            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if(offset >= packedLength) {
               break;
            }

            chunkLength = packed.charAt(offset);
         }

         strings = decoded;
         long keyMask = 9205223740502018535L;
         long[] decodedKeys = new long[2];
         int keyCount = 0;
         String packedKeys = "";
         int packedKeysLength = "".length();
         int keyOffset = 0;

         if (packedKeys.length() > 0) do {
            byte[] bytes = packedKeys.substring(keyOffset, keyOffset + 8).getBytes("");
            keyOffset += 8;
            decodedKeys[keyCount++] = ((bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40
                  | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16
                  | (bytes[6] & 255L) << 8 | bytes[7] & 255L) ^ keyMask;
         } while(keyOffset < packedKeysLength);

         keys = decodedKeys;
         cache = new Long[2];
      } catch (Throwable failure) {
         throw rethrow(failure);
      }
   }

   public static void start(Object[] args) {
      int levelValue = ((Integer)args[0]).intValue();
      // A call while a worker is alive changes nothing, not even the level.
      if(worker == null || !worker.isAlive()) {
         level = levelValue;
         running = true;
         worker = new Thread(new ReportAction(), strings[0]);
         worker.start();
      }
   }

   public static void stop(Object[] args) {
      // Clearing the flag ends both loops at their next check, and the interrupt wakes a sleeping
      // worker at once.
      running = false;
      if(worker != null) {
         worker.interrupt();
      }
   }

   private void sleepFor(Object[] args) throws InterruptedException {
      long totalMs = ((Long)args[0]).longValue();
      String gateCheck = FlowGuard.token();
      // Waiting in steps of stepMs lets the loop notice when running goes false; with a total of
      // 1000 ms and 100 ms steps it sleeps at most ten times, and a total that is not a whole
      // number of steps is rounded up.
      long stepMs = decodeLong(15416, 7847502695734859218L);
      long elapsed = 0L;
      String stillRunning = gateCheck;

      while(elapsed < totalMs && running) {
         // An interrupt from stop throws InterruptedException here, which leaves sleepFor and ends
         // run.
         Thread.sleep(stepMs);
         elapsed += stepMs;
         if(stillRunning != null) {
            break;
         }
      }

   }

   public void run() {
      String gateToken = FlowGuard.token();

      try {
         for(int i = 0; i < GameScreen.tiles.size() && running; ++i) {
            ProgressTimer tileItem = (ProgressTimer)GameScreen.tiles.elementAt(i);
            // Tiles with queueSlot -1 are skipped without a delay.
            if(tileItem.queueSlot == -1) {
               ;
            } else if(tileItem.hasLeft && tileItem.listIndex != 5) {
               PacketWriter writer = PacketWriter.getInstance(new Object[0]);
               int levelCopy = level;
               int slotCopyB = i;
               byte typeCopyB = 124;
               writer.sendKey(new Object[]{new Integer(levelCopy), new Integer(slotCopyB), new Integer(typeCopyB)});
               // index + 1 shows the tile number counted from 1.
               String log = new StringBuffer().append(strings[1]).append(tileItem.index + 1).append(strings[2]).toString();
               MainScreen.onSpawnMessage(new Object[]{log});
               long perTileDelay = decodeLong(10259, 1685466631292404216L);
               sleepFor(new Object[]{new Long(perTileDelay)});
            }

            if(gateToken != null) {
               break;
            }
         }
      } catch (Exception ignored) {
         // Any exception, including InterruptedException from stop, is swallowed and the thread
         // ends.
         ;
      }

   }

   // Returns a cached constant decoded from the key table.
   private static long decodeLong(int obfuscatedLength, long key) {
      // The index is masked to 15 bits; the decoded long is kept in cache for later calls.
      int idx = (obfuscatedLength ^ (int)key ^ 27115) & 32767;
      if(cache[idx] == null) {
         long stored = keys[idx];
         cache[idx] = new Long(stored ^ key);
      }

      return cache[idx].longValue();
   }

   /**
    * Declared to return RuntimeException so throw rethrow(e) compiles, letting a checked Throwable
    * leave the static initializer.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
