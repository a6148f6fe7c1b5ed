package unnamed;

/** Holds the automation's request threshold. */
public final class RequestQueue {

    /**
     * Zero until something sets it; shared by the whole application.
     */
    public static int minPending;
}
