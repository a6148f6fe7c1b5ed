package unnamed;

/**
 * First button of the farm's animal trade dialog: orders the animal at its first price through the farm writer.
 */
final class BuyAction implements TaskHandler {
    private GameScreen screen;
    private final ItemDef def;

    BuyAction(GameScreen screen, ItemDef def) {
        this.screen = screen;
        this.def = def;
    }

    public final void execute(Object[] args) {
        // The id is cut to 16 bits before boxing, so an id such as 40000 is sent as -25536.
        PacketWriter.getInstance(new Object[0]).sendPosition(new Object[]{
            new Integer((short) def.id),
            new Integer(1),
            new Integer(1)
        });
        MenuScreen6.suspended = false;
    }
}
