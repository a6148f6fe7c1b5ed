package unnamed;

/**
 * Closing the world map's pending-message menu: the message is read, so it leaves the map's menu.
 */
final class MapScreenAction implements TaskHandler {
    private final MapScreen screen;

    MapScreenAction(MapScreen screen) {
        this.screen = screen;
    }

    /**
     * Drops the pending message before closing the dialog, so the map's menu no longer offers it.
     */
    public final void execute(Object[] args) {
        MapScreen.pendingDialog = null;
        main.GameCanvas.closeDialog(new Object[0]);
    }
}
