/*
 * Sends the entry's key to PacketWriter4.writeTimer, then opens help through GameCanvas.openHelp.
 */
package unnamed;

final class ScoreSubmitter implements TaskHandler {
    private final ItemEntry config;

    ScoreSubmitter(MainScreen navigator, ItemEntry config) {
        this.config = config;
    }

    public final void execute(Object[] args) {
        PacketWriter4 canvas = PacketWriter4.getInstance(new Object[0]);
        // The short key is widened into an Integer for the call.
        short key = config.key;
        canvas.writeTimer(new Object[]{new Integer(key)});
        main.GameCanvas.openHelp(new Object[0]);
    }
}
