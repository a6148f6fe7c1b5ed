package unnamed;

/**
 * Leaves a list that has nothing to show and goes back to the world screen.
 */
public final class MineActionWorker {
    private static MineActionWorker instance;

    public static MineActionWorker getInstance(Object[] args) {
        if (instance == null) {
            instance = new MineActionWorker();
        }
        return instance;
    }

    public final void returnToMenu(Object[] args) {
        // The dialog is closed first, then the world screen's onShow runs.
        main.GameCanvas.closeDialog(new Object[0]);
        MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
    }
}
