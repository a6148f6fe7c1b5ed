package unnamed;

/**
 * Pairs an integer identifier with a descriptive string label.
 */
public final class NamedValue {
    public int code;
    public String label;

    public NamedValue(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
