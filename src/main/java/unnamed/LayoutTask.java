/*
 * Places an item at the owning MapEditor's cursor, writes it through PacketWriter3, then shows the
 * tile group named by label.
 */
package unnamed;

final class LayoutTask implements TaskHandler {
    private final ItemData source;
    private MapEditor owner;
    private final String label;

    LayoutTask(MapEditor owner, ItemData source, String label) {
        this.owner = owner;
        this.source = source;
        this.label = label;
    }

    public final void execute(Object[] host) {
        // Cursor cells are scaled by 24, so cursor (3, 2) gives pixel position (72, 48).
        int col = MapEditor.getCursorX(new Object[]{owner}) * 24;
        MapObject2 item = new MapObject2(1, col, MapEditor.getCursorY(new Object[]{owner}) * 24, 1, source.baseAttack);
        PacketWriter3.getInstance(new Object[0]).writeItemRecord(new Object[]{item});

        MapEditor.accessShowTileGroup(new Object[]{owner, label});
    }

}
