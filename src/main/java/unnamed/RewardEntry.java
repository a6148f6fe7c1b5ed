package unnamed;

/**
 * One reward of the wheel: its type, the item or bonus it gives, and where it is drawn.
 */
public final class RewardEntry {
    public int type;
    /**
     * A short, so item ids outside -32768..32767 cannot be held.
     */
    public short itemId;
    public String name;
    public int firstStatBonus;
    public int balanceBonus;
    public int thirdStatBonus;
    public int drawX;
    public int drawY;
}
