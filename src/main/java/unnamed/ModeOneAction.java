package unnamed;

/**
 * Mode 1 of SettingsForm3's OK: starts the timed session, until its deadline (SessionTimer state 2).
 */
final class ModeOneAction {
    private ModeOneAction() {
    }

    static void apply(Object[] args) {
        // No arguments are read; the session state is set inside SessionTimer.
        SessionTimer.startTimedSession(new Object[0]);
    }
}
