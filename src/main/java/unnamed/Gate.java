package unnamed;

/**
 * Gate of the connection and sync code: its tokens, the key hash that cached values are checked against, and the
 * name it was last opened with.
 */
public final class Gate {
    private static int[] current;
    public static String opened;

    public static int[] token() {
        return current;
    }

    /**
     * Returns the same array as token().
     */
    public static int[] acquire() {
        return current;
    }

    /**
     * 64-bit FNV-1a over the key's UTF-16 chars; long multiplication wraps as the hash needs. A
     * null key returns the starting constant unchanged.
     */
    public static long hash(Object[] args) {
        String key = (String) args[0];
        long h = 0xcbf29ce484222325L;
        if (key != null) {
            for (int i = 0; i < key.length(); i++) {
                h ^= key.charAt(i);
                h *= 0x100000001b3L;
            }
        }
        return h;
    }

    public static void open(Object[] args) {
        opened = (String) args[0];
    }
}
