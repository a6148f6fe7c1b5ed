/*
 * Runs a fixed startup sequence on its own thread. Between waits whose lengths come from a cached
 * constant table, it moves to state 25 unless already there, writes a timer packet, sends debug
 * event 11, and sends an alternate action carrying the current level id. Each step waits for the
 * previous delay to pass, so the order is fixed.
 */
package unnamed;

final class StartupSequence implements Runnable {
    public void run() {
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(5817, 6041765953285125701L))});
        if (Config3.state != 25) {
            Config.changeState(new Object[]{new Integer(25), new Integer(-1)});
        }

        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(26380, 6498186165699414003L))});
        PacketWriter4.getInstance(new Object[0]).writeTimer(new Object[]{new Integer(6)});
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(29913, 2800016827646219300L))});
        DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(11)});
        // This uses the same id and seed as the previous wait, so the two pauses have the same
        // length.
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(29913, 2800016827646219300L))});
        PacketWriter3.getInstance(new Object[0]).writeAltAction(new Object[]{new Integer(GameScreen.levelId)});
    }

    // Looks up a packed constant and caches it on first use.
    private static long decodeLong(int id, long seed) {
        // The index is the id XOR the low 32 bits of the seed XOR a fixed value, masked to 15
        // bits, and it is used directly on the three-entry arrays.
        int index = (id ^ (int) seed ^ 0x60fd) & 0x7fff;
        if (cache[index] == null) {
            // The stored key XOR the seed gives the value, which is boxed and cached so later
            // calls with the same index skip the work.
            cache[index] = new Long(keys[index] ^ seed);
        }

        return cache[index];
    }

    /**
     * Casting to the type parameter lets the initializer rethrow any Throwable, checked ones
     * included, without declaring it; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final long[] keys;
    private static final Long[] cache;

    static {
        try {
            long mask = 2807795508261748136L;
            long[] values = new long[3];
            int valueIndex = 0;
            String packed = "";
            int packedLength = "".length();
            int offset = 0;

            // Every eight bytes form one big-endian long.
            if (packed.length() > 0) do {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                // Each byte is masked to 0..255 before shifting so sign extension cannot set high
                // bits, and the assembled long is XORed with the mask.
                values[valueIndex++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            } while (offset < packedLength);

            keys = values;
            cache = new Long[3];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
