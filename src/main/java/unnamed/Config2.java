/*
 * Builds a prefix and two hash halves once at class load, then turns a comma-separated settings
 * key into ten flag bytes in Settings.flags. parseSettings strips the prefix, counts fields to
 * spot a leading extra one, and fills one byte per kept field.
 */
package unnamed;

public final class Config2 {
    // ── MODE constants ────────────────────────────────────────────────────────
    public static final int MODE_A = 0;
    public static final int MODE_B = 1;

    public static final int hashHigh;
    public static final int hashLow;

    private static final String prefix;

    static {
        try {
            // Each character is XORed with 0x4D and one of seven masks picked by index modulo 7,
            // then the result is interned as the prefix.
            char[] buf = "".toCharArray();
            int i = 0;
            if (i < buf.length) do {
                char mask;
                switch (i % 7) {
                    case 0: mask = (char)0x3E; break;
                    case 1: mask = (char)0x4; break;
                    case 2: mask = (char)0x13; break;
                    case 3: mask = (char)0x59; break;
                    case 4: mask = (char)0x77; break;
                    case 5: mask = (char)0x40; break;
                    default: mask = (char)0x58; break;
                }
                buf[i] = (char)(buf[i] ^ (0x4D ^ mask));
                i++;
            } while (i < buf.length);
            prefix = new String(buf).intern();
            String k = "";
            // Each 8-character chunk of k is turned into bytes, packed big-endian into a long and
            // XORed with xor3; hashHigh keeps the first word's low 32 bits and hashLow the
            // second's.
            long xor3 = 4110738304048461762L;
            long[] words = new long[2];
            int idx = 0;
            int pos = 0;
            int len = "".length();
            if (k.length() > 0) do {
                int start = pos;
                pos += 8;
                byte[] b = k.substring(start, pos).getBytes("");
                long v = 0;
                v |= (b[0] & 0xFFL) << 56;
                v |= (b[1] & 0xFFL) << 48;
                v |= (b[2] & 0xFFL) << 40;
                v |= (b[3] & 0xFFL) << 32;
                v |= (b[4] & 0xFFL) << 24;
                v |= (b[5] & 0xFFL) << 16;
                v |= (b[6] & 0xFFL) << 8;
                v |= (b[7] & 0xFFL);
                words[idx++] = v ^ xor3;
            } while (pos < len);
            hashLow = (int)(words[1]);
            hashHigh = (int)(words[0]);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private Config2() {}

    // ── Парсинг настроечного ключа ─────────────────────────────

    public static void parseSettings(Object[] args) {
        String raw = (String) args[0];
        String marker = Settings.flowMarker();

        // A prefixed key counts as signed and loses its first three characters; a signed key never
        // skips a field.
        boolean sign = raw != null && raw.startsWith(prefix);
        if (sign) {
            raw = raw.substring(3);
        }

        // The count is the number of commas plus one, so "a,b,c" gives 3; a set marker stops the
        // scan after one character.
        int count = 1;
        if (raw != null && raw.length() > 0) {
            int i = 0;
            do {
                if (i >= raw.length()) break;
                if (raw.charAt(i) == ',') count++;
                i++;
                if (marker != null) {
                    break;
                }
            } while (true);
        }

        // Only an unsigned key with more than ten fields, for example eleven, skips the first
        // field so that the next ten fill result.
        boolean hasExtra = !sign && count > 10;
        byte[] result = new byte[10];

        if (raw != null) {
            int start = 0;
            int segment = 0;
            int i = 0;
            while (i < result.length) {
                int end = raw.indexOf(44, start);
                String sub = end >= 0
                    ? raw.substring(start, end).trim()
                    : raw.substring(start).trim();
                // при лишнем первом поле оно пропускается
                if (segment++ >= (hasExtra ? 1 : 0)) {
                    // A kept field sets its byte to 1 only when its trimmed text equals the
                    // literal. Unfilled bytes stay 0, and a null key leaves all ten at 0.
                    result[i] = (byte)("".equals(sub) ? 1 : 0);
                    i++;
                }
                if (end < 0) break;
                start = end + 1;
                // A set marker limits parsing to the first field.
                if (marker != null) break;
            }
        }

        Settings.flags = result;
    }

    public static boolean isAllowed(Object[] args) {
        return true;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
