package unnamed;

/**
 * The world screen's item handler that DispatchTask reports back to (its owner shows the battle menu again).
 */
final class ItemDispatcher {
    /**
     * Package-visible so the dispatch task can reach the owning screen.
     */
    final MainScreen owner;

    ItemDispatcher(MainScreen owner) {
        this.owner = owner;
    }
}
