package unnamed;

/**
 * Mode 3 of SettingsForm3's OK: starts the session without a deadline (SessionTimer state 3).
 */
final class ModeThreeAction {
    private ModeThreeAction() {
    }

    static void apply(Object[] args) {
        // No arguments are read; SessionTimer picks the session state.
        SessionTimer.startDefault(new Object[0]);
    }
}
