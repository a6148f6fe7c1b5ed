package unnamed;

/**
 * Wrapper {@link TaskHandler}: calls {@code SettingsCanvas.save} with 50,
 * then runs the wrapped handler.
 */
final class DelayedAction implements TaskHandler {
    private final TaskHandler next;

    DelayedAction(SoundPlayer sound, TaskHandler next) {
        this.next = next;
    }

    public final void execute(Object[] args) {
        SettingsCanvas.getInstance(new Object[0]).save(new Object[] { new Integer(50) });
        next.execute(new Object[0]);
    }
}
