package unnamed;

/**
 * Checks result codes and counts: a positive value is a success; the last mode that was validated is kept.
 */
public final class Validator {
    private static int validated;

    public static void validate(Object[] args) {
        validated = ((Integer) args[0]).intValue();
    }

    public static boolean isValid(Object[] args) {
        // With no argument, the last value given to validate is checked; otherwise the argument is
        // checked. Zero and negative values fail.
        int value = args.length > 0 ? ((Integer) args[0]).intValue() : validated;
        return value > 0;
    }
}
