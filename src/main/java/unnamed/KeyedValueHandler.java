package unnamed;

/** A text kept under a key, with the number of times it was counted. */
public class KeyedValueHandler {
    public String text;
    public int count;

    /**
     * A null handler gives null text and a count of 0.
     */
    public static String getText(Object[] args) {
        KeyedValueHandler handler = (KeyedValueHandler) args[0];
        return handler == null ? null : handler.text;
    }

    public static int getCount(Object[] args) {
        KeyedValueHandler handler = (KeyedValueHandler) args[0];
        return handler == null ? 0 : handler.count;
    }
}
