package unnamed;

/**
 * First button of the farm shop's price dialog: orders the chosen quantity at the first price.
 */
final class ValueSetter implements TaskHandler {
    private final int id;
    private final int quantity;
    private final int price;

    ValueSetter(GameScreen screen, int id, int quantity, int price) {
        this.id = id;
        this.quantity = quantity;
        this.price = price;
    }

    public final void execute(Object[] args) {
        // The id is cut to a short and the quantity to a byte, so quantities above 127 wrap
        // negative. The constant 1 picks the first price.
        PacketWriter.getInstance(new Object[0]).sendPosition(new Object[]{
            new Integer((short) id),
            new Integer((byte) quantity),
            new Integer(1)
        });
        // The flag is cleared only after the order has been sent.
        MenuScreen6.suspended = false;
    }
}
