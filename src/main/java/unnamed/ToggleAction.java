/*
 * Flips Settings.flag and then saves state through StateSync each time it executes.
 */
package unnamed;

class ToggleAction
implements TaskHandler {
    private final OwnerWrapper owner;

    ToggleAction(OwnerWrapper ownerWrapper) {
        this.owner = ownerWrapper;
    }

    public void execute(Object[] args) {
        Settings.flag = !Settings.flag;
        StateSync.saveState(new Object[0]);
    }
}
