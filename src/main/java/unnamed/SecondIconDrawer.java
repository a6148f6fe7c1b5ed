/*
 * Menu item that paints frame 1 of the shared GameScreen.iconButton tile sheet at the given
 * position, pairing with FirstIconDrawer's frame 0. Unlike FirstIconDrawer, it is built with a
 * TaskHandler rather than a type code.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SecondIconDrawer extends ActionItem {

	public SecondIconDrawer(GameScreen animatedView2, String label,
			TaskHandler handler) { 
		super(label, handler);
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();
		TileSheet tileSheet = GameScreen.iconButton;
		tileSheet.drawFrame(new Object[] { new Integer(1), new Integer(x), new Integer(y),
				new Integer(0), new Integer(3), graphics });
	}
}
