/*
 * Draws a sprite whose tile is found through the inherited link id, either whole or one part at a
 * time, with offsets and source rectangles multiplied by the menu scale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteRenderer2 extends Drawable2 {
    public short imageId;

    public final void render(Object[] _obf_args) {
        Graphics g = (Graphics) _obf_args[0];
        int x = (Integer) _obf_args[1];
        int y = (Integer) _obf_args[2];
        ((Integer) _obf_args[3]).intValue();
        int anchor = (Integer) _obf_args[4];
        boolean b = !BaseScreen.isFlagged();
        short tileId = this.link;
        TileDrawer2 t = (TileDrawer2) GameStore.getTile(new Object[]{new Integer(tileId)});
        // When the current frame is the tile's first part, that part is drawn straight from the
        // picture; unless the base screen is flagged this returns, otherwise the tile's own draw
        // runs as well.
        if (this.frameId == t.tileIds[0]) {
            SpriteFrame tile = GameStore.tiles[t.tileIds[0]];
            g.drawRegion(GameStore.getPicture(new Object[]{new Integer(this.imageId)}).image, tile.srcX * MenuView.scale, tile.srcY * MenuView.scale, tile.srcWidth * MenuView.scale, tile.srcHeight * MenuView.scale, 0, x, y, anchor);
            if (b) return;
        }

        t.draw(new Object[]{g, new Integer(x), new Integer(y), new Integer(anchor)});
    }

    public final void renderPart(Object[] _obf_args) {
        Graphics g = (Graphics) _obf_args[0];
        int index = (Integer) _obf_args[1];
        int x = (Integer) _obf_args[2];
        int y = (Integer) _obf_args[3];
        int transform = (Integer) _obf_args[4];

        //Get Tile by ID
        short tileId = this.link;
        TileDrawer2 tile =
                (TileDrawer2) GameStore.getTile(new Object[]{new Integer(tileId)});
        //Get Sprite from Tile by Index
        SpriteFrame re =
                GameStore.tiles[tile.tileIds[index]];

        // For the mirrored transform the part's x is reflected around x: with x 100, offset 5,
        // scale 2 and source width 10 it lands at 70 instead of 110.
        GameStore.drawPicture(new Object[]{g, new Integer(this.imageId), new Integer(re.srcX), new Integer(re.srcY), new Integer(re.srcWidth), new Integer(re.srcHeight), new Integer(x + tile.offsetX[index] * MenuView.scale - (transform == Constants.DEFAULT_FLAG_B ? (((tile.offsetX[index] * MenuView.scale) << 1) + re.srcWidth * MenuView.scale) : 0)), new Integer(y + tile.offsetY[index] * MenuView.scale), new Integer(transform), new Integer(0)});
    }
}
