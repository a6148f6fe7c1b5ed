/*
 * Waits until delayMillis has passed since startTime. Then, while holding the Buffers lock, it
 * checks that Buffers is ready and still carries the id and key captured at construction. Only if
 * they match does it read the current token and pass the key and token to a freshly fetched
 * ConfigLoader through load and then apply. An interrupt during the wait ends the run quietly.
 */
package unnamed;

import java.util.Hashtable;

final class DelayedUploadTask implements Runnable {
	private final long startTime;
	private final int expectedId;
	private final String expectedKey;
	private static final long delayMillis;

	static {
		delayMillis = 0x41e63380072eaae4L ^ 0x41e63380072eab10L;
	}

	DelayedUploadTask(final long startTime, final int challengeId, final String handshakeKey) {
		this.startTime = startTime;
		expectedId = challengeId;
		expectedKey = handshakeKey;
	}

	public void run() {
		try {
			// This is zero or negative when startTime plus the delay is already past, and then the
			// sleep is skipped.
			final long remainingDelay = startTime + delayMillis - System.currentTimeMillis();

			try {
				if (remainingDelay > 0L) {
					Thread.sleep(remainingDelay);
				}
			} catch (final InterruptedException e) {
				throw e;
			}
			synchronized (Buffers.getLock(new Object[0])) {
				if (!Buffers.isReady(new Object[0]) || Buffers.currentId(new Object[0]) != expectedId
						|| !expectedKey.equals(Buffers.currentKey(new Object[0]))) {
					return;
				}
			}
			final String response = Buffers.currentToken(new Object[0]);

			ConfigLoader.instance = null;
			final ConfigLoader compatClient = ConfigLoader.getInstance(new Object[0]);

			final Hashtable unusedParam = new Hashtable();
			final String challengeAck = expectedKey;
			compatClient.load(new Object[]{unusedParam, challengeAck, response, new Integer(-1)});
			compatClient.apply(new Object[0]);
		} catch (final InterruptedException ignored) {

		}
		return;
	}
}
