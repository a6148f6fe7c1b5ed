package unnamed;

/**
 * Stops the status poller's run (StatusPoller loops while BoardFactory.active).
 */
final class StatusWorker {
    private StatusWorker() {
    }

    /**
     * Only clears the flag. The poller stops when it next checks it.
     */
    static void stop(Object[] args) {
        BoardFactory.active = false;
    }
}
