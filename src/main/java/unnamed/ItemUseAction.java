/*
 * When run, writes the item's id followed by the byte 2 through the shared packet writer.
 */
package unnamed;

final class ItemUseAction implements TaskHandler
{
	private final Drawable2 item;
	
	ItemUseAction(final Drawable2 item)
	{
		this.item=item;
	}

	public final void execute(final Object[] v)
	{
		PacketWriter3.getInstance(new Object[0]).writeShortAndByte(new Object[]{new Integer(item.id),new Integer(2)});
	}
}
