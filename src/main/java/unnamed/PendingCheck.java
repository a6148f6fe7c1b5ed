package unnamed;

/** The automation's pending confirmation: when it was prepared, how often, and which code was sent for it. */
public final class PendingCheck {

    /**
     * Zero means not prepared; clear() resets to zero, and prepare() sets it only on its first
     * call after that.
     */
    private static long preparedAt;
    private static int count;
    private static int sentCode = -1;

    public static synchronized void prepare(Object[] args) {
        if (preparedAt == 0L) {
            preparedAt = System.currentTimeMillis();
        }
        ++count;
    }

    /**
     * Example: prepared at 1000 ms, now 1500 ms, limit 500 gives true; never true before
     * prepare().
     */
    public static synchronized boolean isReadyWithin(Object[] args) {
        int millis = ((Integer) args[0]).intValue();
        return preparedAt != 0L && System.currentTimeMillis() - preparedAt <= millis;
    }

    public static synchronized int getCount(Object[] args) {
        return count;
    }

    public static synchronized void markSent(Object[] args) {
        sentCode = ((Integer) args[0]).intValue();
    }

    /**
     * -1 marks "nothing sent", so markSent(-1) leaves this false.
     */
    public static synchronized boolean isPending(Object[] args) {
        return sentCode != -1;
    }

    public static synchronized void clear(Object[] args) {
        preparedAt = 0L;
        count = 0;
        sentCode = -1;
    }
}
