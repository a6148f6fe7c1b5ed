/*
 * Steps three services through state changes, pausing through DelayController before each one. The
 * pause lengths come from decodeLong, which xors a seed with an entry of a two-slot long table
 * unpacked in the static initializer and caches the boxed result. The order is: wait, primary to
 * 2, wait, secondary to 2, wait, tertiary to 1. Every setState call passes -1 as its second
 * argument.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

class StartupTask2 implements Runnable {
    private final ResetAction context;
    private static final long[] keys;
    private static final Long[] cache;

    static {
        try {
            keys = decode("");
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        cache = new Long[2];
    }

    StartupTask2(ResetAction context) {
        this.context = context;
    }

    public void run() {
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(14071, 2227023003315079971L))});
        PrimaryService.getInstance(new Object[0]).setState(new Object[]{new Integer(2), new Integer(-1)});
        // This uses the same id and seed as the final wait, so both pauses read the same cached
        // value.
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(22951, 3983638539931477106L))});
        SecondaryService.getInstance(new Object[0]).setState(new Object[]{new Integer(2), new Integer(-1)});
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(22951, 3983638539931477106L))});
        TertiaryService.getInstance(new Object[0]).setState(new Object[]{new Integer(1), new Integer(-1)});
    }

    private static long decodeLong(int id, long seed) {
        // The masked index must still be 0 or 1 to fit cache and keys.
        int index = (id ^ (int)seed ^ 15829) & 0x7fff;
        if (cache[index] == null) {
            cache[index] = new Long(keys[index] ^ seed);
        }

        return cache[index];
    }

    private static long[] decode(String data) throws UnsupportedEncodingException {
        long[] decoded = new long[2];
        long key = 2654387403895925012L;
        int count = 0;
        int length = data.length();
        int position = 0;

        if (data.length() > 0) do {
            // Each 8-char chunk becomes one big-endian long xored with the fixed key; more than
            // two chunks would overflow the array.
            byte[] bytes = data.substring(position, position + 8).getBytes("");
            position += 8;
            decoded[count++] = ((bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L) ^ key;
        } while(position < length);

        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
