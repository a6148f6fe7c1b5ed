/*
 * An ActionItem that paints the fixed sprite 61 at the given x and y through
 * SpriteData.drawSprite, passing the same trailing constant 3 as the other icons.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HelpIcon extends ActionItem {
    HelpIcon(GameScreen screen, String text, int x) {
        super(text, 14);
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        int spriteId = 61;
        SpriteData.drawSprite(new Object[]{g, new Integer(spriteId), new Integer(x), new Integer(y), new Integer(3)});
    }
}
