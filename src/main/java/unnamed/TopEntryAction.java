package unnamed;

/**
 * First entry of the entry menu: makes the first entry of the table current and saves.
 */
final class TopEntryAction implements TaskHandler {
    private final EntryMenuAction menu;

    TopEntryAction(EntryMenuAction menu) {
        this.menu = menu;
    }

    public final void execute(Object[] args) {
        // An empty table or a null first row changes nothing and saves nothing. The first cell of
        // that row must be an Integer.
        if (Settings.entryTable.length > 0 && Settings.entryTable[0] != null) {
            Settings.currentCode = ((Integer) Settings.entryTable[0][0]).intValue();
            StateSync.saveState(new Object[0]);
        }
    }
}
