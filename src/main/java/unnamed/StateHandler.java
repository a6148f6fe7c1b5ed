package unnamed;

/** Applies the tool layer's current state again: the state code goes to the current screen. */
public final class StateHandler {

    /**
     * Passes the current Config.state back to changeState. The args are not read.
     */
    public static void handle(Object[] args) {
        Config.changeState(new Object[]{new Integer(Config.state)});
    }
}
