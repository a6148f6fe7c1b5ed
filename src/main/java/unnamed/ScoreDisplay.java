/*
 * Draws a count over a sprite frame chosen by size, using a different image and font on screens up
 * to 200 pixels wide.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScoreDisplay {

    private int x;

    private int y;

    int count;

    private int size;

    public ScoreDisplay(int x, int y, int count, int size) {

        this.x = x;
        this.y = y;
        this.count = count;
        this.size = size;

    }

    public final void draw(Object[] _obf_args) {
        Graphics g = (Graphics) _obf_args[0];
        short img = (short) (main.GameCanvas.screenWidth > 200 ? 870 : 871);
        ImageFrame rf = GameStore.getEntity(new Object[]{new Integer(img)});

        // Nothing is drawn when the image lookup reports index -1; anchor 3 centres the region on
        // x and y.
        if (rf.index != -1) {
            g.drawRegion(rf.image, 0, this.size * PuzzleScreen.spriteWidth, PuzzleScreen.spriteHeight, PuzzleScreen.spriteWidth, 0, this.x, this.y, 3);
            RecordSource f = main.GameCanvas.fontBold;

            if (main.GameCanvas.screenWidth <= 200) {
                f = main.GameCanvas.fontHeader;
            }

            // A positive state index overrides either width-based font choice with the small font.
            if (main.GameCanvas.stateIndex > 0) {
                f = main.GameCanvas.fontSmall;
            }

            f.open(new Object[]{g, String.valueOf(this.count), new Integer(this.x), new Integer(this.y - MenuView.textHeight / 2), new Integer(2)});
        }
    }
}
