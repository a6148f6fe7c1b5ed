package unnamed;

/**
 * Queued farm step: uses the item on the chosen animal through the farm writer.
 */
final class ConnectionStep implements TaskHandler {
    private GameScreen screen;
    private final Sprite info;
    private final short key;
    private final Building unit;

    ConnectionStep(GameScreen screen, Sprite info, short key, Building unit) {
        this.screen = screen;
        this.info = info;
        this.key = key;
        this.unit = unit;
    }

    public final void execute(Object[] args) {
        PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{
            new Integer(GameScreen.levelId), new Integer(unit.height), new Integer(key)
        });
    }
}
