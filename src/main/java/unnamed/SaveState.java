package unnamed;

/**
 * Saved switches and score of the running session, read by the main loop and the session timer.
 */
public final class SaveState {
    /**
     * One switch per entry, six in all, false until set.
     */
    public static boolean[] flags = new boolean[6];
    /**
     * Kept as a long.
     */
    public static long score;
}
