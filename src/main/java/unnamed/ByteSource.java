package unnamed;

/**
 * Holder of the small value that the wheel entries hand to the wheel screen.
 */
public class ByteSource {
    public int value;

    public static int getValue(Object[] args) {
        // Throws ClassCastException unless args[0] is a ByteSource.
        return ((ByteSource) args[0]).value;
    }
}
