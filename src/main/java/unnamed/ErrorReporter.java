package unnamed;

import main.GameCanvas;

/**
 * Drives the screens for the tool layer's automatic play: switches the game to a scene, opens one when it is not
 * already there, and picks an entry on the current screen. Holds the auto-play and initialized flags.
 */
final class ErrorReporter {
    public static boolean autoPlay;
    public static boolean initialized;

    private ErrorReporter() {
    }

    static void showScreen(Object[] args) {
        int scene = ((Integer) args[0]).intValue();
        int param = ((Integer) args[1]).intValue();
        SceneManager.getInstance(new Object[0]).changeScene(new Object[]{new Integer(scene), new Integer(param)});
    }

    static void openDialog(Object[] args) {
        int scene = ((Integer) args[0]).intValue();
        if (Config3.state != scene) {
            showScreen(new Object[]{new Integer(scene), new Integer(-1)});
        }
    }

    static void selectOption(Object[] args) {
        int index = ((Integer) args[0]).intValue();
        if (GameCanvas.currentScreen != null) {
            GameCanvas.currentScreen.showItem(new Object[]{new Integer(index), new Integer(-1)});
        }
    }
}
