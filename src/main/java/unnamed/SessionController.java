package unnamed;

/**
 * State of a delayed session start (DelayedResetTask): started, paused and active flags under one lock, and the
 * start itself, which runs SessionTimer's default session.
 */
final class SessionController {
    private static final Object lock = new Object();
    private static boolean started;
    private static boolean paused;
    private static boolean active;

    private SessionController() {
    }

    static Object getLock(Object[] args) {
        return lock;
    }

    /**
     * All three flags change together under the lock; the default session starts after the lock is
     * released.
     */
    static void startSession(Object[] args) {
        synchronized (lock) {
            started = true;
            active = true;
            paused = false;
        }
        SessionTimer.startDefault(new Object[0]);
    }

    /**
     * The single setters write one flag each without taking the lock.
     */
    static void setStarted(Object[] args) {
        started = ((Boolean) args[0]).booleanValue();
    }

    static void setPaused(Object[] args) {
        paused = ((Boolean) args[0]).booleanValue();
    }

    static void setActive(Object[] args) {
        active = ((Boolean) args[0]).booleanValue();
    }
}
