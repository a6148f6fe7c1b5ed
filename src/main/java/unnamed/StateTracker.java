package unnamed;

/** Tells whether the add-on layer's state changed since it was last asked. */
public final class StateTracker {

    /**
     * Starts at -1, so the first call reports a change unless status is -1.
     */
    private static int lastStatus = -1;

    /**
     * Each call resets the baseline, so a second call in a row returns false.
     */
    public static boolean updateState(Object[] args) {
        boolean changed = AppState.status != lastStatus;
        lastStatus = AppState.status;
        return changed;
    }
}
