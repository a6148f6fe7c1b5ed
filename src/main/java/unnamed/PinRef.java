package unnamed;

import javax.microedition.lcdui.Graphics;

/** An animation pinned to a map position: its id and the tiles shown one per frame. */
public class PinRef {
    public short id;
    public Drawable2[] frames = new Drawable2[0];

    /**
     * A frame outside the array or a null tile draws nothing, so an empty frames array is
     * harmless. The tile is centred on x, y.
     */
    public void draw(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        int frame = ((Integer) args[3]).intValue();
        if (frame < 0 || frame >= frames.length || frames[frame] == null) {
            return;
        }
        frames[frame].draw(new Object[]{g, new Integer(x), new Integer(y), new Integer(Graphics.HCENTER | Graphics.VCENTER)});
    }
}
