package unnamed;

/** The screen to return to from the item grid. */
public final class Navigation {

    /**
     * Static, so a single return target is shared by every item grid.
     */
    public static GameScreen2 returnScreen;
}
