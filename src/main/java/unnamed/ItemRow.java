/*
 * A list row for one Item. paint draws the item's shape centred in a MenuScreen6 cell, with the
 * item's value as text near the cell's bottom-right corner. showDetails, on the row whose mode
 * equals MenuScreen6.selectedIndex, replaces the popup messages with three lines: the prefix
 * followed by the key, the label, and the score label followed by the value. The prefix is built
 * once in the static block.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemRow extends ActionItem {
    private final Item item;
    private final int mode;
    private static final String prefix;

    // Unmasks the xor-encoded prefix text
    static {
        char[] chars = "".toCharArray();
        int n = 0;
        // The guard in front of the do-while makes it act as a while loop, so a zero-length array
        // skips the body.
        if (n < chars.length) do {
            int mask;
            // The mask cycles with period 7 over the character position, so positions 0 and 7
            // share a mask.
            switch (n % 7) {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 76;
                    break;
                case 3:
                    mask = 84;
                    break;
                case 4:
                    mask = 19;
                    break;
                case 5:
                    mask = 110;
                    break;
                default:
                    mask = 70;
                    break;
            }
            // Each character is XORed with 14 XOR the position mask. Applying the same step again
            // would restore the input.
            chars[n] = (char) (chars[n] ^ (14 ^ mask));
            n++;
        } while (n < chars.length);
        // Interning lets the prefix share one instance with equal literal strings.
        prefix = new String(chars).intern();
    }

    ItemRow(GameScreen screen, String label, int x, int width, Item item, int mode) {
        super(label, 12, width);
        this.item = item;
        this.mode = mode;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        short key = item.key;
        SpriteDrawer sprite = SpriteData.findShape(new Object[]{new Integer(key)});
        // The frame is centred in the cell. For example, with cellSize 20 and x 100, the frame is
        // drawn at x 110.
        int frameX = x + MenuScreen6.cellSize / 2;
        int frameY = y + MenuScreen6.cellSize / 2;
        sprite.drawFrame(new Object[]{g, new Integer(7), new Integer(frameX), new Integer(frameY), new Integer(3)});
        // The value text is anchored 5 in from the cell's right edge and 8 up from its bottom.
        // With cellSize 20 and y 50, the text is drawn at y 62, with anchor constant 8.
        int textX = x + MenuScreen6.cellSize - 5;
        int textY = y + MenuScreen6.cellSize - 8;
        main.GameCanvas.fontHeader.open(new Object[]{g, String.valueOf(item.value), new Integer(textX), new Integer(textY), new Integer(8)});
    }

    public final void showDetails(Object[] args) {
        // Only the row matching the selected index posts messages; other rows do nothing.
        if (mode == MenuScreen6.selectedIndex) {
            // Popups are cleared first, so the three messages replace any earlier ones and do not
            // pile up.
            MenuScreen6.clearPopups(new Object[]{});
            MenuScreen6.addMessage(new Object[]{prefix + item.key});
            MenuScreen6.addMessage(new Object[]{item.label});
            MenuScreen6.addMessage(new Object[]{StringTable.scoreLabel + item.value});
        }
    }
}
