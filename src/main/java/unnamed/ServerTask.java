package unnamed;

import main.GameCanvas;

/**
 * Confirm of the top-up screen's two-field card form: sends the payment address with both fields to the server.
 */
final class ServerTask implements TaskHandler {
    private final ItemListScreen3 screen;
    private final String address;
    private final TextInput[] inputs;

    ServerTask(ItemListScreen3 screen, String address, TextInput[] inputs) {
        this.screen = screen;
        this.address = address;
        this.inputs = inputs;
    }

    public final void execute(Object[] args) {
        String first = inputs[0].getText(new Object[0]);
        String second = inputs[1].getText(new Object[0]);
        // Both fields must be filled; otherwise nothing is sent and the form stays open.
        if (first.length() == 0 || second.length() == 0) {
            return;
        }
        // Order is address, first field, second field.
        DebugReporter.getInstance(new Object[0]).sendStringTriple(new Object[]{address, first, second});
        // The popup is cleared before help opens.
        GameCanvas.popupScreen = null;
        GameCanvas.openHelp(new Object[0]);
    }
}
