package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A timed speech-bubble message: wrapped text in a framed box that closes after its number of frames.
 */
public class Popup {
    public String[] content;
    public int height;
    public int width;
    public int posX;
    public int posY;
    public byte style;
    private int duration;
    private int startFrame;

    /**
     * With no content and zero duration this popup counts as closed and expired at once.
     */
    public Popup() {
        this.duration = 0;
        this.startFrame = GameCanvas.frameCounter;
    }

    public Popup(int duration, String text, byte style) {
        this.style = style;
        refresh(new Object[]{new Integer(duration), text});
    }

    public void refresh(Object[] args) {
        this.duration = ((Integer) args[0]).intValue();
        String text = (String) args[1];
        this.startFrame = GameCanvas.frameCounter;
        // Width is two thirds of the screen, and text wraps 8 pixels narrower. Example: a 240 px
        // screen gives 160 wide, wrapped at 152. Three 12 px lines give height 44.
        this.width = GameCanvas.screenWidth * 2 / 3;
        this.content = text == null ? null
                : GameCanvas.fontSmall.names(new Object[]{text, new Integer(this.width - 8)});
        int lines = this.content == null ? 0 : this.content.length;
        this.height = lines * GameCanvas.fontSmall.size(new Object[0]) + 8;
    }

    public void setPosition(Object[] args) {
        this.posX = ((Integer) args[0]).intValue();
        this.posY = ((Integer) args[1]).intValue();
    }

    public boolean isExpired(Object[] args) {
        // Counted in frames since refresh; a duration of zero expires immediately.
        return GameCanvas.frameCounter - this.startFrame >= this.duration;
    }

    public boolean isDone(Object[] args) {
        return isExpired(args);
    }

    public boolean isClosed(Object[] args) {
        return this.content == null || isExpired(args);
    }

    public void draw(Object[] args) {
        Graphics g = (Graphics) args[0];
        if (this.content == null) {
            return;
        }
        // The box is centred horizontally on posX with its top at posY; lines start 4 pixels below
        // it.
        int left = this.posX - this.width / 2;
        // The trailing 0 means only a nonzero style gets the border.
        show(new Object[]{g, new Integer(left), new Integer(this.posY), new Integer(this.width),
                new Integer(this.height), new Integer(0xffffff), new Integer(this.style), new Integer(0)});
        int lineHeight = GameCanvas.fontSmall.size(new Object[0]);
        for (int i = 0; i < this.content.length; i++) {
            GameCanvas.fontSmall.open(new Object[]{g, this.content[i], new Integer(this.posX),
                    new Integer(this.posY + 4 + i * lineHeight), new Integer(2)});
        }
    }

    public void paint(Object[] args) {
        draw(args);
    }

    public static void show(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        int w = ((Integer) args[3]).intValue();
        int h = ((Integer) args[4]).intValue();
        int color = ((Integer) args[5]).intValue();
        int border = ((Integer) args[6]).intValue();
        g.setColor(color);
        g.fillRoundRect(x, y, w, h, 8, 8);
        // A border is drawn for a nonzero border value, or when the call passes fewer than eight
        // arguments. The outline is one pixel smaller so it stays inside the fill.
        if (border != 0 || args.length < 8) {
            g.setColor(0);
            g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
        }
    }
}
