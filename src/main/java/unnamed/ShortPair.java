package unnamed;

/**
 * Two short fields.
 */
public final class ShortPair {
    /** Column coordinate. */
    public short column;
    /** Row coordinate. */
    public short row;

    public ShortPair(Config4 config) {
    }
}
