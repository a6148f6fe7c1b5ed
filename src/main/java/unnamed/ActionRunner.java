package unnamed;

/**
 * Runs one of the tool layer's numbered commands (the numbers its tagged menu entries carry).
 */
final class ActionRunner {
    private ActionRunner() {
    }

    static void launch(Object[] args) {
        MenuRegistry.dispatchCommand(new Object[]{args[0]});
    }
}
