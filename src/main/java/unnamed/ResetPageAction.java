package unnamed;

/**
 * Entry of the handler list (MenuBuilder3): runs the chosen handler's command.
 */
final class ResetPageAction implements TaskHandler {
    /**
     * The builder is kept but never read here; only the id reaches the command.
     */
    private final MenuBuilder3 builder;
    private final int handlerId;

    ResetPageAction(MenuBuilder3 builder, int handlerId) {
        this.builder = builder;
        this.handlerId = handlerId;
    }

    public final void execute(Object[] args) {
        // The id goes over as the single argument, and the args given to execute are ignored.
        ActionRunner.launch(new Object[]{new Integer(handlerId)});
    }
}
