package unnamed;

/**
 * Extra entry of the entry menu: makes the second entry of the table current and saves.
 */
final class ExtraEntryAction implements TaskHandler {
    private final EntryMenuAction menu;

    ExtraEntryAction(EntryMenuAction menu) {
        this.menu = menu;
    }

    public final void execute(Object[] args) {
        if (Settings.entryTable.length > 1 && Settings.entryTable[1] != null) {
            Settings.currentCode = ((Integer) Settings.entryTable[1][0]).intValue();
            StateSync.saveState(new Object[0]);
        }
    }
}
