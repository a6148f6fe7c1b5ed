package unnamed;

/**
 * Animal menu entry: uses the carried item on the selected animal.
 */
final class UseItemAction implements TaskHandler {
    private GameScreen screen;
    private final Sprite info;
    private final Item item;

    UseItemAction(GameScreen screen, Sprite info, Item item) {
        this.screen = screen;
        this.info = info;
        this.item = item;
    }

    public final void execute(Object[] args) {
        // Nothing happens unless a unit is selected and its id still finds a unit.
        if (Config3.selectedUnit == null) {
            return;
        }
        // The unit id is read from the height field of the selected unit, cast to Constants. The
        // cast throws for any other type.
        int unitId = ((Constants) Config3.selectedUnit).height;
        Building unit = GameScreen.findUnit(new Object[]{new Integer(unitId)});
        if (unit != null) {
            GameScreen.onUse(new Object[]{screen, info, new Integer(item.key), unit});
        }
    }
}
