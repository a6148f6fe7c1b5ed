package unnamed;

/** Control-flow flag of the text tables' initializer. */
public final class Flags {

    public static boolean isSet() {
        return true;
    }
}
