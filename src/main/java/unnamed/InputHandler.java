package unnamed;

import main.GameCanvas;

/** Opens the text-input overlay over the current screen and keeps it laid out. */
public final class InputHandler {

    private static InputHandler instance;
    public static MessageScreen screen;

    public static InputHandler getInstance(Object[] args) {
        if (instance == null) {
            instance = new InputHandler();
        }
        return instance;
    }

    /**
     * Returns the same single instance as getInstance.
     */
    public static InputHandler getCurrent(Object[] args) {
        return getInstance(new Object[0]);
    }

    /**
     * The overlay is the canvas's HUD screen. It is laid out before it becomes the overlay, so its
     * first paint uses fresh sizes.
     */
    public final void open(Object[] args) {
        screen = GameCanvas.hudScreen;
        screen.layout(new Object[0]);
        GameCanvas.overlayScreen = screen;
    }

    public final void refresh(Object[] args) {
        // Lays out again only while this screen is still the overlay; a closed overlay is left
        // alone.
        if (screen != null && GameCanvas.overlayScreen == screen) {
            screen.layout(new Object[0]);
        }
    }
}
