package unnamed;

/**
 * An item id in a stock or list, with its key.
 */
public final class ItemEntry {
    public int itemId;
    /**
     * A short, so keys above 32767 do not fit.
     */
    public short key;
}
