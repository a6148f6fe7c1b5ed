package unnamed;

import java.util.Vector;

import main.GameCanvas;

/** The shop context: the stock on offer, the chosen entry, the menu entries, and the panel switches it asks for. */
public final class Context {

    private static Context instance;
    public static Vector items = new Vector();
    public static int selectedId; // the farm shown (GameScreen.levelId), which ItemSender's use request names
    public Vector menuEntries = new Vector();

    public static Context getInstance(Object[] args) {
        if (instance == null) {
            instance = new Context();
        }
        return instance;
    }

    public static ItemDef findItem(Object[] args) {
        return SpriteData.findInfo(args);
    }

    /** Shows the panel with the given code: the code and its argument go to the current screen, the farm
     *  (GameScreen.handleAction 8: the inventory; 10: tend-all goes on to the next unit). */
    public void showPanel(Object[] args) {
        switchPanel(args);
    }

    public void switchPanel(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        int param = ((Integer) args[1]).intValue();
        BaseScreen screen = GameCanvas.currentScreen;
        if (screen != null) {
            screen.handleAction(new Object[]{new Integer(code), new Integer(param)});
        }
    }
}
