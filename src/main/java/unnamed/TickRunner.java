package unnamed;

/** The session timer's untimed ticker: counts the session's ticks until it is stopped. */
public final class TickRunner implements Runnable {

    private volatile boolean stopped;

    public void run() {
        while (!stopped) {
            SessionTimer.tickCount++;
            SessionTimer.lastPhase++;
            // A limit of zero or less falls back to one tick per second.
            long wait = SessionTimer.limitMillis > 0 ? SessionTimer.limitMillis : 1000L;
            synchronized (this) {
                try {
                    // stopped is checked again under the monitor that stop() notifies on, so a
                    // stop arriving after the loop test does not cost a full wait.
                    if (!stopped) {
                        wait(wait);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the ticker even when it was not stopped.
                    return;
                }
            }
        }
    }

    public void stop(Object[] args) {
        stopped = true;
        synchronized (this) {
            notifyAll();
        }
    }
}
