package unnamed;

/**
 * Entry of the entry menu (EntryMenuAction): makes the entry's code the current one and saves.
 */
final class SelectEntryAction implements TaskHandler {
    private final EntryMenuAction menu;
    private final int code;

    /**
     * The menu is kept but only the code is used.
     */
    SelectEntryAction(EntryMenuAction menu, int code) {
        this.menu = menu;
        this.code = code;
    }

    public final void execute(Object[] args) {
        Settings.currentCode = code;
        // The code is set before saving, so the save includes it.
        StateSync.saveState(new Object[0]);
    }
}
