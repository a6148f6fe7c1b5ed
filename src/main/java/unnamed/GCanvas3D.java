package unnamed;

import javax.microedition.lcdui.Image;

/** The off-screen buffer of the 3-D view: its mode, frame count and image, released when not in use. */
public final class GCanvas3D {

    /**
     * Set from args[0], which must be an Integer.
     */
    public static int mode = -1;
    public static Image buffer;
    public static int frame;

    public static void setMode(Object[] args) {
        mode = ((Integer) args[0]).intValue();
    }

    /**
     * Only the frame count goes back to zero; the mode and the buffer stay as they are.
     */
    public static void reset(Object[] args) {
        frame = 0;
    }

    /**
     * Drops this class's reference to the buffer image; mode and frame are kept.
     */
    public static void release(Object[] args) {
        buffer = null;
    }
}
