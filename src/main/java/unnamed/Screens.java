package unnamed;

/** The table screen of the card rooms. */
public final class Screens {

    /**
     * Set when a table's seats arrive (Session2.readSeats); null before that.
     */
    public static BaseScreen tableScreen;
}
