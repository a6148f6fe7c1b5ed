package unnamed;

/** Text formatting helpers. */
public final class TextUtil {
    public static String formatLong(Object[] args) {
        // args[0] must be a Long. It is written in plain decimal, with a minus sign when negative.
        long value = ((Long) args[0]).longValue();
        return Long.toString(value);
    }
}
