package unnamed;

/**
 * Second button of the farm's animal trade dialog: the same order at the animal's second price (as SetModeAction
 * does for seeds).
 */
final class SellAction implements TaskHandler {
    private GameScreen screen;
    private final ItemDef def;

    SellAction(GameScreen screen, ItemDef def) {
        this.screen = screen;
        this.def = def;
    }

    public final void execute(Object[] args) {
        // The id is cut to a short before boxing, so ids above 32767 wrap negative.
        PacketWriter.getInstance(new Object[0]).sendPosition(new Object[]{
            new Integer((short) def.id),
            new Integer(1),
            new Integer(2)
        });
        // Cleared only after the order is written.
        MenuScreen6.suspended = false;
    }
}
