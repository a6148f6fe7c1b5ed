package unnamed;

/** Control-flow flag of the card-hand rules. */
public final class Screen {

    /**
     * Always true, so the rules it guards always run.
     */
    public static boolean isActive() {
        return true;
    }
}
