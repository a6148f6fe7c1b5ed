package unnamed;

/**
 * Shared state of the remote-command tasks (ConnectTask2, WorkerTask, ExitTask, NotifyTask2, Poller): the lock
 * they run under, whether a command poller is active and which one, and whether the handler is stopped.
 */
final class EventHandler2 {
    private static final Object lock = new Object();
    private static boolean active;
    private static boolean stopped;
    private static int activeIndex = -1;

    private EventHandler2() {
    }

    static Object getLock(Object[] args) {
        return lock;
    }

    static boolean isActive(Object[] args) {
        synchronized (EventHandler2.class) {
            return active;
        }
    }

    static boolean isStopped(Object[] args) {
        synchronized (EventHandler2.class) {
            return stopped;
        }
    }

    static int getActiveIndex(Object[] args) {
        synchronized (EventHandler2.class) {
            return activeIndex;
        }
    }

    static void setActive(Object[] args) {
        boolean value = ((Boolean) args[0]).booleanValue();
        synchronized (EventHandler2.class) {
            if (value && !active) {
                activeIndex++;
            }
            active = value;
        }
    }
}
