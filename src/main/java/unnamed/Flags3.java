package unnamed;

/**
 * Shared lock objects and flags, with small wait/notify helpers operating on
 * them. The helpers take their arguments packed in an {@code Object[]}.
 */
public class Flags3 {

    public static final Object sleepLock = new Object();

    public static boolean running = false;

    public static final Object tickLock = new Object();

    public static final Object readyLock = new Object();

    public static final Object abortLock = new Object();

    public static final Object gateLock = new Object();

    public static final Object pauseLock = new Object();

    public static final Object keyLock = new Object();

    public static final Object signalLock = new Object();

    private static int pendingKey = -1;

    private static boolean keyMatched;

    private static boolean ready;

    private static boolean aborted;
    
    /**
     * Waits for up to {@code timeout} ms on the given lock object. Wraps
     * {@link Object#wait(long)} with try/catch swallowing
     * {@link InterruptedException}. Always returns {@code true}.
     */
    public static boolean waitTimeout(Object[] args) {
        Object lockObj = (Object) args[0];
        int timeout = (Integer) args[1];
        synchronized (lockObj) {
            try {
                lockObj.wait(timeout);
            } catch (InterruptedException ex) {
            }
        }
        return true;
    }
    
    /**
     * Wakes one thread waiting on the given lock object (standard
     * {@link Object#notify()}).
     */
    public static void notifyLock(Object[] args) {
        Object lockObj = (Object) args[0];
        synchronized (lockObj) {
            lockObj.notify();
        }
    }
    
    /**
     * Registers a key code that a caller is about to wait for. Resets the
     * matched flag so a following {@link #awaitKey(Object[])} waits for a new match.
     */
    public static void setKey(Object[] args) {
        int key = (Integer) args[0];
        synchronized (keyLock) {
            pendingKey = key;
            keyMatched = false;
        }
    }

    public static void notifyKeyMatch(Object[] args) {
        int key = (Integer) args[0];
        synchronized (keyLock) {
            if (pendingKey == key) {
                keyMatched = true;
                keyLock.notifyAll();
            }
        }
    }
    
    /**
     * Waits up to {@code timeoutMs} for a key-press whose key code matches
     * the most recently registered {@link #setKey(Object[])} value. Returns
     * true on match, false on timeout or interrupt.
     */
    public static boolean awaitKey(Object[] args) {
        int timeoutMs = (Integer) args[0];
        String akContext = Settings.getMarker();
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (keyLock) {
            do {
                if (keyMatched)
                    break;
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    pendingKey = -1;
                    return false;
                }
                try {
                    keyLock.wait(remaining);
                } catch (InterruptedException e) {
                    pendingKey = -1;
                    Thread.currentThread().interrupt();
                    return false;
                }
            } while (akContext == null);
            pendingKey = -1;
            return true;
        }
    }

    public static void reset(Object[] args) {
        synchronized (signalLock) {
            ready = false;
            aborted = false;
        }
    }
    
    /**
     * Sets the ready flag and notifies threads waiting on the same lock so
     * {@link #awaitReady(Object[])} can return true.
     */
    public static void signalReady(Object[] args) {
        synchronized (signalLock) {
            ready = true;
            signalLock.notifyAll();
        }
    }
    
    /**
     * Waits up to {@code timeoutMs} for the ready flag set by
     * {@link #signalReady(Object[])}. Returns true on ready, false on
     * timeout, interrupt, or abort.
     */
    public static boolean awaitReady(Object[] args) {
        int timeoutMs = (Integer) args[0];
        String arContext = Settings.getMarker();
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (signalLock) {
            do {
                if (ready || aborted)
                    break;
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    return false;
                }
                try {
                    signalLock.wait(remaining);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            } while (arContext == null);
            return ready && !aborted;
        }
    }

    public static void signalAbort(Object[] args) {
        synchronized (signalLock) {
            aborted = true;
            signalLock.notifyAll();
        }
    }
}
