package unnamed;

import main.GameCanvas;

/**
 * Confirmed sale of a stored farm item: sends the item id through the farm writer.
 */
final class TargetAction implements TaskHandler {
    private GameScreen screen;
    private final int id;

    TargetAction(GameScreen screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    public final void execute(Object[] args) {
        // The id is cut to a short before sending, so ids above 32767 wrap to negative.
        PacketWriter.getInstance(new Object[0]).sendBuy(new Object[]{new Integer((short) id)});
        // Opens the waiting indicator once the sale is sent.
        GameCanvas.openHelp(new Object[0]);
    }
}
