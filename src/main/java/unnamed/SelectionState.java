package unnamed;

/** The tile chosen in the tile menu; -1 while none is chosen. */
public final class SelectionState {

    public static int current = -1;
}
