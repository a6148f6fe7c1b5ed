package unnamed;

/** Holds the last text that the sprite data loader built. */
public final class TextStore {
    /**
     * Starts as an empty string rather than null, so it can be read before any load.
     */
    public static String lastText = "";
}
