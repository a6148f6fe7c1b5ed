/*
 * A menu cell for a Sprite entry. paint draws that sprite centred in a MenuScreen6 cell.
 * showDetails replaces the popup lines with the sprite's label, its description and a cost built
 * from primaryCost and secondaryCost. It responds when phase equals MenuScreen6.selectedIndex with
 * no offset and no visibility check.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class HeaderInfoPanel extends ActionItem {
    private final Sprite cell;
    private final int phase;
    private static final String NAME_PREFIX;

    // XOR-decodes the embedded string
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 37;
                    break;
                case 4:
                    mask = 78;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (87 ^ mask));
        }
        NAME_PREFIX = new String(chars).intern();
    }

    HeaderInfoPanel(GameScreen newInst, String str, int width, int height, Sprite cell2, int phase2) {
        // Type code 9 identifies this panel kind to ActionItem; width and newInst are dropped.
        super(str, 9, height);
        this.cell = cell2;
        this.phase = phase2;
    }

    public final void paint(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        int x = ((Integer) objArr[1]).intValue();
        int y = ((Integer) objArr[2]).intValue();
        Sprite sVar = this.cell;
        // Despite their names, cellSize and cellSize2 hold the centre x and y: with cellSize 40 at
        // (10, 20) they are 30 and 40.
        int cellSize = x + (MenuScreen6.cellSize / 2);
        int cellSize2 = y + (MenuScreen6.cellSize / 2);
        // The array is filled back to front, but Sprite.draw reads it in order as graphics, centre
        // x, centre y, 0, 3.
        Object[] newObjArr = new Object[5];
        newObjArr[4] = new Integer(3);
        newObjArr[3] = new Integer(0);
        newObjArr[2] = new Integer(cellSize2);
        newObjArr[1] = new Integer(cellSize);
        newObjArr[0] = graphics;
        sVar.draw(newObjArr);
    }

    public final void showDetails(Object[] objArr) {
        // The raw selected index is matched here, unlike the offset indexes used by the deck and
        // item panels.
        if (this.phase == MenuScreen6.selectedIndex) {
            MenuScreen6.clearPopups(new Object[0]);
            MenuScreen6.addMessage(new Object[]{NAME_PREFIX + this.cell.label});
            MenuScreen6.addMessage(new Object[]{this.cell.description});
            // Both cost parts go through buildTimeStringBool with its flag false, as in
            // DeckSlotPanel.
            MenuScreen6.addMessage(new Object[]{StringTable.costLabel + GameCanvas.buildTimeStringBool(new Object[]{new Integer(this.cell.primaryCost), new Integer(this.cell.secondaryCost), new Boolean(false)})});
        }
    }
}
