package unnamed;

/**
 * A task handler that opens SettingsForm when executed; the parent builder is kept but plays no
 * part in execute.
 */
class StartAction implements TaskHandler {
    private final MenuBuilder2 parent;
    
    StartAction(MenuBuilder2 parent) {
        this.parent = parent;
    }
    
    public void execute(Object[] args) {
        SettingsForm.show(new Object[]{});
    }
}
