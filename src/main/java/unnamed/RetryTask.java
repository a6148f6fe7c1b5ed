/*
 * Repeats count times: it reports progress i+1 of count, sends the selected unit's kind with level
 * unless kind is 1, then waits one second. A non-null flow marker stops it after the first round,
 * and a count of zero or less does nothing.
 */
package unnamed;

final class RetryTask implements Runnable {
    private final int count; // общее число попыток
    private final int level;
    private static final long delay;

    static {
        delay = 1000L;
    }

    RetryTask(int count, int level) {
        this.count = count;
        this.level = level;
    }

    public void run() {
        String marker = Settings.flowMarker();

        for (int i = 0; i < count; i++) {
            MainScreen.onSpawnMessage(new Object[]{Config.formatProgress(new Object[]{new Integer(i + 1), new Integer(count)})});
            if (MainScreen.selectedUnit.kind != 1) {
                PacketWriter4.getInstance(new Object[0]).writePair(new Object[]{new Integer(MainScreen.selectedUnit.kind), new Integer(level)});
            }

            DelayController.waitUntilStopped(new Object[]{new Long(delay)});
            if (marker != null) {
                break;
            }
        }
    }
}
