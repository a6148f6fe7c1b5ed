package unnamed;

/**
 * Static front of the sound player: stops what plays and frees the loaded sounds.
 */
final class Audio {
    static void stopAll(Object[] args) {
        if (SoundPlayer.instance != null) {
            SoundPlayer.instance.release(new Object[0]);
        }
    }

    static void release(Object[] args) {
        if (SoundPlayer.instance == null) {
            return;
        }
        java.util.Vector buffers = SoundPlayer.getBuffers(new Object[]{SoundPlayer.instance});
        if (buffers != null) {
            buffers.removeAllElements();
        }
    }
}
