package unnamed;

/** The tool layer's ticker thread, stopped when the layer is reset. */
public final class GameTicker {

    public static Thread thread;
    public static volatile boolean running;

    /**
     * running is cleared before the interrupt, so a thread that wakes and tests it sees false. The
     * method is synchronized, so two calls cannot both use and clear thread.
     */
    public static synchronized void stop(Object[] args) {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
