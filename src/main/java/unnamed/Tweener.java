/*
 * Holds the grid cell and current position of one moving piece and steps it toward a target,
 * halving the gap each call. The paint methods hand the graphics context and this object to the
 * canvas's resource loader.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Tweener {
    public byte cell;
    public byte kind;
    /**
     * col and row are set from cell in the constructor, four cells per row.
     */
    public int col;
    public int row;
    /**
     * 0 for columns 0 and 1, and 1 for columns 2 and 3.
     */
    public int half;
    public int curX;
    public int curY;
    public int targetX;
    public int targetY;
    public int tolerance;
    public boolean flagV;
    public boolean flagQ;
    /**
     * A permutation of 0..12; the rotated constructor shifts it so it starts at 11.
     */
    public int[] order;

    public final void paintLayer1(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        main.GameCanvas.resourceLoader.track(new Object[]{graphics, this});
    }

    public final void paintLayer2(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        main.GameCanvas.resourceLoader.emit(new Object[]{graphics, this});
    }

    public final void paintLayer3(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        main.GameCanvas.resourceLoader.validate(new Object[]{graphics, this});
    }

    public final void paintHighlight(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        // args[1] must be a Boolean; unboxing a null here throws.
        boolean highlighted = (Boolean) args[1];
        main.GameCanvas.resourceLoader.measure(new Object[]{graphics, this, new Boolean(highlighted)});
    }

    public Tweener(byte cell) {
        this.cell = cell;
        this.kind = 0;
        // For cell 6: col 2, row 1, half 1.
        this.col = this.cell % 4;
        this.row = this.cell / 4;
        this.half = this.col < 2 ? 0 : 1;
        this.order = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    }

    public Tweener(byte cell, boolean rotated) {
        this(cell);
        if (rotated) {
            this.order = new int[]{11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        }

    }

    // Moves halfway toward the target; returns -1 when already there, 0 when snapped,
    // 2 when within a fifth of the tolerance, otherwise 1.
    public final int stepTowardTarget(Object[] args) {
        if (this.curX == this.targetX && this.curY == this.targetY) {
            return -1;
        }

        // Integer division truncates toward zero, so gaps of up to 3 in both axes snap. For
        // example, cur 10 and target 13 give 3/2 = 1, so the piece jumps to 13.
        if (Math.abs((this.targetX - this.curX) / 2) <= 1 && Math.abs((this.targetY - this.curY) / 2) <= 1) {
            this.curX = this.targetX;
            this.curY = this.targetY;
            return 0;
        }

        if (this.curX != this.targetX) {
            // For example, cur 0 and target 20 moves to 10, then 15.
            this.curX += (this.targetX - this.curX) / 2;
        }

        if (this.curY != this.targetY) {
            this.curY += (this.targetY - this.curY) / 2;
        }

        // tolerance / 5 also truncates, so a tolerance below 5 gives a threshold of 0.
        return ColorUtil.distance(new Object[]{new Integer(this.curX), new Integer(this.curY), new Integer(this.targetX), new Integer(this.targetY)}) <= this.tolerance / 5 ? 2 : 1;
    }
}
