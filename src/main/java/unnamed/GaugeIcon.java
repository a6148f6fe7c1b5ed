/*
 * An ActionItem icon that draws the current count of a shared Cycler through GameStore.drawIcon.
 * Each paint reads the count at draw time, so the icon follows whatever the cycler holds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class GaugeIcon extends ActionItem {
    private final Cycler cycler;

    GaugeIcon(ItemListScreen screen, String text, int x, int width, Cycler cycler) {
        super(text, 18, width);
        this.cycler = cycler;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        // The count is read fresh on every paint, never cached.
        int value = cycler.count;
        // The arguments go in the order graphics, value, x, y, then the constant 3.
        GameStore.drawIcon(new Object[]{g, new Integer(value), new Integer(x), new Integer(y), new Integer(3)});
    }
}
