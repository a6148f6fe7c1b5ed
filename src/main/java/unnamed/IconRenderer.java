/*
 * A list entry that gives its superclass the label and the fixed value 11, and whose paint draws
 * sprite 65 at the x and y from params through SpriteData.drawSprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconRenderer extends ActionItem {
	IconRenderer(final GameScreen owner, final String label, final int iconIndex) {
		super(label, 11);
	}

	@Override
	public final void paint(final Object[] params) {
		final Graphics g = (Graphics) params[0];
		final int startX = ((Integer) params[1]).intValue();
		final int startY = ((Integer) params[2]).intValue();
		final int centerY = startY;
		final int centerX = startX;
		SpriteData.drawSprite(new Object[]{g, new Integer(65), new Integer(centerX), new Integer(centerY), new Integer(3)});
	}
}
