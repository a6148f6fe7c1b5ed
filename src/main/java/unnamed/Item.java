/*
 * A plain record holding a key, a two-slot coordinate array, a value, a label, a weight and a
 * level, plus a linear search of a Vector of such records by key.
 */
package unnamed;

import java.util.Vector;

public class Item {
    public short key;
    public int[] coords = new int[2];
    public int value;
    public String label = "";
    public short weight;
    public byte level;

    public static Item findByKey(Object[] args) {
        Vector items = (Vector) args[0];
        int searchKey = ((Integer) args[1]).intValue();
        // When BaseScreen is not active, the loop stops after the first element, so only index 0
        // is checked.
        boolean breakEarly = !BaseScreen.isActive();
        Item result = null;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Item candidate = (Item) items.elementAt(i);
            // The short key is widened to int for the comparison. The first match wins, and an
            // empty vector or no match returns null.
            if (candidate.key == searchKey) {
                result = candidate;
                break;
            }
            if (breakEarly) break;
        }
        return result;
    }
}
