package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An ActionItem that draws a shape for its Item, looked up by the item's key, using frame 7 at the
 * given position.
 */
final class ItemIcon extends ActionItem {
    private final Item item;

    ItemIcon(GameScreen screen, String name, int x, int width, Item item) {
        super(name, 5, width);
        this.item = item;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        short key = item.key;
        // The shape is looked up again on every paint, so a change to item.key shows on the next
        // paint.
        SpriteDrawer sprite = SpriteData.findShape(new Object[]{new Integer(key)});
        sprite.drawFrame(new Object[]{g, new Integer(7), new Integer(x), new Integer(y), new Integer(3)});
    }
}
