/*
 * A list entry that paints one frame of the active ItemListView, chosen by the index given at
 * construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TileRenderer extends ActionItem {

    /**
     * Frame index drawn by this entry.
     */
    private final int index;

    TileRenderer(final ItemListScreen owner, final String label, final int width, final int iconIndex) {
        super(label, width);
        index = iconIndex;
    }

    @Override
    public final void paint(final Object[] params) {
        final Graphics g = (Graphics) params[0];
        final int startX = ((Integer) params[1]).intValue();
        final int startY = ((Integer) params[2]).intValue();
        // index / frameCount is passed first and index % frameCount second: with a frameCount of
        // 8, index 19 gives 2 and 3.
        ItemListView.activeView.drawFrameAt(new Object[]{new Integer(index / ItemListView.activeView.frameCount),
                new Integer(index % ItemListView.activeView.frameCount), new Integer(startX), new Integer(startY),
                new Integer(3), g});
    }
}
