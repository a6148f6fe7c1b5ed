package unnamed;

/**
 * The cooldown routine's view of the remote-command handler: whether it is active, and clearing it once reported.
 */
final class Monitor {
    private Monitor() {
    }

    static boolean isActive(Object[] args) {
        return EventHandler2.isActive(new Object[0]);
    }

    static void clear(Object[] args) {
        // Clearing means passing false to EventHandler2.setActive.
        EventHandler2.setActive(new Object[]{new Boolean(false)});
    }
}
