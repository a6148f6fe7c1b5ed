package unnamed;

/**
 * Cancel command of the house editor's storage panels: shows the editor again in edit mode.
 */
final class ShowMenuAction implements TaskHandler {
    private MapEditor owner;

    ShowMenuAction(MapEditor owner) {
        this.owner = owner;
    }

    /**
     * Shows the editor first, then returns it to edit mode. The args are not read.
     */
    public final void execute(Object[] args) {
        owner.onShow(new Object[0]);
        MapEditor.accessEnterEditMode(new Object[]{owner});
    }
}
