/*
 * Abstract base holding a drawing offset, flags and state; paint and update do nothing unless a
 * subclass overrides them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Scale {
    public static int screenScale = MenuView.scale;
    public int offsetX;
    public int offsetY;
    public byte flags = 0;
    public short state = 0;

    public void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
    }

    public void update(Object[] args) {

    }
}
