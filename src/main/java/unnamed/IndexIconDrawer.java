/*
 * Menu item that paints the frame numbered by its index from the tile sheet held in
 * ItemListView.activeView. That sheet is read on every paint rather than fixed at construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IndexIconDrawer extends ActionItem {

	private final int index;

	IndexIconDrawer(ItemListScreen screen, String label, TaskHandler handler, int index) { 
		super(label, handler);
		this.index = index;
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();
		TileSheet tileSheet = ItemListView.activeView;
		tileSheet.drawFrame(new Object[] { new Integer(this.index), new Integer(x), new Integer(y),
				new Integer(0), new Integer(3), graphics });
	}
}
