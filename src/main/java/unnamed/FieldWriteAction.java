package unnamed;

/**
 * "Place" command after picking an object in the house editor's group list: starts its purchase at the cursor.
 */
final class FieldWriteAction implements TaskHandler {
    private final LayoutTask2 task;
    private final int index;
    private final String title;

    FieldWriteAction(LayoutTask2 task, int index, String title) {
        this.task = task;
        this.index = index;
        this.title = title;
    }

    public final void execute(Object[] args) {
        MapEditor.tryPurchase(new Object[]{task.owner, new Integer(index), title});
    }
}
