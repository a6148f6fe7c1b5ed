/*
 * Loads a bounded list of name/hash pairs from a data stream into NameIdTable's alternate id
 * table, and passes single-entry additions, closes and resets on to AppBootstrap's handler. Every
 * path that takes a name checks it with the same rule: non-null, not blank after trimming, at most
 * 128 characters, and a non-negative hash. Handler calls are skipped when no handler is set, and
 * their exceptions are swallowed so a failed send never reaches the caller.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads name entries from a stream and forwards entry changes to the channel handler.
 */
public final class EntryStore {
    private EntryStore() {}

    private static final int formatMagic;
    private static final int formatVersion;
    private static final String invalidCountMessage;

    static {
        // Builds the count error message by XORing each character with 108 combined with a value
        // that cycles every seven positions.
        char[] arr = "".toCharArray();
        int i = 0;
        if (i < arr.length) do {
            int shift;
            switch (i % 7) {
                case 0:
                    shift = 84;
                    break;
                case 1:
                    shift = 54;
                    break;
                case 2:
                    shift = 98;
                    break;
                case 3:
                    shift = 105;
                    break;
                case 4:
                    shift = 84;
                    break;
                case 5:
                    shift = 30;
                    break;
                default:
                    shift = 11;
                    break;
            }
            arr[i] = (char) (arr[i] ^ (108 ^ shift));
            i++;
        } while (i < arr.length);
        invalidCountMessage = new String(arr).intern();
        long fresh = 0xfab01949ad98d5d1L ^ 0x24e10707ad98d551L;
        formatMagic = (int) fresh;
        formatVersion = (int) fresh;
    }

    public static void readEntries(Object[] args) throws IOException {
        DataInputStream di = (DataInputStream) args[0];
        int[] preQ = Gate.acquire();
        // The count is checked before the table is cleared, so a bad count throws and leaves the
        // existing entries in place.
        int count = di.readInt();
        if (count < 0 || count > 128) {
            throw new IOException(invalidCountMessage);
        }
        NameIdTable.altIdTable.clear();
        int idx = 0;
        while (idx < count) {
            // Both fields are read for every entry, even rejected ones, so the stream stays
            // positioned at the next pair.
            String id = di.readUTF();
            int hash = di.readInt();
            if (isValidName(new Object[] { id, new Integer(hash) })) {
                NameIdTable.putAltId(new Object[] { id, new Integer(hash) });
            }
            idx++;
            if (preQ != null) break;
        }
    }

    public static void addEntry(Object[] args) {
        String id = (String) args[0];
        int hash = ((Integer) args[1]).intValue();
        if (!isValidName(new Object[] { id, new Integer(hash) })) return;
        try {
            if (AppBootstrap.handler != null) {
                AppBootstrap.handler.sendStateEntry(new Object[] { id, new Integer(hash) });
            }
        } catch (Exception ignored) {}
    }

    public static void reset(Object[] args) {
        NameIdTable.altIdTable.clear();
        try {
            // The local table is cleared whether or not anything is sent; the close goes out only
            // while the engine reports a connection.
            if (AppBootstrap.handler != null && AppBootstrap.engine.isConnected(new Object[] {})) {
                AppBootstrap.handler.sendStateClose(new Object[] {});
            }
        } catch (Exception ignored) {}
    }

    public static void flushAll(Object[] args) {
        try {
            if (AppBootstrap.handler != null) {
                AppBootstrap.handler.sendStateReset(new Object[] {});
            }
        } catch (Exception ignored) {}
    }

    private static boolean isValidName(Object[] args) {
        String id = (String) args[0];
        int hash = ((Integer) args[1]).intValue();
        // Length is checked on the untrimmed id; for example "  " fails the blank test, and a hash
        // of -1 fails even with a good name.
        return id != null && id.trim().length() > 0 && id.length() <= 128 && hash >= 0;
    }
}
