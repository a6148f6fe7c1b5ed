package unnamed;

/**
 * Cancel button of the house editor's purchase dialog: goes back to the list of object groups.
 */
final class PurchaseCancelAction implements TaskHandler {
    private MapEditor owner;

    PurchaseCancelAction(MapEditor owner) {
        this.owner = owner;
    }

    /**
     * Sends nothing; only rebuilds the group list.
     */
    public final void execute(Object[] args) {
        MapEditor.accessBuildTileMenu(new Object[]{owner});
    }
}
