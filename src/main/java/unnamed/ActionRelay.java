/*
 * Saves the settings with argument 100 and then runs the wrapped handler with an empty argument
 * array.
 */
package unnamed;

final class ActionRelay implements TaskHandler {

    private final TaskHandler next;

    ActionRelay(SoundPlayer player, TaskHandler next) {
        this.next = next;
    }

    public final void execute(Object[] args) {
        SettingsCanvas.getInstance(new Object[0]).save(new Object[]{new Integer(100)});
        next.execute(new Object[]{});
    }
}
