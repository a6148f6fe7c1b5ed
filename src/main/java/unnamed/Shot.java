package unnamed;

/**
 * A value flying across the puzzle board from one cell to a target, in a group.
 */
public final class Shot {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int value;
    public int direction;
    public int slot;
    public byte group;
    public boolean returning;
    public boolean done;

    /**
     * done starts false. The group is narrowed to a byte.
     */
    public Shot(int x, int y, int targetX, int targetY, int value, int direction, int slot, int group, boolean returning) {
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        this.value = value;
        this.direction = direction;
        this.slot = direction;
        // Only -128 to 127 keep their value here; for example, 200 becomes -56.
        this.group = (byte) group;
        this.returning = returning;
    }
}
