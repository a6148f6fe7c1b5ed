package unnamed;

import main.GameCanvas;

/**
 * Runs the login screen's input prompt: sends the typed text to the server and waits for the answer.
 */
final class SessionStarter2 {
    private final MenuScreen3 screen;
    private final String text;

    SessionStarter2(MenuScreen3 screen, String text) {
        this.screen = screen;
        this.text = text;
    }

    public final void start(Object[] args) {
        // Help opens before the text is sent.
        GameCanvas.openHelp(new Object[0]);
        // The text goes with 0 as its second argument.
        DebugReporter.getInstance(new Object[0]).sendOwnString(new Object[]{text, new Integer(0)});
    }
}
