package unnamed;

import java.util.Vector;

/**
 * Keeps the harvests of the session: plot index, product and amount.
 */
public final class HarvestLog {
    public static Vector entries = new Vector();

    /**
     * Each entry is an int[3] of plot index, product and amount, in argument order; nothing here
     * removes entries.
     */
    public static void record(Object[] args) {
        entries.addElement(new int[]{((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(), ((Integer) args[2]).intValue()});
    }
}
