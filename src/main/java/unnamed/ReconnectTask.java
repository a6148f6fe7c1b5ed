package unnamed;

/**
 * "Drop" command while moving a placed object in the house editor: sends the move from where it was picked up to
 * the cursor, marks its new cells and leaves the move.
 */
final class ReconnectTask implements TaskHandler {
    private MapEditor owner;
    private final MapObject2 object;

    ReconnectTask(MapEditor owner, MapObject2 object) {
        this.owner = owner;
        this.object = object;
    }

    public final void execute(Object[] args) {
        short tileIndex = object.objectId;
        ItemData item = GameStore.findWaypointById(new Object[]{new Integer(tileIndex)});
        // A blocked spot returns before anything is sent or changed, so the object stays picked
        // up.
        if (MapEditor.accessIsPlacementBlocked(new Object[]{owner, item})) {
            return;
        }
        Position origin = MapEditor.getMoveOrigin(new Object[]{owner});
        int x = MapEditor.getCursorX(new Object[]{owner});
        int y = MapEditor.getCursorY(new Object[]{owner});
        object.offsetY = x * 24;
        object.offsetX = y * 24;
        // The message carries cell coordinates for both the origin and the target, not pixels.
        PacketWriter3.getInstance(new Object[0]).writeSixBytes(new Object[]{
            new Integer(tileIndex), new Integer(origin.x), new Integer(origin.y),
            new Integer(x), new Integer(y), new Integer(object.transform)
        });
        // Runs after the offsets are updated so the new cells are the ones marked; clearing the
        // selection then ends the move.
        owner.markOccupied(new Object[]{object});
        MapEditor.accessClearSelection(new Object[]{owner});
    }
}
