package unnamed;

/**
 * A connection listener that can be told to refresh its state (MessageConnection does so when it reconnects).
 */
interface RefreshableListener {
    /**
     * Called again after every reconnect, so it has to cope with repeated calls.
     */
    void refresh(Object[] args);
}
