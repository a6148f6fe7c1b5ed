/*
 * A menu cell that shows one ItemDef. paint draws the item's icon centred in a cell of
 * MenuScreen6.cellSize. showDetails replaces MenuScreen6's popup lines with the item's name, stat,
 * cost, details and a status line. It does so only while the menu is visible and the selected
 * index, minus the count of SpriteData.sprites, equals this panel's phase, so these panels occupy
 * menu positions after the sprite entries.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class DeckSlotPanel extends ActionItem {
    private final ItemDef slot;
    /**
     * Position of this panel among its own group of entries, compared against selectedIndex less
     * SpriteData.sprites.length.
     */
    private final int phase;
    private static final String NAME_PREFIX;

    // XOR-decodes the embedded string
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 73;
                    break;
                case 5:
                    mask = 72;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (79 ^ mask));
        }
        NAME_PREFIX = new String(chars).intern();
    }

    DeckSlotPanel(GameScreen newInst, String str, int width, int height, ItemDef slot2, int i) {
        // Passes type code 8 to ActionItem; the width and newInst arguments are not kept.
        super(str, 8, height);
        this.slot = slot2;
        this.phase = i;
    }

    public final void paint(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        int x = ((Integer) objArr[1]).intValue();
        int y = ((Integer) objArr[2]).intValue();
        // Centre is the cell origin plus half a cell: with cellSize 40 and x 10 the icon is placed
        // at 30.
        GameStore.drawIcon(new Object[]{graphics, new Integer(this.slot.iconId), new Integer(x + (MenuScreen6.cellSize / 2)), new Integer(y + (MenuScreen6.cellSize / 2)), new Integer(3)});
    }

    public final void showDetails(Object[] objArr) {
        // Example: with 12 sprites and selectedIndex 14, only the panel whose phase is 2 fills the
        // popup.
        if (this.phase == MenuScreen6.selectedIndex - SpriteData.sprites.length && MenuScreen6.visible) {
            // Clearing first keeps lines from a previously selected entry from piling up under the
            // new ones.
            MenuScreen6.clearPopups(new Object[0]);
            MenuScreen6.addMessage(new Object[]{NAME_PREFIX + this.slot.name});
            MenuScreen6.addMessage(new Object[]{this.slot.statLabel + "" + this.slot.statValue + StringTable.statSuffix + ""});
            // The cost text is built from stats[0] and stats[1] by buildTimeStringBool with its
            // flag false.
            MenuScreen6.addMessage(new Object[]{StringTable.costLabel + GameCanvas.buildTimeStringBool(new Object[]{new Integer(this.slot.stats[0]), new Integer(this.slot.stats[1]), new Boolean(false)})});
            MenuScreen6.addMessage(new Object[]{this.slot.details});
            MenuScreen6.addMessage(new Object[]{MainScreen.getStatusText(new Object[0])});
        }
    }
}
