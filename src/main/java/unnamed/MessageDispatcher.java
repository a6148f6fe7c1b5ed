/*
 * When executed, it ignores its arguments and opens a submenu holding the stored message and an
 * action wrapping the stored map screen.
 */
package unnamed;

final class MessageDispatcher implements TaskHandler {
    private String message;
    private MapScreen client;

    public MessageDispatcher(MapScreen client, String message) {
        this.client = client;
        this.message = message;
    }

    public final void execute(Object[] args) {
        main.GameCanvas.openSubMenu(new Object[]{this.message, new MapScreenAction(this.client)});
    }
}
