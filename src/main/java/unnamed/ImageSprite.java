/*
 * Menu item that draws an icon picked by a shared cycler's count at the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageSprite extends ActionItem
{
	private final Cycler cycler;
	
	ImageSprite(final ItemListScreen screen,final String label,final int unused,final int value,final Cycler cycler)
	{
		super(label,16,value);
		this.cycler=cycler;
	}

	/**
	 * Expects v as graphics, x and y, and draws with a final argument of 3.
	 */
	public final void paint(final Object[] v)
	{
		final Graphics graphics=(Graphics)v[0];
		final int x=((Integer)v[1]).intValue();
		final int y=((Integer)v[2]).intValue();
		// The count is read on each paint rather than stored, so the icon follows whatever count
		// the cycler holds at that moment.
		final int count=this.cycler.count;
		GameStore.drawIcon(new Object[]{graphics,new Integer(count),new Integer(x),new Integer(y),new Integer(3)});
	}
}
