package unnamed;

final class RefreshAction3 implements TaskHandler {

    RefreshAction3(LevelMenuScreen screen) {
    }

    public final void execute(Object[] params) {
        LevelSelectScreen2.getInstance(new Object[0]).onShow(new Object[0]);
    }
}
