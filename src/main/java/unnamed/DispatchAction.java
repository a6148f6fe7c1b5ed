/*
 * Asks the owning GameScreen to spawn arrows for the stored item, passing 1 as the second
 * argument.
 */
package unnamed;

final class DispatchAction implements TaskHandler {

    private GameScreen owner;
    private final Item item;

    DispatchAction(GameScreen owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    public final void execute(Object[] params) {
        this.owner.spawnArrows(new Object[]{this.item, new Integer(1)});
    }
}
