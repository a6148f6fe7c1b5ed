package unnamed;

import java.io.UnsupportedEncodingException;

public class DelayController {
	static Runnable task;
	static Thread worker;
	static Class lockClass;
	static boolean stopped;
	private static final String[] strings;
	private static final long[] longkeys;
	private static final Long[] longcache;

	public static void start(Object[] args) {
		Runnable r = (Runnable) args[0];
		if (r == null) return;
		Thread t = null;
		Class cls;
		if (lockClass == null) {
			cls = DelayController.class;
			lockClass = cls;
		} else {
			cls = lockClass;
		}
		synchronized (cls) {
			task = r;
			boolean alreadyRunning = (worker != null && worker.isAlive());
			if (alreadyRunning) return;
			stopped = false;
			worker = new WorkerThread();
			t = worker;
		}
		if (t != null) t.start();
	}

	public static void stop(Object[] args) {
		Class cls;
		if (lockClass == null) {
			cls = DelayController.class;
			lockClass = cls;
		} else {
			cls = lockClass;
		}
		Thread t;
		synchronized (cls) {
			stopped = true;
			task = null;
			t = worker;
			worker = null;
		}
		if (t == null) return;
		if (t == Thread.currentThread()) return;
		t.interrupt();
		long deadline = System.currentTimeMillis() + 5000L;
		while (t.isAlive() && System.currentTimeMillis() < deadline) {
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	public static boolean isStopped(Object[] args) {
		Class cls;
		if (lockClass == null) {
			cls = DelayController.class;
			lockClass = cls;
		} else {
			cls = lockClass;
		}
		synchronized (cls) {
			return stopped;
		}
	}

	public static boolean waitUntilStopped(Object[] args) {
		long maxMs = (Long) args[0];
		String interruptReason = Settings.getInterruptReason();
		if (maxMs <= 0L) {
			return !isStopped(new Object[]{});
		}
		long deadline = System.currentTimeMillis() + maxMs;
		while (System.currentTimeMillis() < deadline) {
			if (isStopped(new Object[]{})) return false;
			long remaining = deadline - System.currentTimeMillis();
			long sleep;
			if (remaining > decodeLong(31482, 4237391674379903703L)) {
				sleep = decodeLong(12039, 3215947616363280171L);
			} else {
				sleep = remaining > 0L ? remaining : 1L;
			}
			try {
				Thread.sleep(sleep);
			} catch (InterruptedException e) {
			}
			if (interruptReason != null) break;
		}
		return !isStopped(new Object[]{});
	}

	static Class loadClass(Object[] args) {
		String name = (String) args[0];
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static {
		try {
			// decodes the string table; each part after the first is prefixed by its length
			String[] arr = new String[2];
			int offset = 0;
			String blob = "";
			int blobLength = "".length();
			int mask = '\u0002';
			int idx = -1;
			while (blob.length() > 0) {
				idx++;
				char[] chars = blob.substring(idx, idx + mask).toCharArray();
				int xorKey = 76;
				int charIdx = 0;
				do {
					chars[charIdx] ^= (char)(xorKey ^ (charIdx % 7 == 0 ? 127 : charIdx % 7 == 1 ? 12 : charIdx % 7 == 2 ? 71 : charIdx % 7 == 3 ? 37 : charIdx % 7 == 4 ? 86 : charIdx % 7 == 5 ? 82 : 105));
					charIdx++;
				} while (charIdx < chars.length);
				arr[offset++] = new String(chars).intern();
				idx += mask;
				if (idx >= blobLength) {
					break;
				}
				mask = blob.charAt(idx);
			}
			strings = arr;
			// decodes the long constants, eight bytes each, from two encoded parts
			long magic = 8754882073491813366L;
			long[] magicArr = new long[4];
			int magicIdx = 0;
			String segment0 = "";
			int segmentLength = "".length();
			int p = 0;
			boolean secondPart = false;
			while (segment0.length() > 0) {
				int start = p;
				p += 8;
				byte[] bytes = segment0.substring(start, p).getBytes("");
				long val = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
				magicArr[magicIdx++] = val ^ magic;
				if (p >= segmentLength) {
					if (secondPart) {
						break;
					}
					segment0 = "";
					segmentLength = "".length();
					p = 0;
					secondPart = true;
				}
			}
			longkeys = magicArr;
			longcache = new Long[4];
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	private static long decodeLong(int id, long seed) {
		int index2 = (id ^ (int) seed ^ 0x582e) & 0x7fff;
		if (longcache[index2] == null) {
			longcache[index2] = new Long(longkeys[index2] ^ seed);
		}
		return longcache[index2];
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
