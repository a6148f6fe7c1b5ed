package unnamed;

/**
 * Entry of the option menu (OptionMenuBuilder): runs the option's command.
 */
final class OptionAction implements TaskHandler {
    private final OptionMenuBuilder builder;
    private final int tag;

    OptionAction(OptionMenuBuilder builder, int tag) {
        this.builder = builder;
        this.tag = tag;
    }

    /**
     * Ignores args and the builder; the command is chosen by the tag alone.
     */
    public final void execute(Object[] args) {
        ActionRunner.launch(new Object[]{new Integer(tag)});
    }
}
