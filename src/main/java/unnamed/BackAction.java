package unnamed;

import main.GameCanvas;

/**
 * Back entry of the option menu: closes the menus and returns to the screen under them.
 */
final class BackAction implements TaskHandler {
    private final OptionMenuBuilder builder;

    BackAction(OptionMenuBuilder builder) {
        this.builder = builder;
    }

    public final void execute(Object[] args) {
        GameCanvas.openHelp(new Object[0]);
    }
}
