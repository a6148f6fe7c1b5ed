/*
 * Menu cell for an ItemRecord2: paint centers the record's icon in a MenuScreen6 cell, and
 * showDetails fills the popup with the record's label and an info line while this cell is
 * selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TargetMarker extends ActionItem {
	private int index;
	public TargetMarker(MainScreen ma, String name, TimedAction executable, int idx, ItemRecord2 record, int printCode) {
		super(name, executable);
		index = idx;
		this.record = record;
		level = printCode;
	}

	private ItemRecord2 record;
	private int level;

	public final void showDetails(Object[] args) {
		// level offsets the menu's selection, so with level 3 the marker at index 2 responds when
		// selectedIndex is 5.
		if (MenuScreen6.visible && MenuScreen6.selectedIndex - level == index) {
			MenuScreen6.clearPopups(new Object[0]);
			MenuScreen6.addMessage(new Object[] { Strings.targetPrefix + this.record.label });
			// The info line ends with the yes text when record.type is 0 and with the no text
			// otherwise.
			String str = Strings.infoPrefix + this.record.size + (this.record.type == 0 ? Strings.yesText : Strings.noText);
			MenuScreen6.addMessage(new Object[] { str });
		}
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int cellX = (Integer) args[1];
		int cellY = (Integer) args[2];
		short icon = this.record.index;
		int iconCenterX = cellX + MenuScreen6.cellSize / 2;
		int iconCenterY = cellY + MenuScreen6.cellSize / 2;
		GameStore.drawIcon(new Object[]{graphics, new Integer(icon), new Integer(iconCenterX), new Integer(iconCenterY), 3});
	}
}
