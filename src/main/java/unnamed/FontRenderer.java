package unnamed;

/** The lookup task's shared state: the option it checks and whether the lookup holds the lock. */
public final class FontRenderer {
    public static int optionId;
    public static boolean locked;
}
