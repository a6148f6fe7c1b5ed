/*
 * Turns off Config.reportingEnabled, sets GameScreen2's scroll to 0, then hands a new BootTask to
 * DelayController.start.
 */
package unnamed;

final class ResetAction5 implements TaskHandler {

    public void execute(Object[] params) {
        Config.reportingEnabled = false;
        GameScreen2.instance.onScrollChanged(new Object[]{new Integer(0)});

        BootTask task = new BootTask(this);

        DelayController.start(new Object[]{task});
    }
}
