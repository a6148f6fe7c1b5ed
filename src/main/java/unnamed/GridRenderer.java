/*
 * A list entry whose paint draws frame 1 of the shared GameScreen.iconButton at the x and y passed
 * in params; the label and callback go to the superclass.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class GridRenderer extends ActionItem {
	GridRenderer(final GameScreen owner, final String label, final TaskHandler callback) {
		super(label, callback);
	}

	@Override
	public final void paint(final Object[] params) {
		final Graphics g = (Graphics) params[0];
		final int startX = ((Integer) params[1]).intValue();
		final int startY = ((Integer) params[2]).intValue();
		GameScreen.iconButton.drawFrame(new Object[]{new Integer(1), new Integer(startX), new Integer(startY), new Integer(0), new Integer(3), g});
	}
}
