/*
 * Triggers onShow on the DefaultScreen instance; the constructor argument is not kept.
 */
package unnamed;

final class RefreshAction3 implements TaskHandler {

    RefreshAction3(MenuScreen3 screen) {
    }

    public final void execute(Object[] params) {
        DefaultScreen.getInstance(new Object[0]).onShow(new Object[0]);
    }
}
