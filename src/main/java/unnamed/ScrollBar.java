package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The vertical scroll bar beside the server-provided player lists: a track as tall as the visible part
 * and a thumb sized and placed by the scroll range and offset.
 */
public final class ScrollBar {
    private static ScrollBar instance;
    private int total;
    private int visible;
    private int position;
    private int extent;

    public static ScrollBar getInstance(Object[] args) {
        if (instance == null) {
            instance = new ScrollBar();
        }
        return instance;
    }

    public void setRange(Object[] args) {
        this.total = ((Integer) args[0]).intValue();
        this.visible = ((Integer) args[1]).intValue();
    }

    public void setPosition(Object[] args) {
        this.position = ((Integer) args[0]).intValue();
        this.extent = ((Integer) args[1]).intValue();
    }

    public void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        // Nothing is drawn when everything fits or nothing is visible.
        if (this.total <= this.visible || this.visible <= 0) {
            return;
        }
        int width = 3 * MenuView.scale;
        // Thumb is visible squared over total, at least two bar widths. Example: total 200,
        // visible 100, scale 1 gives width 3 and thumb 50.
        int thumb = this.visible * this.visible / this.total;
        if (thumb < 2 * width) {
            thumb = 2 * width;
        }
        // Offset scales position over extent into the free track. Example: position 30, extent
        // 100, track 100, thumb 50 gives 30*50/100 = 15. An extent of zero or less pins it to the
        // top.
        int offset = this.extent > 0 ? this.position * (this.visible - thumb) / this.extent : 0;
        // Clamped so the thumb stays inside the track.
        if (offset < 0) {
            offset = 0;
        } else if (offset > this.visible - thumb) {
            offset = this.visible - thumb;
        }
        g.setColor(0x404040);
        g.fillRect(x, y, width, this.visible);
        g.setColor(0xffffff);
        g.fillRect(x, y + offset, width, thumb);
    }
}
