package unnamed;

/**
 * Flow token of the report worker's loops; null while the loops run their normal course.
 */
public final class FlowGuard {
    private static String current;

    public static String token() {
        return current;
    }
}
