package unnamed;

/** The wheel command in progress: its code, its mode and when it began. */
public final class CommandContext {

    public static int lastCode;
    public static int mode;
    public static boolean active;
    public static long startTime;

    /**
     * Marks the command active and stamps its start; lastCode and mode keep whatever was set.
     */
    public static void init(Object[] args) {
        active = true;
        startTime = System.currentTimeMillis();
    }
}
