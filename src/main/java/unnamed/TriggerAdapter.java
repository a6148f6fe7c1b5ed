package unnamed;

/**
 * Confirm key of the tutorial overlay: turns to its next page (the overlay's own page step).
 */
final class TriggerAdapter implements TaskHandler {
    private final GameMenu menu;

    TriggerAdapter(GameMenu menu) {
        this.menu = menu;
    }

    public final void execute(Object[] args) {
        // The menu is handed to the static GameMenu.handleAction, which takes the page step.
        GameMenu.handleAction(new Object[]{menu});
    }
}
