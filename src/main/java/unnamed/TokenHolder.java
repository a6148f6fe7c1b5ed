/*
 * Keeps at most one pending token, a byte array with a four-character tag and the time it was
 * stored, and hands it to SocketSender when flushed. store replaces any pending token. flush and
 * discard take the token, clear the fields and submit it with a true or false flag, unless no
 * token is pending or it is older than a decoded time limit. The static block builds the long
 * table that decodeKey reads and caches.
 */
package unnamed;

public class TokenHolder {

    private static final long seedKey;
    private static byte[] token;
    private static String tag;
    private static long timestamp;
    private static boolean loaded;
    private static boolean enabled;
    private static final long[] keyValues;
    private static final Long[] keyCache;

    static {
        try {
            long mask = 2520849112897015969L;
            long[] values = new long[2];
            setEnabled(true);
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            int end = 0;
            // every 8 bytes of the encoded text form one long value
            while (encoded.length() > 0) {
                int start = end;
                end += 8;
                byte[] bytes = encoded.substring(start, end).getBytes("");
                // Bytes are combined most significant first, each masked to avoid sign extension,
                // and the result is XORed with mask.
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
                if (end >= encodedLength) {
                    break;
                }
            }
            // keyValues and keyCache must be assigned before decodeKey runs below, since it reads
            // both.
            keyValues = values;
            keyCache = new Long[2];
            seedKey = decodeKey(12789, 8113450983328099417L);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void send(Object[] args) {
        byte[] data = (byte[]) args[0];
        SocketSender sender = new SocketSender(data);
        sender.start3(new Object[0]);
    }

    public static synchronized void store(Object[] args) {
        byte[] data = (byte[]) args[0];
        String t = (String) args[1];
        // Null input or a tag whose length is not four leaves any pending token unchanged.
        if (data == null || t == null || t.length() != 4) {
            return;
        }
        token = data;
        tag = t;
        timestamp = System.currentTimeMillis();
        loaded = false;
    }

    public static synchronized void flush(Object[] args) {
        flushInternal(new Object[]{new Boolean(true)});
    }

    public static synchronized boolean discard(Object[] args) {
        flushInternal(new Object[]{new Boolean(false)});
        // discard submits with a false flag and always reports false, whatever flushInternal
        // returned.
        return false;
    }

    private static boolean flushInternal(Object[] args) {
        boolean force = ((Boolean) args[0]).booleanValue();
        if (loaded || token == null || tag == null) {
            return false;
        }
        // A token held longer than the decoded limit is dropped without being sent.
        if (System.currentTimeMillis() - timestamp > decodeKey(1374, 5520305313256577267L)) {
            clear(new Object[0]);
            return false;
        }
        loaded = true;
        byte[] data = token;
        String t = tag;
        // The token and tag are copied to locals first because clear wipes the fields before the
        // submit.
        clear(new Object[0]);
        SocketSender.submit(new Object[]{data, t, new Boolean(force)});
        return true;
    }

    private static void clear(Object[] args) {
        token = null;
        tag = null;
        timestamp = 0L;
        loaded = false;
    }

    public static void setEnabled(boolean v) {
        enabled = v;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    // decodes a long constant once and caches it
    private static long decodeKey(int id, long salt) {
        // The index mixes id with the low 32 bits of salt and keeps 15 bits; each cached entry
        // holds keyValues at that index XORed with salt, computed on first use.
        int index = (id ^ (int) salt ^ 0x1dac) & 0x7fff;
        if (keyCache[index] == null) {
            keyCache[index] = new Long(keyValues[index] ^ salt);
        }
        return keyCache[index].longValue();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
