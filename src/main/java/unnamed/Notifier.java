package unnamed;

/**
 * Notices of the cooldown routine: posts a notice by code, and holds the routine's state table.
 */
final class Notifier {
    /**
     * Set and read only through the two accessors below.
     */
    private static int[] state;

    private Notifier() {
    }

    static int[] getState() {
        return state;
    }

    static void setState(int[] value) {
        state = value;
    }

    /**
     * args[0] must be an Integer code; it is posted as an int notice through the DebugReporter
     * instance.
     */
    static void show(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        DebugReporter.getInstance(new Object[0]).sendIntNotice(new Object[]{new Integer(code)});
    }
}
