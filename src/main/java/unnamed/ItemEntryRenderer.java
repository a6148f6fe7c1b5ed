/*
 * Paints a centred vertical stack: a title, two slots side by side, the item image with an
 * optional bonus line, and then a subtitle. Every block is positioned from MenuScreen6.listWidth
 * and the font heights. paint keeps a running y coordinate and advances it after each block, so
 * moving or resizing one block shifts everything below it. Showing details forwards to the
 * right-hand slot's update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

final class ItemEntryRenderer extends ActionItem {

    /**
     * Heading drawn at the top of the entry.
     */
    private final String title;

    /**
     * Slot drawn on the left.
     */
    private final Slot primaryRow;

    /**
     * Slot drawn on the right.
     */
    private final Slot secondaryRow;

    /**
     * Identifier of the associated game item.
     */
    private final short itemId;

    /**
     * Bonus value, shown only when positive.
     */
    private final byte bonus;

    /**
     * Percentage shown next to the bonus.
     */
    private final byte bonusPercent;

    /**
     * Text drawn below the slots.
     */
    private final String subtitle;

    /**
     * Prefix put in front of the bonus numbers in paint; it is set once by the static block below.
     */
    private static final String bonusLabel;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int key = 67;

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
                            mask = 47;
                            break;
                        case 1:
                            mask = 30;
                            break;
                        case 2:
                            mask = 25;
                            break;
                        case 3:
                            mask = 125;
                            break;
                        case 4:
                            mask = 119;
                            break;
                        case 5:
                            mask = 20;
                            break;
                        default:
                            mask = 26;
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
                bonusLabel = new String(buffer).intern();
                break;
            }
            decodeNext = true;
        }
    }

    /**
     * The heading drawn by paint comes from label. The title parameter is only passed to the
     * superclass, which here receives no callback.
     */
    ItemEntryRenderer(final MainScreen owner, final String title, final TaskHandler callback,
                      final String label, final Slot activeSlot, final Slot clipboardSlot,
                      final short itemId, final byte primaryBonus, final byte secondaryBonus,
                      final String description) {
        super(title, (TaskHandler) null);
        this.title = label;
        this.primaryRow = activeSlot;
        this.secondaryRow = clipboardSlot;
        this.itemId = itemId;
        this.bonus = primaryBonus;
        this.bonusPercent = secondaryBonus;
        this.subtitle = description;
    }

    @Override
    public final void paint(final Object[] params) {
        final Graphics graphics = (Graphics) params[0];
        final int startX = ((Integer) params[1]).intValue();
        final int centerY = ((Integer) params[2]).intValue();
        int centerX;
        // Despite its name, centerX holds the running y coordinate, which starts 15 scaled pixels
        // from the top.
        centerX = 15 * MenuView.scale;
        final RecordSource smallFont = GameCanvas.fontSmall;
        final String titleText = title;
        // Title, image, bonus and subtitle share the horizontal centre listWidth / 2 - 7; with a
        // listWidth of 240 that is 113.
        final int drawX = MenuScreen6.listWidth / 2 - 7;
        smallFont.open(new Object[]{graphics, titleText, new Integer(drawX), new Integer(centerX), new Integer(2)});
        // Moves down past the slot height, one small-font line and another 15 scaled pixels, so
        // the slots sit below the title.
        centerX += primaryRow.height + GameCanvas.fontSmall.size(new Object[0]) + 15 * MenuView.scale;
        final Slot photoSlot = primaryRow;
        Slot primary = photoSlot;
        // The two slots are centred on the first and third quarters: for a listWidth of 240, x is
        // 53 here and 173 for the secondary slot.
        final int left = MenuScreen6.listWidth / 4 - 7;
        final Object[] arguments = new Object[4];
        arguments[3] = new Boolean(true);
        arguments[2] = new Integer(centerX);
        arguments[1] = new Integer(left);
        arguments[0] = graphics;
        photoSlot.draw(arguments);
        final Slot secondary = secondaryRow;
        final int centerXPos = MenuScreen6.listWidth / 4 * 3 - 7;
        secondary.draw(new Object[]{graphics, new Integer(centerXPos), new Integer(centerX), new Boolean(true)});
        GameStore.getEntity(new Object[]{new Integer(itemId)});
        final ImageFrame itemImage = GameStore.getEntity(new Object[]{new Integer(itemId)});
        // An index of -1 means there is no image, which also suppresses the bonus line.
        if (itemImage.index != -1) {
            // The image is centred half a slot height above the slot row's y, between the two
            // slots.
            graphics.drawImage(itemImage.image, MenuScreen6.listWidth / 2 - 7, centerX - primary.height / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (bonus > 0) {
                final RecordSource tinyFont = GameCanvas.fontTiny;
                // With bonus 3 and bonusPercent 10, this reads bonusLabel followed by 3+10%.
                final String bonusText = bonusLabel + bonus + "+" + bonusPercent + "%";
                final int bonusX = MenuScreen6.listWidth / 2 - 7;
                tinyFont.open(new Object[]{graphics, bonusText, new Integer(bonusX), new Integer(centerX), new Integer(2)});
                centerX += GameCanvas.fontTiny.size(new Object[0]);
                final int markerX = MenuScreen6.listWidth / 2 - 8;
                // Drawn one tiny-font line lower and one pixel left of the text centre, with
                // bonusPercent as its value.
                MainScreen.drawText(new Object[]{graphics, "", new Integer(markerX), new Integer(centerX), new Integer(bonusPercent)});
            }
        }
        // Leaves a gap of two tiny-font lines whether or not the bonus was drawn; the subtitle is
        // then raised by 5 pixels.
        centerX += GameCanvas.fontTiny.size(new Object[0]) << 1;
        final RecordSource subtitleFont = GameCanvas.fontSmall;
        final String subtitleText = subtitle;
        final int subtitleX = MenuScreen6.listWidth / 2 - 7;
        subtitleFont.open(new Object[]{graphics, subtitleText, new Integer(subtitleX), new Integer(centerX - 5), new Integer(2)});
    }

    @Override
    public final void showDetails(final Object[] params) {
        secondaryRow.update(new Object[0]);
    }
}
