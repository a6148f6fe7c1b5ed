package unnamed;

import java.util.Hashtable;

/**
 * Records of the player's skills, by skill id; null until the first record is put.
 */
public final class RecordTable {
    public static Hashtable records;

    /**
     * Null both before the table exists and for an unknown skill id.
     */
    public static Object find(Object[] args) {
        if (records == null) {
            return null;
        }
        return records.get(args[0]);
    }
}
