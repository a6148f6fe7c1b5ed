/*
 * Startup runs as four wait-then-act steps on one thread. Before each step it blocks in
 * DelayController.waitUntilStopped for a delay from decodeValue. It then shows, in order, the card
 * grid, the item grid and the level select screen, sets ErrorReporter.initialized, and finally
 * shows screen 23. decodeValue reads from the keys table that the static block fills in.
 */
package unnamed;

/**
 * Runs a staged startup sequence, pausing before each step.
 */
class BootTask implements Runnable {
    private final ResetAction5 delegate;

    /**
     * Longs unpacked by the static block; decodeValue XORs one of them with its second argument.
     */
    private static final long[] keys;
    /**
     * Caches decodeValue results per slot, each filled on first use.
     */
    private static final Long[] cache;

    static {
        try {
            long seed = 8219627601440986940L;
            long[] values = new long[2];
            int index = 0;
            String packedKeys = "";
            int keysLength = "".length();
            int position = 0;
            // Each pass turns eight characters into bytes, packs them big-endian into one long and
            // XORs it with seed. The loop runs only when packedKeys is non-empty.
            if (packedKeys.length() > 0) do {
                int start = position;
                position += 8;
                byte[] bytes = packedKeys.substring(start, position).getBytes("");
                values[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
            } while (position < keysLength);
            keys = values;
            cache = new Long[2];
        } catch (Throwable e) {
            // Any failure here, checked or not, leaves the initializer as the original throwable.
            throw rethrow(e);
        }
    }

    BootTask(ResetAction5 delegate) {
        this.delegate = delegate;
    }

    /**
     * Three of the four waits pass the same argument pair, so they share one cached slot.
     */
    public void run() {
        long initialDelay = decodeValue(9103, 516883397016801748L);
        DelayController.waitUntilStopped(new Object[]{new Long(initialDelay)});
        CardGridScreen.getInstance(new Object[0]).showItem(new Object[]{new Integer(2), new Integer(-1)});
        long settingsDelay = decodeValue(7938, 4317832554202393944L);
        DelayController.waitUntilStopped(new Object[]{new Long(settingsDelay)});
        ItemGridScreen.getInstance(new Object[0]).showItem(new Object[]{new Integer(2), new Integer(-1)});
        long dispatchDelay = decodeValue(7938, 4317832554202393944L);
        DelayController.waitUntilStopped(new Object[]{new Long(dispatchDelay)});
        LevelSelectScreen.getInstance(new Object[0]).showItem(new Object[]{new Integer(1), new Integer(-1)});
        // The flag is set only after level select is shown and before the final wait and screen
        // change.
        ErrorReporter.initialized = true;
        long commandDelay = decodeValue(7938, 4317832554202393944L);
        DelayController.waitUntilStopped(new Object[]{new Long(commandDelay)});
        ErrorReporter.showScreen(new Object[]{new Integer(23), new Integer(0)});
    }

    private static long decodeValue(int i, long l) {

        // The slot is the low 15 bits of l XOR (i XOR 0x725a), so equal argument pairs always hit
        // the same cache entry.
        int cacheIndex = ((int) (l ^ (long) (i ^ 0x725a))) & 0x7fff;
        if (cache[cacheIndex] == null) {
            cache[cacheIndex] = new Long(keys[cacheIndex] ^ l);
        }
        return cache[cacheIndex].longValue();
    }

    // throws a checked exception from a place that cannot declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable be thrown undeclared. The RuntimeException
        // return type lets callers write "throw rethrow(e)", which ends the initializer path so
        // the final fields count as assigned.
        throw (T) thrown;
    }
}
