/*
 * Plain item record whose value starts as ColorUtil.randomInt(9), while the other fields keep Java
 * defaults until they are set.
 */
package unnamed;

public final class ItemData2
{
    public String title;
    public byte kind;
    public int value;
    public byte flags;
    public short count;
    
    public ItemData2() {
        value = ColorUtil.randomInt(new Object[]{new Integer(9)});
    }
}
