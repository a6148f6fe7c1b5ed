package unnamed;

/**
 * A task handler that reads the token from Settings first. In mode 0 it sets a delay of 200, and
 * if no token is present it returns before setMode. In every other case it calls Config.setMode
 * with 0.
 */
class SyncAction implements TaskHandler {
    private final TaskScheduler owner;
    
    SyncAction(TaskScheduler owner) {
        this.owner = owner;
    }
    
    public void execute(Object[] args) {
        String token = Settings.readToken();
        // Outside mode 0, the token is read but never checked, and setMode runs unconditionally.
        if (Settings.mode == 0) {
            Config.setDelay(new Object[]{new Integer(200)});
            if (token == null) return;
        }
        Config.setMode(new Object[]{new Integer(0)});
    }
}
