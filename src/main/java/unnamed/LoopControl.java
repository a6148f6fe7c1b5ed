package unnamed;

/** Control-flow flag of the packet handlers' read loops. */
public final class LoopControl {

    /**
     * Always false, so a loop that stops on this flag ends only by its other exits.
     */
    public static boolean shouldStop() {
        return false;
    }
}
