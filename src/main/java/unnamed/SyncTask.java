/*
 * Waits on DelayController for a current name or a pending board slot, reports a set slot, then
 * waits again and passes Settings.entries to BoardFactory. The delays come from decodeKey, which
 * XORs a seed with a table entry unpacked at class load and caches the result.
 */
package unnamed;

import java.util.Vector;

final class SyncTask implements Runnable {
    private static final long[] xorKeys;
    private static final Long[] decodeCache;

    static {
        try {
            // Unpacks big-endian 8-byte groups and XORs them with the key
            long key = 9018016037599215L;
            long[] values = new long[2];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int end = 0;
            while (packed.length() > 0) {
                int start = end;
                end += 8;
                byte[] bytes = packed.substring(start, end).getBytes("");
                // Each 8-character group becomes a long with its first byte most significant,
                // XORed with the key.
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (end >= packedLength) {
                    break;
                }
            }
            xorKeys = values;
            decodeCache = new Long[2];
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the initializer through rethrow unwrapped.
            throw rethrow(thrown);
        }
    }

    public void run() {
        String name = Settings.currentName();
        int attempt = 0;
        String pending = name;

        // With a non-null name the loop waits once and breaks; with a null name it waits up to
        // three times, stopping before a wait once pendingSlot is no longer -1.
        for(attempt = 0; attempt < 3 && (BoardFactory.pendingSlot == -1 || pending != null); attempt++) {
            long delay = decodeKey(6897, 8503136811435957562L);
            DelayController.waitUntilStopped(new Object[] { new Long(delay) });
            if (pending != null) {
                break;
            }
        }

        if (BoardFactory.pendingSlot != -1) {
            DebugReporter.getInstance(new Object[0]).sendMixedRecord(new Object[] { new Integer(22), new Integer(0), new Integer(BoardFactory.pendingSlot), new Integer(-1) });
        }

        long finalDelay = decodeKey(25739, 6072756912860586817L);
        DelayController.waitUntilStopped(new Object[] { new Long(finalDelay) });
        Vector entries = Settings.entries;
        BoardFactory.loadEntries(new Object[] { entries });
    }

    private static long decodeKey(int id, long seed) {
        // The mask keeps the index non-negative, but it must still land in the two-entry tables or
        // the lookup throws.
        int slot = (id ^ (int) seed ^ 1931) & 32767;
        if (decodeCache[slot] == null) {
            decodeCache[slot] = new Long(xorKeys[slot] ^ seed);
        }

        return decodeCache[slot];
    }

    /**
     * The unchecked cast to T makes the throw pass checked exceptions through unwrapped, and the
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
