/*
 * Runs a one-shot timed sequence on a background thread. It adjusts Settings.interval and Config,
 * sends a packet built from a table name's id, then a timer packet, a broadcast and a second named
 * packet, sleeping between steps. The static start and stop methods share the volatile running
 * flag and the worker field. run checks the flag after each pause, so stop can end the sequence
 * early, and the interrupt from stop cuts a sleep short. Pause lengths and intervals come from
 * decodeKey, which reads the keys table filled by the static initializer.
 */
package unnamed;

public class BackgroundWorker implements Runnable {

	private static Thread worker;
	private static volatile boolean running;

	public static synchronized void start(Object[] args) {
		// A new thread is made only when none exists or the last one was told to stop, so repeated
		// start calls while running do nothing.
		if (worker == null || !running) {
			worker = new Thread(new BackgroundWorker());
			running = true;
			worker.start();
		}
	}

	public static synchronized void stop(Object[] args) {
		// Cleared before the interrupt so a run between sleeps exits at its next check, while the
		// interrupt ends any sleep in progress.
		running = false;
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}

	public void run() {
		try {
			if (!running) {
				return;
			}
			try {
				Settings.interval = decodeKey(30143, 8172919087409013418L);
				// Config is set, and the extra pause taken, only when Config3.state is not already
				// 33.
				if (Config3.state != 33) {
					Config.set(new Object[] { new Integer(33), new Integer(-1) });
					Thread.sleep(decodeKey(23692, 6225285799657147290L));
				}
			}
			catch (InterruptedException interrupted) {
				// Returns the same exception, so it reaches the outer handler and the rest of the
				// sequence is skipped.
				throw checkInterrupted(interrupted);
			}
			if (!running) {
				return;
			}
			PacketWriter4 writer = PacketWriter4.getInstance(new Object[0]);
			String packetName = names[1];
			int key = NameIdTable.getId(new Object[] { packetName });
			Object[] packetArgs = new Object[] { new Integer(key), new Integer(0), new Integer(0) };
			writer.writeIntByteShort(packetArgs);
			PacketWriter4.getInstance(new Object[0]).writeTimer(new Object[] { new Integer(6) });
			Thread.sleep(decodeKey(27073, 1134080698368704213L));
			if (!running) {
				return;
			}
			Broadcast.send(new Object[0]);
			Settings.interval = decodeKey(8061, 40462055441057901L);
			Thread.sleep(decodeKey(15851, 7878446767113366268L));
			if (!running) {
				return;
			}
			PacketWriter4 secondWriter = PacketWriter4.getInstance(new Object[0]);
			String arg = names[0];
			int id = NameIdTable.getId(new Object[] { arg });
			Object[] secondArgs = new Object[] { new Integer(id), new Integer(0), new Integer(0) };
			secondWriter.writeIntBytes(secondArgs);
			Config.apply(new Object[] { new Integer(0) });
		}
		catch (InterruptedException interrupted) {
			// Restores the interrupt status that Thread.sleep cleared when it threw.
			Thread.currentThread().interrupt();
		}
	}

	private static InterruptedException checkInterrupted(InterruptedException value) {
		return value;
	}

	// Decodes a long on first use and caches it by the derived index
	private static long decodeKey(int salt, long seed) {
		// The index is the low 15 bits of the seed's lower int mixed with the salt, and the cached
		// Long means each slot is decoded only once.
		int i = ((int) seed ^ salt ^ 0x5714) & 0x7FFF;
		if (cache[i] == null) {
			cache[i] = new Long(keys[i] ^ seed);
		}
		return cache[i].longValue();
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The unchecked cast lets any Throwable, checked or not, leave unwrapped, and the
		// RuntimeException return type lets callers write throw rethrow(t).
		throw (T) t;
	}

	private static String decode(String chunk) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			// XORing again with the same seven-step key cycle restores the input, and the do-while
			// needs a non-empty chunk.
			chars[index] = (char) (chars[index] ^ (107 ^ keyAt(index)));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	private static int keyAt(int index) {
		switch (index % 7) {
			case 0:
				return 51;
			case 1:
				return 34;
			case 2:
				return 116;
			case 3:
				return 11;
			case 4:
				return 124;
			case 5:
				return 11;
			default:
				return 20;
		}
	}

	// Reads eight bytes as a big-endian long
	private static long toLong(byte[] bytes) {
		// Each byte is masked to stop sign extension, so bytes 0,0,0,0,0,0,1,2 give 258.
		return (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
				| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
				| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
	}

	static {
		try {
			// Length-prefixed string table
			String[] decoded = new String[2];
			int count = 0;
			String data = "";
			int length = data.length();
			int chunkLength = 8;
			int position = -1;
			// The first entry's length is fixed at 8, and each later length is the character right
			// after the previous entry, which the next increment steps over.
			while (data.length() > 0) {
				position++;
				decoded[count++] = decode(data.substring(position, position + chunkLength));
				position += chunkLength;
				if (position >= length) {
					break;
				}
				chunkLength = data.charAt(position);
			}
			names = decoded;

			// Packed longs, eight bytes each, read from two parts
			long mask = 5837896497617618407L;
			long[] values = new long[5];
			int valueCount = 0;
			String packed = "";
			int packedLength = packed.length();
			int offset = 0;
			boolean lastPart = false;
			while (packed.length() > 0) {
				byte[] bytes = packed.substring(offset, offset + 8).getBytes("");
				offset += 8;
				// Each eight-byte group is read big-endian and XORed with the mask, and after the
				// first part ends a second part is loaded once.
				values[valueCount++] = toLong(bytes) ^ mask;
				if (offset < packedLength) {
					continue;
				}
				if (lastPart) {
					break;
				}
				lastPart = true;
				packed = "";
				packedLength = packed.length();
				offset = 0;
			}
			keys = values;
			cache = new Long[5];
			running = false;
		}
		catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static final String[] names;

	private static final long[] keys;

	private static final Long[] cache;

}
