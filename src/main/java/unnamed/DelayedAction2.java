package unnamed;

/**
 * Mode entry of the option menu (tags 104 and 107, shown checked when current): makes it the tool's mode, saves
 * and shows the menu again.
 */
final class DelayedAction2 implements TaskHandler {
    private final OptionMenuBuilder builder;
    private final int tag;

    DelayedAction2(OptionMenuBuilder builder, int tag) {
        this.builder = builder;
        this.tag = tag;
    }

    public final void execute(Object[] args) {
        Settings.mode = tag;
        StateSync.saveState(new Object[0]);
        builder.execute(new Object[0]);
    }
}
