/*
 * A grid cell for one entry of GameScreen.carried. paint draws the item's sprite centred in a
 * MenuScreen6 cell, with its value near the lower right. showDetails fills the MenuScreen6 popup
 * with the item's key, its sprite label and an available count. The item reference is taken from
 * carried once, by index, at construction, and the same index is used to match the menu selection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

final class LevelItemRenderer extends ActionItem {

    /**
     * Carried item shown by this entry.
     */
    private Item item;
    /**
     * Index into the carried item list.
     */
    private final int index;
    /**
     * Prefix of the first detail message, filled in by the static block below.
     */
    private static final String labelPrefix;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int key = 62;

        boolean decodeNext;
        if (length == 1) {
            decodeNext = true;
        } else {
            decodeNext = false;
        }
        while (true) {
            if (decodeNext) {
                int step = key;
                char[] target = buffer;
                int position = index;
                while (true) {
                    final char c = target[position];
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 75;
                            break;
                        case 1:
                            mask = 81;
                            break;
                        case 2:
                            mask = 43;
                            break;
                        case 3:
                            mask = 8;
                            break;
                        case 4:
                            mask = 89;
                            break;
                        case 5:
                            mask = 97;
                            break;
                        default:
                            mask = 106;
                            break;
                    }
                    target[position] = (char) (c ^ (step ^ mask));
                    index++;
                    if (key != 0) {
                        break;
                    }
                    step = key;
                    target = buffer;
                    position = key;
                }
                decodeNext = false;
                continue;
            }
            if (limit <= index) {
                labelPrefix = new String(buffer).intern();
                break;
            }
            decodeNext = true;
        }
    }

    LevelItemRenderer(final GameScreen owner, final String label, final int width, final int height, final int index) {
        super(label, 13, height);
        this.index = index;
        // Holds the element present at construction; replacing that carried element later does not
        // update this entry.
        this.item = (Item) GameScreen.carried.elementAt(index);
    }

    @Override
    public final void paint(final Object[] params) {
        final Graphics g = (Graphics) params[0];
        final int startX = ((Integer) params[1]).intValue();
        final int startY = ((Integer) params[2]).intValue();
        final short key = item.key;
        final Sprite cached = GameScreen.findItemInfo(new Object[]{new Integer(key)});
        // With a cellSize of 32 and the cell at 0,0, the sprite is centred at 16,16 and the value
        // text is anchored at 27,24.
        final int itemX = startX + MenuScreen6.cellSize / 2;
        final int itemY = startY + MenuScreen6.cellSize / 2;
        cached.draw(new Object[]{g, new Integer(itemX), new Integer(itemY), new Integer(0), new Integer(3)});
        final RecordSource font = GameCanvas.fontHeader;
        final String value = String.valueOf(item.value);
        final int textX = startX + MenuScreen6.cellSize - 5;
        final int textY = startY + MenuScreen6.cellSize - 8;
        font.open(new Object[]{g, value, new Integer(textX), new Integer(textY), new Integer(8)});
    }

    @Override
    public final void showDetails(final Object[] params) {
        final boolean useLiveTeam = BaseScreen.isHeld();
        // Carried entries follow the backpack in the selection order, so with 4 backpack entries a
        // selectedIndex of 6 matches index 2. Any other selection, or a hidden menu, leaves the
        // popup untouched.
        if (!MenuScreen6.visible || index != MenuScreen6.selectedIndex - GameScreen.getBackpack(new Object[0]).size()) {
            return;
        }
        // Clears earlier popup lines so that the three messages below replace the previous details
        // rather than extend them.
        MenuScreen6.clearPopups(new Object[0]);
        final String detail = labelPrefix + item.key;
        MenuScreen6.addMessage(new Object[]{detail});
        final short key = item.key;
        final Sprite found = GameScreen.findItemInfo(new Object[]{new Integer(key)});
        final String name = found.label;
        MenuScreen6.addMessage(new Object[]{name});
        final short key2 = item.key;
        final Sprite probe = GameScreen.findItemInfo(new Object[]{new Integer(key2)});
        int amount = item.value;
        // Kind 4 subtracts the size of queues[1] and kind 1 subtracts the size of queues[0]. The
        // held-key break only skips the kind 1 test, which a kind 4 item fails anyway. With a
        // value of 5 and two queued entries, the count shown is 3; other kinds show the value
        // unchanged.
        adjust: {
            if (probe.kind == 4) {
                final int recruits = GameScreen.queues[1].size();
                amount -= recruits;
                if (useLiveTeam) {
                    break adjust;
                }
            }
            if (probe.kind == 1) {
                final int deployed = GameScreen.queues[0].size();
                amount -= deployed;
            }
        }
        final String amountText = StringTable.countPrefix + amount;
        MenuScreen6.addMessage(new Object[]{amountText});
    }
}
