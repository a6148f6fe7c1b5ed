/*
 * A data holder extending Scale, with public fields for type, position, motion, size, grid place
 * and flags. Its update and paint calls forward to the host Scale, so host must be assigned before
 * either is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Unit extends Scale {
    public short type;
    public int kind;
    public byte speed;
    public int velocityX;
    public int motion;
    public int turnRate;
    public int turnSign;
    public int angle;
    public int baseAngle;
    public int frame;
    public int targetX;
    public int targetY;
    public int value;
    public int itemKey;
    public boolean marked;
    public Scale host;
    public int cost;
    public int size;
    public int row;
    public int column;
    public int offset = 0;
    public int height;
    public int width;
    public byte flags2 = 0;
    public short level;
    public boolean visible;
    public boolean enabled;
    public short posY;
    public short posX;
    public short range;

    public Unit() {
    }

    public Unit(int i, int i2) {
        this.offsetY = i;
        this.offsetX = i2;
    }

    /**
     * i becomes both offsetY and posX, and i2 both offsetX and posY; the short casts truncate
     * values outside -32768..32767.
     */
    public Unit(int i, int i2, int i3) {
        this.offsetY = i;
        this.offsetX = i2;
        this.posX = (short) i;
        this.posY = (short) i2;
        this.type = (short) i3;
    }

    public final void update(Object[] objArr) {
        // The incoming arguments are ignored and the host receives an empty array.
        this.host.update(new Object[0]);
    }

    public final void paint(Object[] objArr) {
        // Only the Graphics from the first argument is passed on to the host.
        this.host.paint(new Object[]{(Graphics) objArr[0]});
    }
}
