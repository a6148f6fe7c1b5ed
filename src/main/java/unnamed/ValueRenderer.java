/*
 * A list entry that gives its superclass the label, the fixed value 17 and iconIndex. Its paint
 * asks GameStore.drawIcon to draw the icon for the source Cycler's current count at the x and y
 * from params.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ValueRenderer extends ActionItem {

    /**
     * Source of the value drawn by this entry.
     */
    private final Cycler source;

    ValueRenderer(final ItemListScreen owner, final String label, final int width, final int iconIndex, final Cycler source) {
        super(label, 17, iconIndex);
        this.source = source;
    }

    @Override
    public final void paint(final Object[] params) {
        final Graphics graphics = (Graphics) params[0];
        final int startX = ((Integer) params[1]).intValue();
        final int startY = ((Integer) params[2]).intValue();
        final int centerY = startY;
        final int centerX = startX;
        GameStore.drawIcon(new Object[]{graphics, new Integer(source.count), new Integer(centerX), new Integer(centerY), new Integer(3)});
    }
}
