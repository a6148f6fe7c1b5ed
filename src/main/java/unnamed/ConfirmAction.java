package unnamed;

/**
 * Confirm of the one-field amount form that StartupTask opens for an item: sends the item id with the typed amount.
 */
final class ConfirmAction implements TaskHandler {
    private final StartupTask task;

    ConfirmAction(StartupTask task) {
        this.task = task;
    }

    public final void execute(Object[] args) {
        String text = ((TextInput) MainController.workers[0]).getText(new Object[0]);
        int amount;
        try {
            amount = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (amount <= 0) {
            return;
        }
        ItemDef def = StartupTask.getContext(new Object[]{task});
        DebugReporter.getInstance(new Object[0]).sendShortAndByte(new Object[]{new Integer(def.id), new Integer(amount)});
        main.GameCanvas.popupScreen = null;
        main.GameCanvas.openHelp(new Object[0]);
    }
}
