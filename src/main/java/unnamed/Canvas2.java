package unnamed;

import javax.microedition.lcdui.Graphics;

/** The scroll bar of scrolling text: its range, its position and its drawing. */
public final class Canvas2 {

    private static Canvas2 instance;
    private int contentHeight;
    private int viewHeight;
    private int target;
    private int offset;

    public static Canvas2 getInstance(Object[] args) {
        if (instance == null) {
            instance = new Canvas2();
        }
        return instance;
    }

    public void setScrollRange(Object[] args) {
        contentHeight = ((Integer) args[0]).intValue();
        viewHeight = ((Integer) args[1]).intValue();
    }

    public void setScrollPosition(Object[] args) {
        target = ((Integer) args[0]).intValue();
        offset = ((Integer) args[1]).intValue();
    }

    public void drawScrollBar(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        // Nothing is drawn when the content fits or the view has no height; this also keeps range
        // above zero for the division below.
        if (contentHeight <= viewHeight || viewHeight <= 0) {
            return;
        }
        int width = 3 * MenuView.scale;
        // The thumb is proportional to the visible share, but at least 6 high: a view of 100 over
        // content of 400 gives 25.
        int thumb = viewHeight * viewHeight / contentHeight;
        if (thumb < 6) {
            thumb = 6;
        }
        int range = contentHeight - viewHeight;
        // The offset is clamped to 0..range so the thumb stays inside the track.
        int position = offset < 0 ? 0 : offset > range ? range : offset;
        int thumbY = y + (viewHeight - thumb) * position / range;
        g.setColor(0x404040);
        g.fillRect(x, y, width, viewHeight);
        // The thumb is grey once offset equals target and white while they differ.
        g.setColor(target == offset ? 0xc0c0c0 : 0xffffff);
        g.fillRect(x, thumbY, width, thumb);
    }
}
