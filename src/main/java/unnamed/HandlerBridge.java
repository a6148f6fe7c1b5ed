package unnamed;

import main.GameCanvas;

/**
 * Button of the tool layer's icon list: closes the open menus, then runs the button's action.
 */
final class HandlerBridge implements TaskHandler {
    private final ItemListScreen screen;
    private final TaskHandler handler;

    HandlerBridge(ItemListScreen screen, TaskHandler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    /**
     * Dialogs are closed before the action runs, so anything the action opens stays open. A null
     * handler only closes them.
     */
    public final void execute(Object[] args) {
        GameCanvas.closeDialog(new Object[0]);
        if (handler != null) {
            handler.execute(args);
        }
    }
}
