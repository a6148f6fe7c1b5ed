/*
 * Public-field data record whose only behavior is draw, which looks up a cached image by frameId
 * and draws it centered at the given point if the lookup succeeds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Sprite {
    public int column;
    public int kind;
    public int target;
    public int id;
    public int primaryCost;
    public int secondaryCost;
    public int width;
    public int height;
    public int offset;
    public int size;
    public int iconId;
    public int spriteId;
    public int param1;
    public int param2;
    public int gemPrice;
    public int coinPrice;
    public int defKey;
    public int tileCode;
    public int layer;
    public int cost;
    public short code;
    public String description;
    public byte flags2;
    public boolean fixed;
    public boolean sellable;

    public Sprite() {
    }

    /**
     * Sets only the tile coordinates; every other field keeps its default of zero, null or false.
     */
    public Sprite(int x, int y) {
        this.tileX = x;
        this.tileY = y;
    }

    public short frameId;

    public short offsetX;

    public String label;

    public byte blend;

    public boolean mirrored;

    public byte rotation;

    public int tileX;

    public int tileY;

    /**
     * args must hold the Graphics, then x and y as Integers, and args[3] and args[4] must also be
     * Integers because they are cast, though their values are discarded.
     */
    public final void draw(Object[] args) {
        Graphics g = ((Graphics) args[0]);
        int rx = ((Integer) args[1]).intValue();
        int ry = ((Integer) args[2]).intValue();
        ((Integer) args[3]).intValue();
        ((Integer) args[4]).intValue();

        // 이미지 로드
        ImageFrame t = SpriteData.getCachedImage(new Object[]{new Integer(frameId)});

        // 그리기
        if (t.index != -1) {
            // An index of -1 marks a missing frame and nothing is drawn; otherwise the full image
            // is drawn untransformed with anchor 3, centered on (rx, ry).
            g.drawRegion(t.image, 0, 0, t.width, t.height, 0, rx, ry, 3);
        }
    }

}
