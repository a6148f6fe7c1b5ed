package unnamed;

/**
 * Told by the farm worker (InitTask) when it has finished: counts the runs, wakes whoever waits for it and lets
 * ThrottleTimer schedule the next run.
 */
final class TaskMonitor {
    private static final Object lock = new Object();
    private static int finished;

    private TaskMonitor() {
    }

    static void onFinished(Object[] args) {
        // The count rises and waiters wake under the one lock. ThrottleTimer is released only
        // after the lock is left.
        synchronized (lock) {
            finished++;
            lock.notifyAll();
        }
        ThrottleTimer.release(new Object[0]);
    }
}
