/*
 * Waits one second through DelayController, then sends GameStateStore.displayLabel through the
 * shared PacketWriter4 instance.
 */
package unnamed;

final class Heartbeat implements Runnable {
    private static final long interval;

    static {
        interval = 1000L;
    }

    public void run() {
        DelayController.waitUntilStopped(new Object[]{new Long(interval)});
        PacketWriter4.getInstance(new Object[0]).sendMessage(new Object[]{GameStateStore.displayLabel});
    }
}
