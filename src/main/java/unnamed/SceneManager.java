package unnamed;

import main.GameCanvas;

/** Switches the game scene by handing the scene code to the current screen. */
public final class SceneManager {

    private static SceneManager instance;
    public int scene = -1;

    public static SceneManager getInstance(Object[] args) {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    public void changeScene(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        int param = ((Integer) args[1]).intValue();
        scene = code;
        BaseScreen screen = GameCanvas.currentScreen;
        if (screen != null) {
            screen.handleAction(new Object[]{new Integer(code), new Integer(param)});
        }
    }
}
