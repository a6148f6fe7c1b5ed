package unnamed;

/** Half the height of a list's title band, set from the header font when the canvas lays out. */
public final class TestTextHost {

    /**
     * Stays 0 until the canvas has laid out.
     */
    public static int colorBase;
}
