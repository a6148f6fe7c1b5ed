package unnamed;

/** Control-flow flag of the worm's movement loops. */
public final class LoopGuard {

    /**
     * Always true, so loops guarded by it end only by their own exits.
     */
    public static boolean isActive() {
        return true;
    }
}
