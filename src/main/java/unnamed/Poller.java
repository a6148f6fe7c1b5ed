/*
 * Background loop that calls AppBootstrap.start every five seconds while EventHandler2 is not
 * stopped, is active and still has this poller's index as its active index. Once superseded or
 * stopped, it clears the active flag under the EventHandler2 class lock, and only if it still owns
 * the active index.
 */
package unnamed;

class Poller implements Runnable {
    private final EventHandler2 owner;
    private final int index;

    Poller(final EventHandler2 owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    public void run() {
        int[] keys = AppBootstrap.getKeyTable();
        try {
            while (true) {
                if (EventHandler2.isStopped(new Object[0])) break;
                if (!(EventHandler2.isActive(new Object[0]) && index == EventHandler2.getActiveIndex(new Object[0]))) break;
                try {
                    Thread.sleep(PERFORMANCE_LOOP_DELAY);
                    // The state is checked again after the sleep because it may change meanwhile;
                    // a stop is picked up at the top of the loop.
                    if (EventHandler2.isStopped(new Object[0])) continue;
                    if (EventHandler2.isActive(new Object[0]) && index == EventHandler2.getActiveIndex(new Object[0])) {
                        AppBootstrap.start(new Object[0]);
                    }
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    // Interrupts are ignored; other exceptions end the loop only when the key
                    // table was null at start.
                    if (keys == null) break;
                }
            }
        } finally {
            synchronized (EventHandler2.class) {
                if (index == EventHandler2.getActiveIndex(new Object[0])) {
                    EventHandler2.setActive(new Object[]{new Boolean(false)});
                }
            }
        }
        // After the loop, a disabled MenuView replaces the key table with a fresh two-entry array.
        if (MenuView.isDisabled()) {
            AppBootstrap.setKeyTable(new int[2]);
        }
    }

    private final static long PERFORMANCE_LOOP_DELAY = 5000L;
}
