package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image cut into equal frames, numbered left to right and top to bottom, drawn at a position with an anchor. */
public class TileSheet {
    public Image image;
    public int frameWidth;
    public int frameHeight;
    public int frameCount;
    private int rowCount;

    public TileSheet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        if (image != null && frameWidth > 0 && frameHeight > 0) {
            // frameCount is the number of frames per row, not the total. For example, a 64x32
            // image with 16x16 frames gives frameCount 4 and rowCount 2. A null image or a
            // non-positive frame size leaves both at 0, and then nothing is drawn.
            this.frameCount = image.getWidth() / frameWidth;
            this.rowCount = image.getHeight() / frameHeight;
        }
    }

    public static TileSheet create(Object[] args) {
        String name = (String) args[0];
        int width = ((Integer) args[1]).intValue();
        int height = ((Integer) args[2]).intValue();
        // The result is used without a null check, since its width is read at once.
        Image image = ImageArchive.getImage(new Object[]{name});
        // An image whose name is hidden comes as a 1x1 blank: the sheet gets a blank frame of the size it is drawn at.
        if (image.getWidth() < width || image.getHeight() < height) {
            // A new mutable image of exactly width by height starts all white and holds a single
            // frame.
            image = Image.createImage(width, height);
        }
        return new TileSheet(image, width, height);
    }

    public void drawFrame(Object[] args) {
        int frame = ((Integer) args[0]).intValue();
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        int transform = ((Integer) args[3]).intValue();
        int anchor = ((Integer) args[4]).intValue();
        Graphics g = (Graphics) args[5];
        // Guards the division and remainder below against a zero frameCount.
        if (frameCount <= 0) {
            return;
        }
        // The frame number splits into row = frame / frameCount and column = frame % frameCount.
        // With 4 frames per row, frame 6 is row 1, column 2. A negative frame gives a negative
        // column and is dropped in paintRegion.
        paintRegion(new Object[]{g, new Integer(frame / frameCount), new Integer(frame % frameCount), new Integer(x),
                new Integer(y), new Integer(transform), new Integer(anchor)});
    }

    public void drawTile(Object[] args) {
        // The args are frame, x, y, transform and Graphics. The anchor is fixed at top-left.
        drawFrame(new Object[]{args[0], args[1], args[2], args[3], new Integer(Graphics.TOP | Graphics.LEFT), args[4]});
    }

    /**
     * The args are row, column, x, y, transform and Graphics. Row and column are used as given,
     * with no frame-number split.
     */
    public void drawFrameAt(Object[] args) {
        paintRegion(new Object[]{args[5], args[0], args[1], args[2], args[3], args[4],
                new Integer(Graphics.TOP | Graphics.LEFT)});
    }

    public void drawTileChecked(Object[] args) {
        Graphics g = (Graphics) args[4];
        int x = ((Integer) args[2]).intValue();
        int y = ((Integer) args[3]).intValue();
        // Skips tiles lying wholly outside the clip. The test is inclusive at the edges, so a tile
        // that merely touches the clip is still drawn and the Graphics clip cuts it. The args are
        // row, column, x, y and Graphics, and there is no transform.
        if (x + frameWidth < g.getClipX() || y + frameHeight < g.getClipY()
                || x > g.getClipX() + g.getClipWidth() || y > g.getClipY() + g.getClipHeight()) {
            return;
        }
        paintRegion(new Object[]{g, args[0], args[1], args[2], args[3], new Integer(0),
                new Integer(Graphics.TOP | Graphics.LEFT)});
    }

    private void paintRegion(Object[] args) {
        Graphics g = (Graphics) args[0];
        int row = ((Integer) args[1]).intValue();
        int column = ((Integer) args[2]).intValue();
        int x = ((Integer) args[3]).intValue();
        int y = ((Integer) args[4]).intValue();
        int transform = ((Integer) args[5]).intValue();
        int anchor = ((Integer) args[6]).intValue();
        // Keeps the source rectangle inside the image, since drawRegion throws on a region that
        // falls outside it.
        if (image == null || row < 0 || column < 0 || row >= rowCount || column >= frameCount) {
            return;
        }
        // An anchor of 0 is passed on as TOP|LEFT.
        g.drawRegion(image, column * frameWidth, row * frameHeight, frameWidth, frameHeight, transform, x, y,
                anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
