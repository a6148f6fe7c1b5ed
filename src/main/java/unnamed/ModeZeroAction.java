package unnamed;

/**
 * Mode 0 of SettingsForm3's OK: starts the ticker session (SessionTimer state 1).
 */
final class ModeZeroAction {
    private ModeZeroAction() {
    }

    static void apply(Object[] args) {
        // No arguments are read; SessionTimer picks the session state.
        SessionTimer.startTicker(new Object[0]);
    }
}
