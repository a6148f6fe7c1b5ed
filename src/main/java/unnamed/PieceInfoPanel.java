/*
 * A menu cell, built with a TaskHandler action, for an Item. paint draws the GameStore tile frame
 * chosen by the item's weight. showDetails lists the item's label, its cost from coords[0] and the
 * player's balance from DebugToDeath.instance.counters[0].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

final class PieceInfoPanel extends ActionItem {
    private final Item unit;
    private final int phase;
    PieceInfoPanel(MainScreen newInst, String str, TaskHandler action, Item unit2, int i) {
        super(str, action);
        this.unit = unit2;
        this.phase = i;
    }

    public final void paint(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        int x = ((Integer) objArr[1]).intValue();
        int y = ((Integer) objArr[2]).intValue();
        // weight is used directly as an index into GameStore.tiles, so it must lie within that
        // array's bounds.
        GameStore.tiles[this.unit.weight].drawFrame(new Object[]{graphics, new Integer(x + (MenuScreen6.cellSize / 2)), new Integer(y + (MenuScreen6.cellSize / 2)), new Integer(3)});
    }

    public final void showDetails(Object[] objArr) {
        // The popup is also rebuilt whenever MenuScreen6.suspended is true, whatever entry is
        // selected.
        if (this.phase == MenuScreen6.selectedIndex || MenuScreen6.suspended) {
            MenuScreen6.clearPopups(new Object[0]);
            MenuScreen6.addMessage(new Object[]{this.unit.label});
            MenuScreen6.addMessage(new Object[]{StringTable.costLabel + this.unit.coords[0] + StringTable.priceSuffix});
            // The balance is formatted by formatNumber and followed by the same suffix used for
            // the cost line.
            MenuScreen6.addMessage(new Object[]{StringTable.balanceLabel + GameCanvas.formatNumber(new Object[]{new Integer(DebugToDeath.instance.counters[0])}) + StringTable.priceSuffix});
        }
    }
}
