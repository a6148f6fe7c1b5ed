package unnamed;

/**
 * Shared buffers of the session: the flow token, the current challenge (id, key, token) under its lock, and the
 * start and end times of the session's reports.
 */
public final class Buffers {
    private static int[] current;
    private static final Object lock = new Object();
    private static boolean ready;
    private static int challengeId;
    private static String challengeKey;
    private static String challengeToken;
    private static long startTime;
    private static long endTime;

    public static int[] allocate() {
        return current;
    }

    public static int[] getFlags() {
        return current;
    }

    public static int[] intBuffer() {
        return current;
    }

    public static int[] snapshot() {
        return current;
    }

    public static void store(int[] value) {
        current = value;
    }

    public static boolean isBlank(Object[] args) {
        String text = (String) args[0];
        return text == null || text.length() == 0;
    }

    public static Object getLock(Object[] args) {
        return lock;
    }

    public static boolean isReady(Object[] args) {
        return ready;
    }

    public static int currentId(Object[] args) {
        return challengeId;
    }

    public static String currentKey(Object[] args) {
        return challengeKey;
    }

    public static String currentToken(Object[] args) {
        return challengeToken;
    }

    public static void clear(Object[] args) {
        synchronized (lock) {
            ready = false;
            challengeId = 0;
            challengeKey = null;
            challengeToken = null;
        }
        startTime = System.currentTimeMillis();
        endTime = 0L;
    }

    public static void refresh(Object[] args) {
        endTime = System.currentTimeMillis();
        if (startTime == 0L) {
            startTime = endTime;
        }
    }

    public static void flush(Object[] args) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public static long getStartTime(Object[] args) {
        return startTime;
    }

    public static long getEndTime(Object[] args) {
        return endTime;
    }
}
