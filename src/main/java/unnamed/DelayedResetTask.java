package unnamed;

// Starts the session after a delay, then restores the saved flag and clears the session state
final class DelayedResetTask implements Runnable {
    private final boolean savedFlag;
    private static final long delayMillis = 0x135a384fae11e379L ^ 0x135a384fae11e28dL;

    DelayedResetTask(boolean flag) {
        this.savedFlag = flag;
    }

    public void run() {
        try {
            Thread.sleep(delayMillis);
            SessionController.startSession(new Object[0]);
        } catch (Exception e) {
        } finally {
            // Restore saved flag
            Settings.sessionFlag = savedFlag;
            synchronized (SessionController.getLock(new Object[0])) {
                SessionController.setStarted(new Object[]{new Boolean(false)});
                SessionController.setPaused(new Object[]{new Boolean(false)});
                SessionController.setActive(new Object[]{new Boolean(false)});
                SessionController.getLock(new Object[0]).notifyAll();
            }
        }
    }
}
