package unnamed;

/** Whether the tool layer's startup has run. */
public final class Startup {

    /**
     * Starts false, as Java's default. This class never sets it.
     */
    public static boolean started;
}
