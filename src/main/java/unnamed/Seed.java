package unnamed;

/**
 * A seed (plant) definition of the farm: growth and wither times, prices and the frames of its stages.
 */
public final class Seed {
    public short id;
    public String name;
    public short productId;
    public boolean animated;
    public int growHours;
    public int witherHours;
    /**
     * Two prices.
     */
    public int[] prices = new int[2];
    /**
     * Empty rather than null when a seed has no stage frames.
     */
    public short[] stageFrames = new short[0];
    public int value;
}
