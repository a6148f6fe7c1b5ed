package unnamed;

import javax.microedition.lcdui.Image;

/** A cached picture: index is the second it was last used, or -1 while the picture has not arrived. */
public class ImageFrame {
    public int index = -1;
    public short width;
    public int height;
    public Image image;

    public ImageFrame() {
    }

    public ImageFrame(Image image) {
        this.image = image;
        if (image != null) {
            // Width is narrowed to a short, so widths above 32767 wrap.
            this.width = (short) image.getWidth();
            this.height = image.getHeight();
            // Whole seconds since the epoch. A null image leaves index at -1, the not-arrived
            // mark.
            this.index = (int) (System.currentTimeMillis() / 1000);
        }
    }
}
