package unnamed;

/** Passes a changed setting on: the volume goes to the sound player. */
public final class Events {

    public static void notifyChange(Object[] args) {
        if (SoundPlayer.instance != null) {
            SoundPlayer.instance.setVolume(new Object[]{new Integer((int) (Settings.volume / 5))});
        }
    }
}
