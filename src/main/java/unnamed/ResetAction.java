package unnamed;

/**
 * On execute, clears Config.busy, sets GameScreen2's scroll to 0, and then starts a new
 * StartupTask2 through DelayController.
 */
final class ResetAction implements TaskHandler {
    public void execute(Object[] args) {
        Config.busy = false;
        GameScreen2.instance.onScrollChanged(new Object[]{new Integer(0)});
        StartupTask2 task = new StartupTask2(this);
        DelayController.start(new Object[]{task});
    }
}
