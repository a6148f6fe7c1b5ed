package unnamed;

import java.util.Hashtable;

/**
 * Adds up the harvests that count for the running event, per product.
 */
public final class EventReporter {
    public static Hashtable totals = new Hashtable();

    public static void reportHarvest(Object[] args) {
        Integer product = (Integer) args[0];
        int amount = ((Integer) args[1]).intValue();
        Integer total = (Integer) totals.get(product);
        totals.put(product, new Integer((total == null ? 0 : total.intValue()) + amount));
    }
}
