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
        MapEditor.reloadView(new Object[]{owner});
        if (MapEditor.getSavedCol(new Object[]{owner}) != -1) {
            MapEditor.setCursorCol(new Object[]{owner, new Integer(MapEditor.getSavedCol(new Object[]{owner}))});
            MapEditor.setCursorRow(new Object[]{owner,
                    new Integer(MapEditor.getSavedRow(new Object[]{owner}))
            });
            DebugToDeath.camera.x = MapEditor.getSavedCol(new Object[]{owner}) * 24;
            DebugToDeath.camera.y = MapEditor.getSavedRow(new Object[]{owner}) * 24;
            ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{
                    new Integer(DebugToDeath.camera.x * MenuView.scale),
                    new Integer(DebugToDeath.camera.y * MenuView.scale)
            });
        }
        MapEditor.dragging = true;
        MapEditor.editing = true;
        MapEditor.setSelectedIndex(new Object[]{owner, new Integer(index)});
        owner.pendingAction = new ActionItem(StringTable.actionLabel,
                new FieldWriteAction(this, index, title)
        );
        owner.pendingEntry = null;
        owner.pendingResult = null;
    }
}
