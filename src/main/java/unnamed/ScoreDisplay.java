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
        short img = (short) (main.game.screenWidth > 200 ? 870 : 871);
        ImageFrame rf = GameStore.getEntity(new Object[]{new Integer(img)});

        if (rf.index != -1) {
            g.drawRegion(rf.image, 0, this.size * PuzzleScreen.spriteWidth, PuzzleScreen.spriteHeight, PuzzleScreen.spriteWidth, 0, this.x, this.y, 3);
            RecordSource f = main.game.fontBold;

            if (main.game.screenWidth <= 200) {
                f = main.game.fontHeader;
            }

            if (main.game.stateIndex > 0) {
                f = main.game.fontSmall;
            }

            f.open(new Object[]{g, String.valueOf(this.count), new Integer(this.x), new Integer(this.y - MenuView.textHeight / 2), new Integer(2)});
        }
    }
}
