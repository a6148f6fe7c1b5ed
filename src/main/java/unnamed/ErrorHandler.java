package unnamed;

/**
 * Entry of the sound question menu that turns the sound off: saves volume 0 (which stops the player).
 */
final class ErrorHandler implements TaskHandler {
    private final SoundPlayer player;

    ErrorHandler(SoundPlayer player) {
        this.player = player;
    }

    public final void execute(Object[] args) {
        SettingsCanvas.getInstance(new Object[0]).save(new Object[]{new Integer(0)});
        player.release(new Object[0]);
    }
}
