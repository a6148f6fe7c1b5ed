/*
 * Draws one frame of a drawable using the per-frame arrays below, which are indexed by the time
 * argument. An inherited id of -1 draws nothing. An id of 2000 or more first tries a cached
 * ImageFrame from GameStore, and falls back to a sprite frame only when BaseScreen enables the
 * fallback. The remaining ids always use the sprite frame. render draws frame 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileDrawer2 extends Drawable2
{

    /**
     * tileIds, offsetX and offsetY are parallel: time must be a valid index into all three.
     */
    public short[] tileIds;

    public byte[] offsetX;

    public byte[] offsetY;

    public byte flags;

    public final void drawTile(Object[] args)
    {
        Graphics g = (Graphics)args[0];
        int time = ((Integer)args[1]).intValue();
        int x = ((Integer)args[2]).intValue();
        int y = ((Integer)args[3]).intValue();
        int facing = ((Integer)args[4]).intValue();
        boolean fallback = BaseScreen.useSpriteFallback();
        if (id == -1)
        {
            return;
        }
        if (id >= 2000)
        {
            Object[] args2 = new Object[1];
            short id = tileIds[time];
            args2[0] = new Integer(id);
            ImageFrame im = GameStore.getCachedEntity(args2);
            if (im.index != -1)
            {
                // When facing equals Constants.DEFAULT_FLAG_B, x moves left by twice the scaled
                // offset plus the image width, so the mirrored image lands on the far side of the
                // anchor. For example, offset 3, scale 2 and width 20 give x + 6 - (12 + 20) = x -
                // 26.
                g.drawRegion(im.image, 0, 0, im.width, im.height, facing, x + offsetX[time] * MenuView.scale - (facing == Constants.DEFAULT_FLAG_B ? (offsetX[time] * MenuView.scale << 1) + im.width : 0), y + offsetY[time] * MenuView.scale, 0);
                return;
            }
            // A missing image is drawn from the sprite frame only when the fallback is on.
            if (!fallback)
            {
                return;
            }
        }
        short tileId = tileIds[time];
        SpriteFrame tile = GameStore.tiles[tileId];
        short number = tile.imageId;
        short coord = tile.srcX;
        short coord1 = tile.srcY;
        short width = tile.srcWidth;
        short height = tile.srcHeight;
        int xpos = x + offsetX[time] * MenuView.scale;
        // This is the same mirroring shift, but here the width term is the sprite source width
        // multiplied by MenuView.scale.
        int xflip = facing == Constants.DEFAULT_FLAG_B ? (offsetX[time] * MenuView.scale << 1) + tile.srcWidth * MenuView.scale : 0;
        int ypos = y + offsetY[time] * MenuView.scale;
        Object[] args1 = new Object[10];
        args1[9] = new Integer(0);
        args1[8] = new Integer(facing);
        args1[7] = new Integer(ypos);
        args1[6] = new Integer(xpos - xflip);
        args1[5] = new Integer(height);
        args1[4] = new Integer(width);
        args1[3] = new Integer(coord1);
        args1[2] = new Integer(coord);
        args1[1] = new Integer(number);
        args1[0] = g;
        GameStore.drawPicture(args1);
    }

    public final void render(Object[] args)
    {
        // Always draws frame 0, passing args[1] to args[3] through as x, y and facing.
        drawTile(new Object[]{args[0], new Integer(0), args[1], args[2], args[3]});
    }

}
