package unnamed;

/**
 * Animal menu entry: throws the carried item (feed) towards the animal's side.
 */
final class ArrowAction implements TaskHandler {
    private GameScreen screen;
    private final Item item;
    private final ItemDef def;

    ArrowAction(GameScreen screen, Item item, ItemDef def) {
        this.screen = screen;
        this.item = item;
        this.def = def;
    }

    public final void execute(Object[] args) {
        int side = def.category == 1 ? 0 : 1;
        screen.spawnArrows(new Object[]{item, new Integer(side)});
    }
}
