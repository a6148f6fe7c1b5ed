package unnamed;

/**
 * Clears what the session recorded of the harvests (HarvestLog and the event totals).
 */
final class Recorder {
    private Recorder() {
    }

    /**
     * Both collections are emptied in place, so references to them stay valid.
     */
    static void clear(Object[] args) {
        HarvestLog.entries.removeAllElements();
        EventReporter.totals.clear();
    }
}
