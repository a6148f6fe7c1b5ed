package unnamed;

/**
 * Check step of the cooldown routine: starts the farm worker if its time has come.
 */
final class Checker {
    private Checker() {
    }

    static void run(Object[] args) {
        // The next event is scheduled before the throttled start is tried.
        EventScheduler.scheduleNext(new Object[0]);
        ThrottleTimer.tryStart(new Object[0]);
    }
}
