package unnamed;

/**
 * "None" entry of the control list (ItemLoader): clears the chosen control and saves.
 */
final class NoOpHandler implements TaskHandler {
    private final ItemLoader loader;

    NoOpHandler(ItemLoader loader) {
        this.loader = loader;
    }

    public final void execute(Object[] args) {
        // Both names are cleared before saveState, so the saved state has no control chosen.
        Settings.selectedName = null;
        Settings.name = null;
        StateSync.saveState(new Object[0]);
    }
}
