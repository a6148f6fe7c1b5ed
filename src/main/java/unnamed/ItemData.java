package unnamed;

import java.util.Vector;

/**
 * A waypoint / placeable object definition read from the -40 data blob.
 */
public final class ItemData {
    public short baseAttack;
    public String label;
    public short baseDefense;
    public short baseSpeed;
    public short growthRate;
    public short maxLevel;
    public int count;
    public short baseLuck;
    public int kind;
    public int category;
    /**
     * entries is never null when created; each instance starts with its own empty list.
     */
    public Vector entries = new Vector();

    public ItemData() {
    }
}
