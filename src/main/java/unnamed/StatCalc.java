package unnamed;

/**
 * Counts of the items the player carries in the backpack.
 */
public final class StatCalc {
    /**
     * Returns the carried count for that key, or 0 when there is no backpack or no such item.
     */
    public static int getValue(Object[] args) {
        int key = ((Integer) args[0]).intValue();
        if (GameScreen.backpack == null) {
            return 0;
        }
        Item item = Item.findByKey(new Object[]{GameScreen.backpack, new Integer(key)});
        return item == null ? 0 : item.value;
    }

    /**
     * Removes by position, not by key. An out-of-range slot or a missing backpack does nothing.
     */
    public static void release(Object[] args) {
        int slot = ((Integer) args[0]).intValue();
        if (GameScreen.backpack != null && slot >= 0 && slot < GameScreen.backpack.size()) {
            GameScreen.backpack.removeElementAt(slot);
        }
    }
}
