package unnamed;

/**
 * Second button of the house editor's purchase dialog: places the bought object at the cursor paid with the second
 * price (variant 2), then shows its group again.
 */
final class PurchaseAltAction implements TaskHandler {
    private MapEditor owner;
    private final ItemData source;
    private final String label;

    PurchaseAltAction(MapEditor owner, ItemData source, String label) {
        this.owner = owner;
        this.source = source;
        this.label = label;
    }

    public final void execute(Object[] args) {
        // Cursor cells become pixels at 24 per cell; cursor (3, 5) gives (72, 120).
        int col = MapEditor.getCursorX(new Object[]{owner}) * 24;
        int row = MapEditor.getCursorY(new Object[]{owner}) * 24;
        MapObject2 item = new MapObject2(1, col, row, 2, source.baseAttack);
        PacketWriter3.getInstance(new Object[0]).writeItemRecord(new Object[]{item});
        // The group is shown again after the record is written, so more items can be bought.
        MapEditor.accessShowTileGroup(new Object[]{owner, label});
    }
}
