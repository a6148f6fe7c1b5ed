package unnamed;

/**
 * An item definition from the farm's sprite data blob (56): kind, category, stats, frame table.
 */
public final class ItemDef extends Item {
    public int id;
    public String name;
    public String description;
    public String details;
    public String title;
    public String statLabel;
    public int statValue;
    public int[] stats = new int[2];
    public int kind;
    public short[] slots = new short[3];
    public int category;
    /**
     * table starts as 3 rows of 12 bytes and slots as 3 entries; spriteIds starts empty, not null.
     */
    public byte[][] table = new byte[3][12];
    public int flags;
    public int count;
    public int power;
    public int hours;
    public int produceTime;
    /**
     * -1 marks no icon; spriteId and secondaryId use -1 the same way.
     */
    public int iconId = -1;
    public int iconIndex;
    public int anchorMode;
    public int columns;
    public int rowCount;
    public int productId;
    public int spriteId = -1;
    public int[] spriteIds = new int[0];
    public int secondaryId = -1;
    public int defKey;

    public ItemDef() {
    }
}
