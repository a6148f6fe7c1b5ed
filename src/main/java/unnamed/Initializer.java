/*
 * Stops background work and clears shared state by calling stop, halt or clear on eighteen
 * components in a fixed order. Each call gets an empty argument array, and the incoming arguments
 * are ignored.
 */
package unnamed;

public final class Initializer {
    private Initializer() {}

    public static void initAll(Object[] args) {
        SessionTimer.stopAll(new Object[0]);
        DelayController.stop(new Object[0]);
        StatusWorker.stop(new Object[0]);
        Checker2.clear(new Object[0]);
        Recorder.clear(new Object[0]);
        Scheduler.halt(new Object[0]);
        BoardFactory.clear(new Object[0]);
        StateHolder.clear(new Object[0]);
        ConnectionCheck.clear(new Object[0]);
        BackgroundWorker2.stop(new Object[0]);
        Ticker.clear(new Object[0]);
        Prefs.clear(new Object[0]);
        PollingTask.stop(new Object[0]);
        BackgroundWorker.stop(new Object[0]);
        GameTicker.stop(new Object[0]);
        UpdateThread.clear(new Object[0]);
        PollingThread.stop(new Object[0]);
        Poller2.stop(new Object[0]);
    }
}
