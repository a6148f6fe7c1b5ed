/*
 * Runs a once-per-second loop for one message connection. It ends as soon as the connection closes
 * or its reset count no longer matches the id captured at creation. While the connection is
 * encrypted, each pass either reports the connection lost, if too long has passed since its last
 * recorded time, or records a send start time, queues a buffer built from the code -99, and
 * flushes. Both exit checks run before and after every sleep.
 */
package unnamed;

class WatchdogTask implements Runnable {
    private final MessageConnection owner;
    private final int expectedId;

    WatchdogTask(MessageConnection owner, int expectedId) {
        this.owner = owner;
        this.expectedId = expectedId;
    }

    public void run() {
        // The table is fetched once before the loop; in the failure path, a null table makes the
        // task give up.
        int[] keyTable = AppBootstrap.getKeyTable();

        while (true) {
            if (!this.owner.open) {
                return;
            }

            // A mismatch means the count changed since this task was created, and the task stops
            // rather than act on the connection's later state.
            if (this.expectedId != MessageConnection.getResetCount(new Object[]{this.owner})) {
                return;
            }

            try {
                // An interrupt is swallowed, and the loop goes straight on to the checks.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }

            // Rechecked because the connection may have closed or been reset during the sleep.
            if (!this.owner.open) {
                return;
            }

            if (this.expectedId != MessageConnection.getResetCount(new Object[]{this.owner})) {
                return;
            }

            // An unencrypted connection is only watched for close or reset; it is never timed out
            // or sent the buffer.
            if (!this.owner.encrypted) {
                continue;
            }

            // The limit comes from the constant table; once the lost notice is sent, the task
            // ends.
            if (System.currentTimeMillis() - MessageConnection.getLastTime(new Object[]{this.owner}) > decodeLong(13491, 6682157156792489833L)) {
                MessageConnection.notifyConnectionLost(new Object[]{this.owner});
                return;
            }

            try {
                MessageConnection.setSendStartTime(new Object[]{this.owner, new Long(System.currentTimeMillis())});
                SendQueue queue = MessageConnection.getSendQueue(new Object[]{this.owner});
                queue.enqueue(new Object[]{new ByteBuffer((byte) -99)});
                Buffers.flush(new Object[0]);
            } catch (Exception e) {
                // On any failure the buffer is queued again through the int overload, without a
                // flush. The loop continues unless the key table is null.
                SendQueue queue = MessageConnection.getSendQueue(new Object[]{this.owner});
                queue.enqueue(new Object[]{new ByteBuffer(-99)});
                if (keyTable == null) {
                    return;
                }
            }
        }
    }

    private static InterruptedException wrapInterrupt(InterruptedException e) {
        return e;
    }

    // Looks up a packed constant and caches it on first use.
    private static long decodeLong(int id, long seed) {
        // This is the same index scheme as elsewhere, with its own fixed value, applied to the
        // two-entry arrays.
        int index = (id ^ (int) seed ^ 0x63db) & 0x7fff;
        if (cache[index] == null) {
            cache[index] = new Long(keys[index] ^ seed);
        }

        return cache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final long[] keys;
    private static final Long[] cache;

    static {
        try {
            long mask = 1437266294817277281L;
            long[] values = new long[2];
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
            cache = new Long[2];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
