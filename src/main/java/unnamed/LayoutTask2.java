/*
 * Runs when an editor item is chosen. It resets the owning editor's view and, if a position was
 * saved, moves the cursor, camera and scroll position back to it. It then switches the editor into
 * placing and edit mode for this handler's index. Finally it replaces the left action with one
 * that writes the index and title, and clears the down and right actions.
 */
package unnamed;

import main.DebugToDeath;

final class LayoutTask2 implements TaskHandler {

    final MapEditor owner;
    private final int index;
    private final String title;

    LayoutTask2(MapEditor owner, int index, String title) {
        this.owner = owner;
        this.index = index;
        this.title = title;
    }

    public final void execute(Object[] params) {
        MapEditor.accessResetView(new Object[]{owner});
        // A saved X of -1 means nothing was saved, so the cursor and camera stay where the reset
        // left them.
        if (MapEditor.getSavedX(new Object[]{owner}) != -1) {
            MapEditor.setCursorX(new Object[]{owner, new Integer(MapEditor.getSavedX(new Object[]{owner}))});
            MapEditor.setCursorY(new Object[]{owner,
                    new Integer(MapEditor.getSavedY(new Object[]{owner}))
            });
            // Cells become camera pixels at 24 per cell, so a saved X of 3 gives camera.x 72. The
            // scroll position is that pixel value times MenuView.scale.
            DebugToDeath.camera.x = MapEditor.getSavedX(new Object[]{owner}) * 24;
            DebugToDeath.camera.y = MapEditor.getSavedY(new Object[]{owner}) * 24;
            ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{
                    new Integer(DebugToDeath.camera.x * MenuView.scale),
                    new Integer(DebugToDeath.camera.y * MenuView.scale)
            });
        }
        MapEditor.placing = true;
        MapEditor.editMode = true;
        MapEditor.setSelectedIndex(new Object[]{owner, new Integer(index)});
        // The write action gets this handler plus the same index and title, so it acts on the item
        // just selected.
        owner.leftItem = new ActionItem(StringTable.actionLabel,
                new FieldWriteAction(this, index, title)
        );
        owner.downItem = null;
        owner.rightItem = null;
    }
}
