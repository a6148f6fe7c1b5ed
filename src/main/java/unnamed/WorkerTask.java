/*
 * Under EventHandler2's shared lock, applies or resets the config according to an action code.
 * Action 1 applies the amount only when it is positive. Action 2 resets the config to 0. Action 3
 * resets it and then sends a notice. Any other code does nothing.
 */
package unnamed;

class WorkerTask implements Runnable {

    private final int action;
    private final int amount;
    private final EventHandler2 host;

    WorkerTask(EventHandler2 host, int action, int amount) {
        this.host = host;
        this.action = action;
        this.amount = amount;
    }

    public void run() {
        int[] keyTable = AppBootstrap.getKeyTable();
        // Holding the lock for the whole switch keeps apply, reset and notice from interleaving
        // with other code that syncs on the same lock.
        synchronized (EventHandler2.getLock(new Object[0])) {
            try {
                resetAndPost:
                {
                    switch (action) {
                        case 1: {
                            // A zero or negative amount returns without touching the config.
                            if (amount <= 0) {
                                return;
                            }
                            Config.apply(new Object[]{new Integer(amount)});
                            if (keyTable == null) {
                                break;
                            }
                            return;
                        }
                        case 2:
                            break;
                        case 3:
                            break resetAndPost;
                        default:
                            return;
                    }
                    Config.reset(new Object[]{new Integer(0)});
                    if (keyTable != null) {
                        return;
                    }
                }
                Config.reset(new Object[]{new Integer(0)});
                DebugReporter.getInstance(new Object[0]).sendIntNotice(new Object[]{new Integer(0)});
                return;
            } catch (Exception e) {
                return;
            }
        }
    }
}
