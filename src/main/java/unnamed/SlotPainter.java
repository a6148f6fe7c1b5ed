/*
 * Menu action item that paints two GameStore tiles at one spot. Tile 0 is drawn first, then the
 * tile whose id is slotIds[slotOffset], so the second covers the first. Each tile is placed using
 * its own first offsets and scaled by MenuView.scale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SlotPainter extends ActionItem
{
    private final byte[] slotIds;
    private final int slotOffset;
    
    SlotPainter(final ItemListScreen list, final String s, final int n, final int n2, final byte[] slotIds, final int slotOffset) {
        // The item is always built with the fixed value 19 and n2.
        super(s, 19, n2);
        this.slotIds = slotIds;
        this.slotOffset = slotOffset;
    }
    
    public final void paint(final Object[] array) {
        final Graphics graphics = (Graphics)array[0];
        final int n = (Integer)array[1];
        final int n2 = (Integer)array[2];
        final TileDrawer2 tileDrawer2;
        final TileDrawer2 tile = tileDrawer2 = (TileDrawer2)GameStore.getTile(new Object[] { new Integer(0) });
        // x = n + 2 + offsetX[0] * scale and y = n2 + 21 + 20 * (scale - 1) + offsetY[0] * scale.
        // For example, scale 2 with zero offsets places the tile at (n + 2, n2 + 41).
        tile.draw(new Object[] { graphics, new Integer(n + 2 + tileDrawer2.offsetX[0] * MenuView.scale), new Integer(n2 + 21 + 20 * (MenuView.scale - 1) + tileDrawer2.offsetY[0] * MenuView.scale), new Integer(0) });
        final TileDrawer2 tileDrawer3;
        // The byte id is widened to short, so stored ids above 127 become negative tile ids.
        final TileDrawer2 tile2 = tileDrawer3 = (TileDrawer2)GameStore.getTile(new Object[] { new Integer((short)this.slotIds[this.slotOffset]) });
        tile2.draw(new Object[] { graphics, new Integer(n + 2 + tileDrawer3.offsetX[0] * MenuView.scale), new Integer(n2 + 21 + 20 * (MenuView.scale - 1) + tileDrawer3.offsetY[0] * MenuView.scale), new Integer(0) });
    }
}
