package unnamed;

/**
 * Whether the session runs in automatic mode; the session guard turns it on and off.
 */
public final class AutoMode {
    public static boolean enabled;

    public static void apply(Object[] args) {
        enabled = true;
    }
}
