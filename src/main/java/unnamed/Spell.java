package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A speech bubble over a farm unit: its text, style and place, shown for a number of ticks.
 */
public final class Spell {
    public int ticks;
    public String text;
    public byte style;
    public int posX;
    public int posY;

    public Spell(int ticks, String text, byte style) {
        this.ticks = ticks;
        this.text = text;
        this.style = style;
    }

    public final void setPosition(Object[] args) {
        this.posX = ((Integer) args[0]).intValue();
        this.posY = ((Integer) args[1]).intValue();
    }

    public final boolean update(Object[] args) {
        if (this.ticks > 0) {
            this.ticks--;
        }
        return this.ticks > 0;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        if (this.ticks <= 0 || this.text == null) {
            return;
        }
        RecordSource font = main.GameCanvas.fontSmall;
        int width = font.count(new Object[]{this.text}) + 8;
        int height = font.size(new Object[0]) + 4;
        int x = this.posX * Scale.screenScale - width / 2;
        int y = this.posY * Scale.screenScale - height;
        g.setColor(0xFFFFFF);
        g.fillRoundRect(x, y, width, height, 6, 6);
        g.setColor(this.style == 0 ? 0 : 0xC00000);
        g.drawRoundRect(x, y, width, height, 6, 6);
        font.open(new Object[]{g, this.text, new Integer(x + 4), new Integer(y + 2), new Integer(Graphics.TOP | Graphics.LEFT)});
    }
}
