/*
 * Process-wide table from string keys to longs, with each access synchronized on the table itself.
 * put stores the given value, or -1 when the flag is false. verify is true only when the stored
 * value equals Gate.hash of the key. clear empties the table.
 */
package unnamed;

import java.util.Hashtable;

public final class ValueCache {
    private static final Hashtable cache = new Hashtable();
    private static final long fallbackValue = -1L;

    private ValueCache() {
    }

    public static void clear(Object[] cmd) {
        synchronized (cache) {
            cache.clear();
        }
    }

    public static boolean verify(Object[] args) {
        String key = (String) args[0];
        synchronized (cache) {
            Long stored = (Long) cache.get(key);
            boolean ok = false;
            // An absent key gives false. A key stored with the flag false holds -1, so it passes
            // only if the hash is -1.
            if (stored != null) {
                if (stored.longValue() == Gate.hash(new Object[]{key})) {
                    ok = true;
                }
            }
            return ok;
        }
    }

    public static void put(Object[] cmd) {
        String key = (String) cmd[0];
        // Both values are unboxed, so a null in slot 1 or 2 throws before the key is checked.
        long valueRaw = (Long) cmd[1];
        boolean valid = (Boolean) cmd[2];

        // Null or empty keys are ignored. A repeated key overwrites its earlier value.
        if (key == null || key.length() == 0) {
            return;
        }

        long val = valid ? valueRaw : fallbackValue;
        synchronized (cache) {
            cache.put(key, new Long(val));
        }

    }

}
