package unnamed;

import java.util.Hashtable;

/**
 * Preferences the tool layer keeps for the running session; cleared when the layer resets.
 */
public final class Prefs {
    /**
     * Static, so every screen shares it; clear() empties it in place.
     */
    public static Hashtable values = new Hashtable();

    public static void clear(Object[] args) {
        values.clear();
    }
}
