/*
 * Keeps two rank values and moves them between memory and record slot 10 of a store named from the
 * current profile. uploadScores writes them as "first,second,". downloadScores reads that store,
 * while loadScores decodes record data that is already loaded. Both parse the values back, using
 * the current values as fallbacks, and static setup failures are rethrown unchecked.
 */
package unnamed;

import main.DebugToDeath;

public final class ScoreSync {

    public static int rankFirst;

    public static int rankSecond;

    // Начальные значения распаковываются из закодированной строки.
    static {
        try {
            // Initial ranks come from 8-character chunks packed big-endian into longs and XORed
            // with a constant; rankSecond takes the first word's low 32 bits and rankFirst the
            // second's.
            long xor = 2482295467382657927L;
            long[] words = new long[2];
            int idx = 0;
            String k = "";
            int len = "".length();
            int pos = 0;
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
                words[idx++] = v ^ xor;
            } while (pos < len);
            rankFirst = (int) words[1];
            rankSecond = (int) words[0];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void uploadScores(Object[] args) {
        StringBuffer buffer = new StringBuffer();
        // Each value is followed by a comma, so 3 and 7 give "3,7,".
        buffer.append(rankFirst).append(',');
        buffer.append(rankSecond).append(',');

        String uid = RecordStore2.storeName(new Object[]{DebugToDeath.game.profileName});
        String raw = buffer.toString();

        RecordStore2.write(new Object[]{uid, new Integer(10), raw});
    }

    // Разбираем строку обратно в поля rank*.
    // Формат тот же, что при сохранении: "первое,второе,"
    public static void loadScores(Object[] args) {
        byte[][] raw = (byte[][]) args[0];
        String stored = RecordStore2.decode(new Object[]{raw, new Integer(10)});
        // Nothing changes when no stored string is found.
        if (stored == null) return;

        String[] parts = ArrayCodec.split(new Object[]{stored, new Integer(',')});
        int idx = 0;

        // Each rank passes its current value to getInt as the fallback.
        rankFirst  = ArrayCodec.getInt(new Object[]{parts, new Integer(idx++), new Integer(rankFirst)});
        rankSecond = ArrayCodec.getInt(new Object[]{parts, new Integer(idx++), new Integer(rankSecond)});
    }

    public static void downloadScores(Object[] args) {
        String uid = RecordStore2.storeName(new Object[]{DebugToDeath.game.profileName});

        String stored = RecordStore2.read(new Object[]{uid, new Integer(10)});
        // Same parse as loadScores, but the record is read directly from the store.
        if (stored == null) return;

        String[] parts = ArrayCodec.split(new Object[]{stored, new Integer(',')});
        int idx = 0;

        rankFirst  = ArrayCodec.getInt(new Object[]{parts, new Integer(idx++), new Integer(rankFirst)});
        rankSecond = ArrayCodec.getInt(new Object[]{parts, new Integer(idx++), new Integer(rankSecond)});
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
