package unnamed;

import java.util.Vector;

/**
 * Looks up item definitions in a list.
 */
public final class ItemLookup {
    /**
     * Returns count of the first def with the id, or 0 when none matches. A 0 therefore cannot
     * tell a missing id from a zero count.
     */
    public static int findDurationDays(Object[] args) {
        Vector defs = (Vector) args[0];
        int id = ((Integer) args[1]).intValue();
        for (int i = 0; i < defs.size(); i++) {
            ItemDef def = (ItemDef) defs.elementAt(i);
            if (def.id == id) {
                return def.count;
            }
        }
        return 0;
    }
}
