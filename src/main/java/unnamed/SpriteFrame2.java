/*
 * Plain holder for a frame's image, raw bytes, x/y offsets and delay.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteFrame2 {

    public Image image;

    public byte[] data;

    public short offsetX;

    public short offsetY;

    public short delay;
}
