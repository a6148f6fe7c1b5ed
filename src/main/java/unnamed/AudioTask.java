package unnamed;

/**
 * Plays one of the sound player's loaded buffers.
 */
final class AudioTask implements TaskHandler {
    private final SoundPlayer player;
    private final byte index;

    AudioTask(SoundPlayer player, byte index) {
        this.player = player;
        this.index = index;
    }

    public final void execute(Object[] args) {
        java.util.Vector buffers = SoundPlayer.getBuffers(new Object[]{player});
        if (buffers == null || index < 0 || index >= buffers.size()) {
            return;
        }
        player.load(new Object[]{(byte[]) buffers.elementAt(index)});
    }
}
