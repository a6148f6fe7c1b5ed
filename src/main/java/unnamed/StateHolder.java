package unnamed;

import java.util.Vector;

/** The states the tool layer keeps between its steps; cleared when the layer is reset. */
public final class StateHolder {

    /**
     * One list shared by every caller. clear empties it in place, so held references stay valid.
     */
    public static Vector states = new Vector();

    public static void clear(Object[] args) {
        states.removeAllElements();
    }
}
