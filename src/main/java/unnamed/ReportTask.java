/*
 * Runs on its own thread for a BoardFactory. It polls the static BoardFactory.reportId between
 * waits, so a value set elsewhere ends the polling early. All pauses go through
 * DelayController.waitUntilStopped, with durations taken from decodeLong, and the flush at the end
 * runs on every path.
 */
package unnamed;

import java.util.Vector;

/**
 * Background task.
 * <ol>
 *   <li>Waits up to 3 times while {@code BoardFactory.reportId == -1}.</li>
 *   <li>If a report id is set, sends a record
 *       ({@code 22/26}, 0, report id, -1).</li>
 *   <li>Waits once more, then passes {@code Settings.items} to
 *       {@link BoardFactory#flush}.</li>
 * </ol>
 */
class ReportTask implements Runnable {

	private final BoardFactory owner;

	private static final long[] keys;
	private static final Long[] cache;

	ReportTask(BoardFactory owner) {
		this.owner = owner;
	}

	public void run() {
        MenuView[] flowTable = BoardFactory.getTable();
        // There are at most three waits, and reportId is checked again before each one.
        for (int attempt = 0; attempt < 3 && BoardFactory.reportId == -1; attempt++) {
            long waitTime = decodeLong(7631, 1227656894504807L);
            DelayController.waitUntilStopped(new Object[] { new Long(waitTime) });
            // Without a flow table the polling stops after the first wait.
            if (flowTable == null) {
                break;
            }
        }
        // If reportId is still -1 after the waits, no record is sent, but the final wait and flush
        // still happen.
        if (BoardFactory.reportId != -1) {
            DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
            // State 17 selects event type 26, and every other state selects 22.
            int eventType = Settings.state == 17 ? 26 : 22;
            int reportId = BoardFactory.reportId;
            int failureCode = 0;
            int targetId = -1;
            // The arguments are in the order event type, failure code 0, report id, target id -1.
            reporter.sendMixedRecord(new Object[] { new Integer(eventType), new Integer(failureCode), new Integer(reportId), new Integer(targetId) });
        }
        long finalWait = decodeLong(8216, 2514514135257866929L);
        DelayController.waitUntilStopped(new Object[] { new Long(finalWait) });
        // Settings.items is flushed whether or not a record was sent.
        Vector items = Settings.items;
        BoardFactory.flush(new Object[] { items });
	}

    private static long decodeLong(int key, long expected) {
        // The low 15 bits of (low int of expected) ^ key ^ 0x42a8 must give 0 or 1, the length of
        // keys and cache.
        int index = ((int) expected ^ key ^ 0x42a8) & 0x7FFF;
        if (cache[index] == null) {
            // The value is boxed once, and later calls reuse the cached Long.
            cache[index] = new Long(keys[index] ^ expected);
        }
        return cache[index].longValue();
    }

    static {
        try {
            // Long constants: 8 bytes each
            long xorKey = 2836492051785478242L;
            long[] values = new long[2];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int offset = 0;
            while (packed.length() > 0) {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ xorKey;
                if (offset >= packedLength) {
                    break;
                }
            }
            keys = values;
            cache = new Long[2];
        } catch (Throwable thrown) {
            // rethrow propagates any failure from building the table as it is, so a failed
            // initializer makes the class unusable.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
