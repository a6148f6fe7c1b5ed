package unnamed;

import main.GameCanvas;

/**
 * Confirm of the two-field form that AppSetup builds: checks the fields as the other forms do and sends both texts.
 */
final class Session implements TaskHandler {
    private final MainScreen screen;
    private final TextInput[] inputs;

    Session(MainScreen screen, TextInput[] inputs) {
        this.screen = screen;
        this.inputs = inputs;
    }

    public final void execute(Object[] args) {
        // Nothing is sent unless both fields pass validatePlayers; the form then stays open.
        if (MainScreen.validatePlayers(new Object[]{inputs})) {
            DebugReporter.getInstance(new Object[0]).sendStringPair(new Object[]{
                inputs[0].getText(new Object[0]), inputs[1].getText(new Object[0])
            });
            // Help opens before the popup is cleared, the reverse of ServerTask.
            GameCanvas.openHelp(new Object[0]);
            GameCanvas.popupScreen = null;
        }
    }
}
