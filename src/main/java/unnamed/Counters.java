/*
 * Resets the six statistics in Settings and starts a new timing period. reset clears them and then
 * refreshes; refresh runs the empty onTick hook and then Buffers.refresh.
 */
package unnamed;

public final class Counters {

    private static void resetCounters(Object[] args) {
        // The start time is stamped before the counters are cleared.
        Settings.statsStartTime = System.currentTimeMillis();
        Settings.firstStat = 0;
        Settings.secondStat = 0;
        Settings.thirdStat = 0;
        Settings.fourthStat = 0;
        Settings.fifthStat = 0;
        Settings.sixthStat = 0;
    }

    public static void reset(Object[] args) {
        resetCounters(new Object[0]);
        refresh(new Object[0]);
    }

    public static void refresh(Object[] args) {
        onTick(new Object[0]);
        Buffers.refresh(new Object[0]);
    }

    public static void handleBlocks(Object[] args) {
        byte[][] data = (byte[][]) args[0];
    }

    public static void onTick(Object[] args) {
    }

    public static void onIdle(Object[] args) {
    }
}
