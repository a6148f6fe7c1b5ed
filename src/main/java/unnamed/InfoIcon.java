package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An ActionItem that paints the fixed sprite 62 at the given position through
 * SpriteData.drawSprite, in the same way as the help icon but with a different sprite.
 */
final class InfoIcon extends ActionItem {
    InfoIcon(GameScreen screen, String name, int param) {
        super(name, 12);
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        int sprite = 62;
        SpriteData.drawSprite(new Object[]{g, new Integer(sprite), new Integer(x), new Integer(y), new Integer(3)});
    }
}
