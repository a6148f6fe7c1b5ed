/*
 * Waits for a score server session, reports it when one exists, then submits the stored records.
 * run checks up to three times while the session id is -1, pausing between checks with values from
 * a lazily filled table; a non-null settings token limits it to one check. Records are submitted
 * whether or not a session was found.
 */
package unnamed;

import java.util.Vector;

final class SubmitScoreTask implements Runnable {

    private static final long[] keys;

    private static final Long[] cache;

    static {
        try {
            long key = 7742381913757848353L;
            long[] keyBuf = new long[2];
            int index = 0;
            String encoded = "";
            int encodedLength = "".length();
            int pos = 0;
            while (true) {
                int start = pos;
                pos += 8;
                byte[] bytes = (encoded.length() == 0 ? new byte[8] : encoded.substring(start, pos).getBytes(""));
                keyBuf[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (pos >= encodedLength) {
                    keys = keyBuf;
                    cache = new Long[2];
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void run() {
        String token = Settings.getToken();
        int attempt = 0;

        while (attempt < 3 && ScoreServer.sessionId == -1) {
            long key = lookupKey(21403, 6260934830544928340L);
            DelayController.waitUntilStopped(new Object[]{new Long(key)});
            ++attempt;
            if (token != null) {
                break;
            }
        }

        if (ScoreServer.sessionId != -1) {
            DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
            Integer zero = new Integer(0);
            int sessionId = ScoreServer.sessionId;
            Integer none = new Integer(-1);
            // Sends 26, 0, the session id and -1 as a mixed record.
            reporter.sendMixedRecord(new Object[]{new Integer(26), zero, new Integer(sessionId), none});
        }

        // This second pause happens before submission on every run, even when no session was
        // obtained.
        long key = lookupKey(16455, 8961257256519183753L);
        DelayController.waitUntilStopped(new Object[]{new Long(key)});
        Vector records = Settings.records;
        ScoreServer.submitScores(new Object[]{records});
    }

    /**
     * The slot mixes the index, the key's low 32 bits and a constant, masked to 0..32767; it must
     * fall within the two-entry tables. Each slot's value is computed once and then served from
     * the cache.
     */
    private static long lookupKey(int index, long key) {
        int slot = (index ^ (int) key ^ 0x6dce) & 0x7fff;
        if (cache[slot] == null) {
            cache[slot] = new Long(keys[slot] ^ key);
        }
        return cache[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
