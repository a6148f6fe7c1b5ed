package unnamed;

/**
 * OK of the options form (CommandHandler4): saves the tool's state.
 */
final class OkAction {
    private OkAction() {
    }

    /**
     * Ignores its arguments; OK only persists the state through SaveData.
     */
    static void perform(Object[] args) {
        SaveData.saveState(new Object[0]);
    }
}
