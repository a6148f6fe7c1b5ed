/*
 * Runs as a background step that pauses, reports code 25 with -1 when Config3.state is not already
 * 25, pauses again, then writes timer value 6 through PacketWriter4. Both pause lengths come from
 * decodeKey, which reads keys that the static initializer unpacks once into shared arrays.
 */
package unnamed;

final class DecoderTask implements Runnable {
   private static final long[] encodedKeys;
   private static final Long[] decodedKeys;

   public void run() {
      DelayController.waitUntilStopped(new Object[]{new Long(decodeKey(15764, 367458168913325818L))});
      if (Config3.state != 25) {
         Config.report(new Object[]{new Integer(25), new Integer(-1)});
      }

      DelayController.waitUntilStopped(new Object[]{new Long(decodeKey(397, 2127562001564291810L))});
      PacketWriter4.getInstance(new Object[0]).writeTimer(new Object[]{new Integer(6)});
   }

   // Decodes an obfuscated long constant and caches the result.
   private static long decodeKey(int id, long salt) {
      // The slot mixes the id, the low 32 bits of the salt and a fixed constant, then masks it to
      // 15 bits; each id and salt pair that callers pass must land inside the two-entry cache.
      int slot = (id ^ (int)salt ^ 0x536e) & '\u7fff';
      // Each slot is decoded at most once, and later calls return the cached Long.
      if (decodedKeys[slot] == null) {
         decodedKeys[slot] = new Long(encodedKeys[slot] ^ salt);
      }

      return decodedKeys[slot];
   }

   /**
    * T is inferred at the call site, so any Throwable, checked ones included, leaves the static
    * initializer without being declared or wrapped; the return type only lets callers write
    * "throw".
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      try {
         long seed = 6243587647436404659L;
         long[] values = new long[2];
         int count = 0;
         String packed = "";
         int packedLength = packed.length();
         int offset = 0;

         // Every 8 bytes of the packed string form one big-endian long, XORed with the seed.
         if (packed.length() > 0) do {
            int start = offset;
            offset += 8;
            byte[] bytes = packed.substring(start, offset).getBytes("");
            // The eight bytes are masked to 0 to 255 and shifted into the positions from highest
            // to lowest, so the first byte becomes the top eight bits.
            values[count++] = ((long)(bytes[0] & 255) << 56 | (long)(bytes[1] & 255) << 48 | (long)(bytes[2] & 255) << 40 | (long)(bytes[3] & 255) << 32 | (long)(bytes[4] & 255) << 24 | (long)((bytes[5] & 255) << 16) | (long)((bytes[6] & 255) << 8) | (long)(bytes[7] & 255)) ^ seed;
         } while(offset < packedLength);

         encodedKeys = values;
         decodedKeys = new Long[2];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }
}
