package unnamed;

/**
 * Entry of the control list (ItemLoader): keeps the chosen control and its set as the selection and saves.
 */
final class SaveAction implements TaskHandler {
    private final ItemLoader loader;
    private final String setName;
    private final String controlName;

    SaveAction(ItemLoader loader, String setName, String controlName) {
        this.loader = loader;
        this.setName = setName;
        this.controlName = controlName;
    }

    /**
     * Both names are set before saving, so the saved state holds the pair together.
     */
    public final void execute(Object[] args) {
        Settings.selectedName = controlName;
        Settings.name = setName;
        StateSync.saveState(new Object[0]);
    }
}
