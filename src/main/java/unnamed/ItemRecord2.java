/*
 * A plain mutable record holding an item's size, type, code, index and label.
 */
package unnamed;

public final class ItemRecord2
{
	public int size;
	public byte type;
	public short code;
	public short index;
	public String label;
}
