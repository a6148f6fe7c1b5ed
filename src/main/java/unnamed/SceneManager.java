package unnamed;

import main.GameCanvas;

/**
 * Switches the game scene. 25 leaves the farm for the world: the world's packet handler and the world screen
 * (MainScreen) come back. 155 is the sound toggle: off as the sound question's off entry does it (ErrorHandler),
 * on at the volume of its first on entry (50, DelayedAction). Any other code goes to the current screen with its
 * argument.
 */
public final class SceneManager {

    private static SceneManager instance;

    public static SceneManager getInstance(Object[] args) {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    public void changeScene(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        int param = ((Integer) args[1]).intValue();
        if (code == 25) {
            PacketHandler4.install(new Object[0]);
            MainScreen.getInstance(new Object[0]).reload(new Object[0]);
            return;
        }
        if (code == 155) {
            SettingsCanvas settings = SettingsCanvas.getInstance(new Object[0]);
            if (settings.level > 0) {
                new ErrorHandler(SoundPlayer.instance).execute(new Object[0]);
            } else {
                settings.save(new Object[]{new Integer(50)});
            }
            return;
        }
        BaseScreen screen = GameCanvas.currentScreen;
        if (screen != null) {
            screen.handleAction(new Object[]{new Integer(code), new Integer(param)});
        }
    }
}
