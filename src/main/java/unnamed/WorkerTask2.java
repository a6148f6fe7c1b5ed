package unnamed;

/**
 * SessionTimer's third ticker: the session without a deadline. Until stopped it keeps the avatar's broadcast going
 * and counts its cycles, waiting the session's tick length between them. Stopping it wakes it and waits (at most
 * STOP_WAIT_MS) for its thread to end, so SessionTimer finds the thread finished.
 */
final class WorkerTask2 implements Runnable {
    private static final long STOP_WAIT_MS = 2000L;
    private boolean stopped;
    private Thread runner;

    WorkerTask2() {
    }

    public void run() {
        synchronized (this) {
            // The thread is recorded under the lock so that stop() can read it and join it.
            runner = Thread.currentThread();
        }
        while (!isStopped()) {
            Broadcast.moveTo(new Object[]{new Integer(686), new Integer(52)});
            SessionTimer.cycleCount++;
            // false means the worker was stopped or interrupted during the wait, and either ends
            // the loop.
            if (!waitFor(SessionTimer.limitMillis)) {
                return;
            }
        }
    }

    public void stop(Object[] args) {
        Thread thread;
        synchronized (this) {
            stopped = true;
            notifyAll();
            thread = runner;
        }
        // A stop before run() has begun has no thread to join. A stop from the worker's own thread
        // skips the join, which could only wait out STOP_WAIT_MS.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(STOP_WAIT_MS);
            } catch (InterruptedException e) {
                // The caller's interrupt status is restored rather than swallowed.
                Thread.currentThread().interrupt();
            }
        }
    }

    private synchronized boolean isStopped() {
        return stopped;
    }

    private synchronized boolean waitFor(long millis) {
        // The wait is at least 1 ms, so a zero or negative limit still spaces the cycles instead
        // of spinning.
        long end = System.currentTimeMillis() + (millis > 0L ? millis : 1L);
        // now + millis can overflow. For example, Long.MAX_VALUE turns negative here; it is
        // clamped so the wait lasts until a stop.
        if (end < 0L) {
            end = Long.MAX_VALUE;
        }
        // The remaining time is recomputed after every wake-up, so an early wake-up does not
        // shorten the wait. true is returned only when the full time passed with no stop.
        while (!stopped) {
            long left = end - System.currentTimeMillis();
            if (left <= 0L) {
                return true;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
