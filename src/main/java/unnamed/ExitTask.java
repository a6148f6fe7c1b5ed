/*
 * Shuts the application down when run: it waits through DelayController with a decoded delay
 * value, deletes all stored data through GameStore, waits again, and then ends the process with
 * System.exit(0). The delay values come from decodeLong, which reads a key table filled once by
 * the static initializer.
 */
package unnamed;

class ExitTask implements Runnable {

    private final EventHandler2 owner;
    private static final long[] keys;
    private static final Long[] cache;
    
    static {
        // Each 8-character group is turned into a big-endian long and XORed with k; any checked
        // failure is passed on through rethrow.
        try {
            long k = 1184387144008081200L;
            String encoded = "";
            long[] arr = new long[2];
            int idx = 0;
            int len = "".length();
            int pos = 0;

            while (encoded.length() > 0) {
                int start = pos;
                pos += 8;
                byte[] b = encoded.substring(start, pos).getBytes("");
                long val = (0xffL & b[0]) << 56 | (0xffL & b[1]) << 48 | (0xffL & b[2]) << 40 | (0xffL & b[3]) << 32
                        | (0xffL & b[4]) << 24 | (0xffL & b[5]) << 16 | (0xffL & b[6]) << 8 | (0xffL & b[7]);
                arr[idx++] = val ^ k;

                if (pos >= len) {
                    break;
                }
            }

            keys = arr;
            cache = new Long[arr.length];
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    ExitTask(EventHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(21188, 6717199369222502161L))});
        GameStore.deleteAllStores(new Object[0]);
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(23171, 8760444357314592599L))});
        System.exit(0);
    }
    
    // Returns a decoded constant from the key table, caching the boxed value.
    private static long decodeLong(int ki, long eid) {
        int pos = (ki ^ (int) eid ^ 0x65d4) & 0x7fff;
        if (cache[pos] == null) {
            cache[pos] = new Long(keys[pos] ^ eid);
        }

        return cache[pos];
    }
    
    /**
     * This is a generic sneaky throw that lets a checked Throwable leave the static initializer
     * undeclared; the RuntimeException return type only lets callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
