package unnamed;

final class ResetAction5 implements TaskHandler {

    public void execute(Object[] params) {
        Config.reportingEnabled = false;
        BaseScreen.instance.handleEvent(new Object[]{new Integer(0)});

        BootTask task = new BootTask(this);

        ThreadController.start(new Object[]{task});
    }
}
