package unnamed;

/**
 * An extra info record at the end of the sprite data blob.
 */
public class ItemInfo {
    /**
     * All fields start at zero or null until they are set.
     */
    public int width;
    public int height;
    public String label;
    public int size;
    public int flags;

    public ItemInfo() {
    }
}
