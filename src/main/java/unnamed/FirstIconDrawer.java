/*
 * Menu item of type code 1 that paints frame 0 of the shared GameScreen.iconButton tile sheet at
 * the given position. SecondIconDrawer paints frame 1 of the same sheet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FirstIconDrawer extends ActionItem {

	public FirstIconDrawer(GameScreen animatedView2, String label, int index) { 
		super(label, 1);
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();
		TileSheet tileSheet = GameScreen.iconButton;
		tileSheet.drawFrame(new Object[] { new Integer(0), new Integer(x), new Integer(y),
				new Integer(0), new Integer(3), graphics });
	}
}
