/*
 * Sets MenuScreen3.menuActive and points the screen's left item at rootItem and its right item at
 * playItem.
 */
package unnamed;

final class StateResetAction
implements TaskHandler {
    private MenuScreen3 state;

    StateResetAction(MenuScreen3 menuScreen3) {
        this.state = menuScreen3;
    }

    public final void execute(Object[] args) {
        MenuScreen3.menuActive = true;
        this.state.leftItem = this.state.rootItem;
        this.state.rightItem = this.state.playItem;
    }
}
