package unnamed;

import main.GameCanvas;

/**
 * World-map menu entry for a pending server notice: shows its text and drops it from the menu.
 */
final class ConfirmDialog implements TaskHandler {
    private final MapScreen screen;
    private final String text;

    ConfirmDialog(MapScreen screen, String text) {
        this.screen = screen;
        this.text = text;
    }

    public final void execute(Object[] args) {
        MapScreen.pendingDialog = null;
        GameCanvas.openFile(new Object[]{text});
    }
}
