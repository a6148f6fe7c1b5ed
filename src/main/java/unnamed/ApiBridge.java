package unnamed;

/** A monitor the automation waits on, so that a notify can cut a pause short. */
public final class ApiBridge {

    public static final Object monitor = new Object();

    public static void sleep(Object[] args) {
        Object lock = args[0];
        int millis = ((Integer) args[1]).intValue();
        synchronized (lock) {
            try {
                lock.wait(millis);
            } catch (InterruptedException e) {
            }
        }
    }
}
