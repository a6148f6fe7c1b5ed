/*
 * A menu cell for an ItemRecord whose heights array holds entry codes and whose widths array holds
 * the amounts wanted for each. paint draws the record's own sprite. When this panel is selected,
 * paint also draws a centred row beneath the grid showing each listed entry with its amount,
 * switching font when the held item is missing or short. showDetails lists two LABELS joined with
 * columnCount and rowCount, then the name, the amount and a single price.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class UnitListPanel extends ActionItem {
    private final ItemRecord group;
    private final int phase;
    private static final String[] LABELS;

    // XOR-decodes the embedded strings; each one after the first is preceded by its length
    static {
        String packed = "";
        String[] decoded = new String[2];
        int count = 0;
        int start = 0;
        // The first chunk's length is fixed at 9, and decoded has room for only two strings.
        int length = 9;
        while (packed.length() > 0) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 3;
                        break;
                    case 2:
                        mask = 59;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 4;
                        break;
                    case 5:
                        mask = 107;
                        break;
                    default:
                        mask = 4;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (16 ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            start += length;
            if (start >= packed.length()) {
                break;
            }
            // The next chunk's length is the numeric value of the separator char, which is then
            // skipped.
            length = packed.charAt(start);
            start++;
        }
        LABELS = decoded;
    }

    UnitListPanel(GameScreen newInst, String str, TaskHandler action, ItemRecord group2, int i) {
        super(str, action);
        this.group = group2;
        this.phase = i;
    }

    // left x of an entry in the horizontally centred requirement row
    private int slotX(int index) {
        // Each slot is 30*scale wide and the row is centred on listWidth. With listWidth 240, four
        // entries and scale 1, index 0 gives 120 - 60 + 0 = 60, then 90, 120 and 150. With scale
        // 2, the 15*(scale-1) term adds 15.
        return MenuScreen6.listWidth / 2 - this.group.heights.length * 30 * MenuView.scale / 2 + index * 30 * MenuView.scale + 15 * (MenuView.scale - 1);
    }

    public final void paint(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        int x = ((Integer) objArr[1]).intValue();
        int y = ((Integer) objArr[2]).intValue();
        // When false, each entry is drawn by the first code range that matches, and the loop
        // covers every entry.
        boolean newBaseScreen = BaseScreen.isSinglePass();
        // The record's own sprite is found from its rowCount through findItemInfo.
        int i = GameScreen.findItemInfo(new Object[]{new Integer(this.group.rowCount)}).spriteId;
        Object[] newObjArr = new Object[5];
        newObjArr[4] = new Integer(3);
        newObjArr[3] = new Integer(y + (MenuScreen6.cellSize / 2));
        newObjArr[2] = new Integer(x + (MenuScreen6.cellSize / 2));
        newObjArr[1] = new Integer(i);
        newObjArr[0] = graphics;
        SpriteData.drawSprite(newObjArr);
        boolean z = newBaseScreen;
        // Shifting by the list's scroll and clipping to the grid keeps the row scrolling with the
        // list; both changes are undone before paint returns.
        graphics.translate(0, GridSelector.lastScrollX);
        graphics.setClip(0, 0, MenuScreen6.columns * MenuScreen6.cellSize, MenuScreen6.listHeight);
        if (this.phase == MenuScreen6.selectedIndex) {
            // Example: rowCount 3, cellSize 40, headerOffset 20 and scale 1 give 120 + 80 + 20 -
            // 60 = 160.
            int rowY = MenuScreen6.rowCount * MenuScreen6.cellSize + (MenuScreen6.cellSize << 1) + MenuScreen6.headerOffset - 60 * MenuView.scale;
            int i2 = 0;
            do {
                if (i2 >= this.group.heights.length) {
                    break;
                }
                Item item;
                drawn:
                {
                    // Codes below 50 draw a shape frame, 50 to 99 an icon, and 100 or more a
                    // sprite; the ranges also use different lookups for the held item.
                    if (this.group.heights[i2] < 50) {
                        item = GameScreen.findStockItem(new Object[]{new Integer(this.group.heights[i2])});
                        SpriteData.findShape(new Object[]{new Integer(this.group.heights[i2])}).drawFrame(new Object[]{graphics, new Integer(7), new Integer(slotX(i2)), new Integer(rowY), new Integer(3)});
                        if (!z) {
                            break drawn;
                        }
                    }
                    if (this.group.heights[i2] < 100) {
                        item = GameScreen.findStockItem(new Object[]{new Integer(this.group.heights[i2])});
                        int iconIndex = SpriteData.findInfo(new Object[]{new Integer(this.group.heights[i2])}).iconIndex;
                        GameStore.drawIcon(new Object[]{graphics, new Integer(iconIndex), new Integer(slotX(i2)), new Integer(rowY), new Integer(3)});
                        if (!z) {
                            break drawn;
                        }
                    }
                    item = GameScreen.findItemByCode(new Object[]{new Integer(this.group.heights[i2])});
                    int spriteId = GameScreen.findItemInfo(new Object[]{new Integer(this.group.heights[i2])}).spriteId;
                    SpriteData.drawSprite(new Object[]{graphics, new Integer(spriteId), new Integer(slotX(i2)), new Integer(rowY), new Integer(3)});
                }
                RecordSource font = GameCanvas.fontTiny;
                // The large font marks a shortfall. If 5 are needed and 3 are held, or no item is
                // found, the amount is drawn in fontLarge.
                if (item == null || item.value < this.group.widths[i2]) {
                    font = GameCanvas.fontLarge;
                }
                font.open(new Object[]{graphics, String.valueOf(this.group.widths[i2]), new Integer(slotX(i2) - 1), new Integer(rowY + 8 * MenuView.scale), new Integer(2)});
                if (i2 != this.group.heights.length - 1) {
                    // A separator text is placed half a slot to the right, between adjacent
                    // entries only and not after the last.
                    GameCanvas.fontTiny.open(new Object[]{graphics, "", new Integer(slotX(i2) + 15 * MenuView.scale), new Integer(rowY), new Integer(2)});
                }
                i2++;
            } while (!z);
        }
        // Restores the clip to the visible grid rows less the bottom margin before the translation
        // is reversed.
        graphics.setClip(0, 0, MenuScreen6.columns * MenuScreen6.cellSize, MenuScreen6.visibleRows * MenuScreen6.cellSize - MenuScreen6.bottomMargin);
        graphics.translate(0, -GridSelector.lastScrollX);
    }

    public final void showDetails(Object[] objArr) {
        if (this.phase == MenuScreen6.selectedIndex) {
            MenuScreen6.clearPopups(new Object[0]);
            MenuScreen6.addMessage(new Object[]{""});
            MenuScreen6.addMessage(new Object[]{""});
            String[] labels = LABELS;
            MenuScreen6.addMessage(new Object[]{new StringBuffer().append(labels[1]).append(this.group.columnCount).append(labels[0]).append(this.group.rowCount).toString()});
            MenuScreen6.addMessage(new Object[]{this.group.itemName});
            MenuScreen6.addMessage(new Object[]{StringTable.amountLabel + this.group.itemId + ""});
            Sprite findItemInfo = GameScreen.findItemInfo(new Object[]{new Integer(this.group.rowCount)});
            // primaryCost takes precedence. secondaryCost is shown only when primaryCost is not
            // positive, and no price line appears when neither is positive.
            if (findItemInfo.primaryCost > 0) {
                MenuScreen6.addMessage(new Object[]{StringTable.priceLabel + GameCanvas.formatNumber(new Object[]{new Integer(findItemInfo.primaryCost)}) + StringTable.priceSuffix});
            } else if (findItemInfo.secondaryCost > 0) {
                MenuScreen6.addMessage(new Object[]{StringTable.priceLabel + GameCanvas.formatNumber(new Object[]{new Integer(findItemInfo.secondaryCost)}) + StringTable.priceSuffix});
            }
        }
    }
}
