package unnamed;

/**
 * Repeats a tile command (kind, opcode, extra) on its own thread every Settings.interval milliseconds until
 * stopped; with no interval set it sends it once.
 */
final class Poller2 implements Runnable {
    /**
     * At most one poller runs: prepare() stops the previous one before starting its own thread.
     */
    private static Poller2 current;
    private static Thread thread;
    private final int kind;
    private final int opcode;
    private final int extra;
    private boolean stopped;

    private Poller2(int kind, int opcode, int extra) {
        this.kind = kind;
        this.opcode = opcode;
        this.extra = extra;
    }

    static void prepare(Object[] args) {
        int kind = ((Integer) args[0]).intValue();
        int opcode = ((Integer) args[1]).intValue();
        int extra = ((Integer) args[2]).intValue();
        stop(new Object[0]);
        synchronized (Poller2.class) {
            current = new Poller2(kind, opcode, extra);
            thread = new Thread(current);
            thread.start();
        }
    }

    /**
     * The statics are cleared under the class lock first. The flag is then set under the poller's
     * own lock, and notifyAll ends its wait early instead of letting it sleep out the period.
     */
    static void stop(Object[] args) {
        Poller2 poller;
        synchronized (Poller2.class) {
            poller = current;
            current = null;
            thread = null;
        }
        if (poller != null) {
            synchronized (poller) {
                poller.stopped = true;
                poller.notifyAll();
            }
        }
    }

    public void run() {
        while (true) {
            // Checked before every send, so a stop during a send ends the loop once that send
            // returns.
            synchronized (this) {
                if (stopped) {
                    return;
                }
            }
            new ColorReporter(null, kind, opcode, extra).execute(new Object[0]);
            // Read after each send, so a changed interval applies from the next cycle; zero or
            // less means send once.
            long period = Settings.interval;
            synchronized (this) {
                if (period <= 0L) {
                    stopped = true;
                    return;
                }
                try {
                    wait(period);
                } catch (InterruptedException e) {
                    // An interrupt ends polling without marking it stopped.
                    return;
                }
            }
        }
    }
}
