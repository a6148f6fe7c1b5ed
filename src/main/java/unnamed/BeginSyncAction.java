/*
 * Places a MapObject2 at the editor's cursor and then shows the tile group. It converts the cursor
 * cell to pixels at 24 per cell, so cell (3, 5) becomes (72, 120). The object is built with type
 * 2, argument 1 and the item's baseAttack, then written through PacketWriter3.
 */
package unnamed;

final class BeginSyncAction implements TaskHandler {

    private MapEditor editor;
    private final ItemData data;
    private final String message;

    BeginSyncAction(MapEditor editor, ItemData data, String message) {
        this.editor = editor;
        this.data = data;
        this.message = message;
    }

    public final void execute(Object[] params) {

        int x = MapEditor.getCursorX(new Object[]{this.editor}) * 24;
        MapObject2 checkMapObject = new MapObject2(2, x, MapEditor.getCursorY(new Object[]{this.editor}) * 24, 1, data.baseAttack);
        PacketWriter3.getInstance(new Object[0]).writeItemRecord(new Object[]{checkMapObject});
        MapEditor.accessShowTileGroup(new Object[]{this.editor, this.message});
    }
}
