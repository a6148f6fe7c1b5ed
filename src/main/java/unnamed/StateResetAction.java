package unnamed;

final class StateResetAction
implements TaskHandler {
    private MenuScreen3 state;

    StateResetAction(MenuScreen3 menuScreen3) {
        this.state = menuScreen3;
    }

    public final void execute(Object[] args) {
        MenuScreen3.ready = true;
        this.state.currentItem = this.state.rootItem;
        this.state.pendingItem = this.state.playItem;
    }
}
