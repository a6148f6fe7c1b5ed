/*
 * Holds two integers, seedHigh and seedLow, that start from constants unpacked at class load and
 * are saved to or reloaded from slot 11 of a RecordStore2 store as text of the form "high;low".
 * Both loaders leave the fields unchanged when decoding yields null.
 */
package unnamed;

import main.DebugToDeath;

/**
 * Keeps two values that are read from and written through {@link RecordStore2}.
 */
public final class SettingsLoader {
    public static int seedHigh;
    public static int seedLow;

    static {
        // Each eight-character chunk is read as big-endian bytes into a long and XORed with the
        // key; the loop ends once the offset reaches the packed length.
        try {
            long key = 4278066501083655321L;
            long[] values = new long[2];
            int count = 0;
            String packed = "";
            int length = "".length();
            int offset = 0;
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = (packed.length() == 0 ? new byte[8] : packed.substring(start, offset).getBytes(""));
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (offset >= length) {
                    // The second unpacked value supplies seedHigh and the first supplies seedLow,
                    // each keeping only its low 32 bits.
                    seedHigh = (int) values[1];
                    seedLow = (int) values[0];
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void sendReport(Object[] args) {
        // For example, seedHigh 12 and seedLow -3 give "12;-3".
        String token = seedHigh + ";" + seedLow;
        String encoded = RecordStore2.storeName(new Object[] { DebugToDeath.config.storeKey });
        RecordStore2.write(new Object[] { encoded, new Integer(11), token });
    }

    public static void loadFromBytes(Object[] args) {
        byte[][] stored = (byte[][]) args[0];
        String decoded = RecordStore2.decode(new Object[] { stored, new Integer(11) });
        if (decoded == null) return;

        // 59 is the character code of ';', the separator sendReport writes, so parts[0] is the
        // high value and parts[1] the low one.
        String[] parts = ArrayCodec.split(new Object[] { decoded, new Integer(59) });
        int idx = 0;
        seedHigh = ArrayCodec.getInt(new Object[] { parts, new Integer(idx++), new Integer(seedHigh) });
        seedLow = ArrayCodec.getInt(new Object[] { parts, new Integer(idx++), new Integer(seedLow) });
    }

    public static void loadFromResource(Object[] args) {
        String p = RecordStore2.storeName(new Object[] { DebugToDeath.config.storeKey });
        // Same parsing as loadFromBytes, but the text is read back from the store named by the
        // config key instead of from supplied byte arrays.
        String decoded = RecordStore2.read(new Object[] { p, new Integer(11) });
        if (decoded == null) return;
        String[] parts = ArrayCodec.split(new Object[] { decoded, new Integer(59) });
        int idx = 0;
        seedHigh = ArrayCodec.getInt(new Object[] { parts, new Integer(idx++), new Integer(seedHigh) });
        seedLow = ArrayCodec.getInt(new Object[] { parts, new Integer(idx++), new Integer(seedLow) });
    }

    // Throws any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
