package unnamed;

/** Drops a game connection whose key exchange does not finish in time. */
final class OpenWatchdog implements Runnable {

    private final StreamOpener opener;
    private static final long TIMEOUT_MS = 20000L;
    private static final long STEP_MS = 250L;

    OpenWatchdog(StreamOpener opener) {
        this.opener = opener;
    }

    public final void run() {
        Manager2 owner = this.opener.owner;
        // The slot is taken once at start, so every check below tests the connection this watchdog
        // was started for.
        int slot = owner.getSlot(new Object[0]);
        // Polls every 250 ms for at most 20 s, and stops early once the slot is no longer valid or
        // encoding has begun.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            if (!owner.validate(new Object[]{new Integer(slot)}) || owner.encoded) {
                return;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Checks again after the deadline, since the exchange may have finished during the last
        // sleep.
        if (!owner.validate(new Object[]{new Integer(slot)}) || owner.encoded) {
            return;
        }
        Manager2.aborted = true;
        owner.closeStream(new Object[0]);
        if (owner.connection != null) {
            owner.connection.close(new Object[0]);
        }
    }
}
