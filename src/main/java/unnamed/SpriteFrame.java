/*
 * Describes one region of a stored picture and draws it at a point with the given anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame
{
	public short srcId;
	public short imageId;
	public short srcX;
	public short srcY;
	public short srcWidth;
	public short srcHeight;

	public final void drawFrame(final Object[] v)
	{
		final Graphics graphics=(Graphics)v[0];
		final int x=((Integer)v[1]).intValue();
		final int y=((Integer)v[2]).intValue();
		final int anchor=((Integer)v[3]).intValue();
		// Source position and size are multiplied by MenuView.scale; at scale 2 a 10 by 8 region
		// copies 20 by 16 pixels, with no transform.
		graphics.drawRegion(GameStore.getPicture(new Object[]{new Integer(imageId)}).image,srcX*MenuView.scale,srcY*MenuView.scale,srcWidth*MenuView.scale,srcHeight*MenuView.scale,0,x,y,anchor);
	}
}
