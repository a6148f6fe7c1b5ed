/*
 * Menu item built for the map editor with type code 17. It paints frame tileIndex of
 * Config3.tileSheet, drawn one pixel right of and one pixel below the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TileDrawer extends ActionItem {

	private final int tileIndex;

	TileDrawer(MapEditor mapEditor, String label, int order, int offset, int index) {
		super(label, 17, offset);
		this.tileIndex = index;
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();

		TileSheet tileSheet = Config3.tileSheet;
		int index = this.tileIndex;
		tileSheet.drawFrame(new Object[] { new Integer(index), new Integer(x + 1), new Integer(y + 1),
				new Integer(0), new Integer(3), graphics });
	}
}
