package unnamed;

/** Control-flow flags of the text input, list builders and scrolling text. */
public final class RuntimeFlags {

    /**
     * These are constants, so every branch on them always goes the same way.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isActive() {
        return true;
    }

    public static boolean searchFlag() {
        return true;
    }

    public static boolean scrollFlag() {
        return false;
    }
}
