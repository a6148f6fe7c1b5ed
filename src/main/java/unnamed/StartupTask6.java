/*
 * Waits through DelayController, sends a fixed triple to DebugReporter, waits again and then
 * passes Settings.entries to BoardFactory. Both wait lengths come from a lazily boxed long cache
 * that is filled when the class loads.
 */
package unnamed;

final class StartupTask6 implements Runnable {
    /** Waits, sends a fixed triple to the reporter, waits again and loads the settings' entries. */
    public void run() {
        DelayController.waitUntilStopped(new Object[]{decodeLong(32275, 3353135756988680538L)});
        DebugReporter.getInstance(new Object[0]).sendIntTriple(new Object[]{0x24, 0x0, 0x0});
        DelayController.waitUntilStopped(new Object[]{decodeLong(8185, 8365592503466387633L)});
        BoardFactory.load(new Object[]{Settings.entries});
    }
    private static final long[] keysA;

    private static final Long[] cacheB;

    private static long decodeLong(final int a, final long b) {
        // The index is a ^ b ^ 30536 masked to 15 bits; keysA[index] ^ b is boxed on first use and
        // reused later.
        final int index = (a ^ (int) b ^ 30536) & 32767;
        if (cacheB[index] == null) {
            cacheB[index] = new Long(keysA[index] ^ b);
        }
        return cacheB[index];
    }

    static {
        try {
            long key = 3160203956093327341L;
            final long[] longKeys = new long[2];
            int li = 0;
            final String lines = "";
            final int llen = lines.length();
            int pos = 0;
            if (lines.length() > 0) do {
                final int sp = pos;
                pos += 8;
                final byte[] bytes = lines.substring(sp, pos).getBytes("");
                // Each 8-char group becomes bytes, which are packed big-endian into a long, XORed
                // with key and stored in keysA in order.
                longKeys[li++] = (((bytes[0] & 0xffL) << 56) | ((bytes[1] & 0xffL) << 48) | ((bytes[2] & 0xffL) << 40) | ((bytes[3] & 0xffL) << 32) | ((bytes[4] & 0xffL) << 24) | ((bytes[5] & 0xffL) << 16) | ((bytes[6] & 0xffL) << 8) | (bytes[7] & 0xffL)) ^ key;
            } while (pos < llen);
            keysA = longKeys;
            cacheB = new Long[2];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows the given throwable without wrapping it. */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast lets checked throwables leave the static initializer without being
        // declared.
        throw (T) thrown;
    }
}
