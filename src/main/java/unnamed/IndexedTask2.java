/*
 * Runs one indexed step of a sequence. It first waits on the shared abort lock, then stops if no
 * id is selected. Otherwise it sends event 8, reports code 21, writes a mode change for the
 * selected id, and sends a message made of a fixed prefix plus this task's index. Each of the last
 * three steps is preceded by a pause whose length decodeKey returns from keys that the static
 * initializer unpacks once. The prefix is decoded once in the same initializer and shared by all
 * instances.
 */
package unnamed;

final class IndexedTask2 implements Runnable {
   private final int index;
   private static final String messagePrefix;
   private static final long[] encodedKeys;
   private static final Long[] decodedKeys;

   IndexedTask2(int index) {
      this.index = index;
   }

   public void run() {
      // The wait on Flags3.abortLock gets 5000 as its limit, so this step is held back while that
      // lock is in use.
      Flags3.waitTimeout(new Object[]{Flags3.abortLock, new Integer(5000)});
      // A selectedId of -1 skips every step, including the message.
      if (Settings.selectedId != -1) {
         DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(8)});
         // The pauses keep each step from starting until DelayController has finished waiting.
         DelayController.waitUntilStopped(new Object[]{new Long(decodeKey(6887, 4944637629399162445L))});
         Config.report(new Object[]{new Integer(21), new Integer(-1)});
         DelayController.waitUntilStopped(new Object[]{new Long(decodeKey(6902, 7313550401039588958L))});
         PacketWriter3.getInstance(new Object[0]).writeModeChange(new Object[]{new Integer(Settings.selectedId)});
         DelayController.waitUntilStopped(new Object[]{new Long(decodeKey(4007, 1296500132648602382L))});
         // For example, with index 3 the message is the decoded prefix followed by "3".
         PacketWriter4.getInstance(new Object[0]).sendMessage(new Object[]{(new StringBuffer()).append(messagePrefix).append(this.index).toString()});
      }
   }

   // Decodes an obfuscated long constant and caches the result.
   private static long decodeKey(int id, long salt) {
      // This uses the same slot rule as a two-key cache but with its own constant, and each id and
      // salt pair must land inside the three-entry cache.
      int slot = (id ^ (int)salt ^ 0x44a8) & '\u7fff';
      if (decodedKeys[slot] == null) {
         decodedKeys[slot] = new Long(encodedKeys[slot] ^ salt);
      }

      return decodedKeys[slot];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      try {
         char[] chars = "".toCharArray();
         int length = chars.length;
         int position = 0;
         int key = 107;

         // XOR-decodes the string in place with a key that rotates over seven masks.
         if (position < length) do {
            int mask;
            // The mask repeats every seven characters, so character 7 uses the same mask as
            // character 0.
            switch(position % 7) {
            case 0:
               mask = 61;
               break;
            case 1:
               mask = 13;
               break;
            case 2:
               mask = 16;
               break;
            case 3:
               mask = 32;
               break;
            case 4:
               mask = 22;
               break;
            case 5:
               mask = 15;
               break;
            default:
               mask = 93;
            }

            // Each character is XORed with 107 XOR the mask for its position; applying the same
            // step again restores the input.
            chars[position] = (char)(chars[position] ^ (key ^ mask));
            ++position;
         } while(position < length);

         // Interning makes the prefix the canonical String instance for its contents.
         messagePrefix = new String(chars).intern();
         long seed = 7272756729476918617L;
         long[] values = new long[3];
         int count = 0;
         String packed = "";
         int packedLength = "".length();
         int offset = 0;

         // Every 8 bytes of the packed string form one big-endian long, XORed with the seed.
         if (packed.length() > 0) do {
            int start = offset;
            offset += 8;
            byte[] bytes = packed.substring(start, offset).getBytes("");
            values[count++] = ((long)(bytes[0] & 255) << 56 | (long)(bytes[1] & 255) << 48 | (long)(bytes[2] & 255) << 40 | (long)(bytes[3] & 255) << 32 | (long)(bytes[4] & 255) << 24 | (long)((bytes[5] & 255) << 16) | (long)((bytes[6] & 255) << 8) | (long)(bytes[7] & 255)) ^ seed;
         } while(offset < packedLength);

         encodedKeys = values;
         decodedKeys = new Long[3];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }
}
