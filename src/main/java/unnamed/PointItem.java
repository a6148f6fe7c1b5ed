package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A list item for a Drawable2 point. paint draws the point centred in a MenuScreen6 cell.
 * showDetails, on the item whose mode equals the selected index, calls MainScreen.findUnitOfType
 * with the point and then replaces the popups with four lines: the tile name, the item label with
 * a time string built from the point's position, the tile flags, and the first stat label with
 * MainScreen.cachedUnit.score.
 */
final class PointItem extends ActionItem {
    private MainScreen owner;
    private final Drawable2 point;
    private final byte mode;

    PointItem(MainScreen owner, String name, TaskHandler handler, Drawable2 point, byte mode) {
        super(name, handler);
        this.owner = owner;
        this.point = point;
        this.mode = mode;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        // The point is drawn at the cell centre, with trailing arguments 0 and 3. With cellSize
        // 20, x 40 and y 60, it is drawn at 50, 70.
        point.draw(new Object[]{g, new Integer(x + MenuScreen6.cellSize / 2), new Integer(y + MenuScreen6.cellSize / 2), new Integer(0), new Integer(3)});
    }

    public final void showDetails(Object[] args) {
        if (mode == MenuScreen6.selectedIndex) {
            // This call comes before the message that reads MainScreen.cachedUnit.score, and that
            // order is kept here.
            MainScreen.findUnitOfType(new Object[]{point});
            MenuScreen6.clearPopups(new Object[]{});
            MenuScreen6.addMessage(new Object[]{"" + GameStore.getTileName(new Object[]{point})});
            // The point's two position components and false are passed to build the time string.
            MenuScreen6.addMessage(new Object[]{StringTable.itemLabel + main.GameCanvas.buildTimeStringBool(new Object[]{new Integer(point.pos[0]), new Integer(point.pos[1]), new Boolean(false)})});
            MenuScreen6.addMessage(new Object[]{StringTable.tileLabel + GameStore.getTileFlags(new Object[]{point})});
            MenuScreen6.addMessage(new Object[]{StringTable.statLabels[0] + MainScreen.cachedUnit.score});
        }
    }
}
