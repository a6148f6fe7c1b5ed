package unnamed;

/** Control-flow flag of the virtual keypad's grid drawing. */
public final class ControlFlag {

    public static boolean isSet() {
        return false;
    }
}
