/*
 * A menu cell for a held Item described by its Sprite. paint draws the sprite centred and overlays
 * the item's value as a count near the cell's bottom-right corner. showDetails lists the label,
 * description, value and a total price, which is the item's value times a per-unit cost. Its slot
 * is compared with selectedIndex minus GameScreen.shopStock.size(), so these entries come after
 * the shop stock in the menu index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class ItemInfoPanel extends ActionItem {
    private final Sprite cell;
    private final int slot;
    private final Item unit;
    private static final String NAME_PREFIX;

    // XOR-decodes the embedded string
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 56;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 24;
                    break;
                default:
                    mask = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (104 ^ mask));
        }
        NAME_PREFIX = new String(chars).intern();
    }

    ItemInfoPanel(GameScreen newInst, String str, int width, int height, Sprite cell2, int i, Item item) {
        // Type code 11 is passed to ActionItem; the width and newInst arguments are not stored.
        super(str, 11, height);
        this.cell = cell2;
        this.slot = i;
        this.unit = item;
    }

    public final void paint(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        int x = ((Integer) objArr[1]).intValue();
        int y = ((Integer) objArr[2]).intValue();
        Sprite sVar = this.cell;
        int cellSize = x + (MenuScreen6.cellSize / 2);
        int cellSize2 = y + (MenuScreen6.cellSize / 2);
        Object[] newObjArr = new Object[5];
        newObjArr[4] = new Integer(3);
        newObjArr[3] = new Integer(0);
        newObjArr[2] = new Integer(cellSize2);
        newObjArr[1] = new Integer(cellSize);
        newObjArr[0] = graphics;
        sVar.draw(newObjArr);
        // The count is anchored at (x + cellSize - 10, y + cellSize - 6): with cellSize 40 at (0,
        // 0) that is (30, 34).
        GameCanvas.fontHeader.open(new Object[]{graphics, String.valueOf(this.unit.value), new Integer((x + MenuScreen6.cellSize) - 10), new Integer((y + MenuScreen6.cellSize) - 6), new Integer(8)});
    }

    public final void showDetails(Object[] objArr) {
        // Read once before the popup is built; it decides whether the price lines stop after the
        // secondary-cost total.
        boolean newBaseScreen = BaseScreen.isShortPath();
        // Example: with 5 stock entries and selectedIndex 7, only the panel with slot 2 responds.
        if (MenuScreen6.visible && this.slot == MenuScreen6.selectedIndex - GameScreen.shopStock.size()) {
            MenuScreen6.clearPopups(new Object[0]);
            MenuScreen6.addMessage(new Object[]{NAME_PREFIX + this.cell.label});
            MenuScreen6.addMessage(new Object[]{this.cell.description});
            MenuScreen6.addMessage(new Object[]{StringTable.valueLabel + this.unit.value});
            if (this.cell.secondaryCost > 0) {
                // Total is value times secondaryCost: value 4 at cost 25 shows 100, formatted by
                // formatNumber.
                MenuScreen6.addMessage(new Object[]{StringTable.totalPriceLabel + GameCanvas.formatNumber(new Object[]{new Integer(this.unit.value * this.cell.secondaryCost)}) + StringTable.priceSuffix});
                // When isShortPath is true and a secondary total was shown, the status line is
                // added here and the return skips the primary-cost total.
                if (newBaseScreen) {
                    MenuScreen6.addMessage(new Object[]{MainScreen.getStatusText(new Object[0])});
                    return;
                }
            }
            // Reached when secondaryCost is not positive or isShortPath is false; with both costs
            // positive and the flag false, both totals are listed.
            if (this.cell.primaryCost > 0) {
                MenuScreen6.addMessage(new Object[]{StringTable.totalPriceLabel + GameCanvas.formatNumber(new Object[]{new Integer(this.unit.value * this.cell.primaryCost)}) + StringTable.priceSuffix});
            }
            // The status line closes the popup on every path that does not return early.
            MenuScreen6.addMessage(new Object[]{MainScreen.getStatusText(new Object[0])});
        }
    }
}
