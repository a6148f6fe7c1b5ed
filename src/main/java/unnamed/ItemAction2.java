package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Row of the farm's package list: shows the package icon and runs its buy action.
 */
final class ItemAction2 extends ActionItem {
    private final ItemRecord record;
    private final int index;

    ItemAction2(GameScreen screen, String label, ResetHandler handler, ItemRecord record, int index) {
        super(label, handler);
        this.record = record;
        this.index = index;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        // The icon is found by the record's rowCount; with no match, nothing is drawn.
        Sprite info = GameScreen.findItemInfo(new Object[]{new Integer(record.rowCount)});
        if (info != null) {
            // The icon is drawn at the centre point of the cell.
            SpriteData.drawSprite(new Object[]{g, new Integer(info.iconId),
                new Integer(x + MenuScreen6.cellSize / 2), new Integer(y + MenuScreen6.cellSize / 2), new Integer(3)});
        }
    }

    public final void showDetails(Object[] args) {
        // Details show only for the selected row, and clear any popups first.
        if (index == MenuScreen6.selectedIndex) {
            MenuScreen6.clearPopups(new Object[0]);
            MenuScreen6.addMessage(new Object[]{record.itemName});
        }
    }
}
