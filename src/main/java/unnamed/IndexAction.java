package unnamed;

/**
 * A task handler that keeps an index from construction and, on execute, sends it to the
 * DebugReporter instance's integer display.
 */
final class IndexAction implements TaskHandler {
    private final int index;

    IndexAction(Config4 cfg, int index) {
        this.index = index;
    }

    public final void execute(Object[] args) {
        DebugReporter dbg = DebugReporter.getInstance(new Object[]{});
        dbg.sendIntDisplay(new Object[]{new Integer(index)});
    }
}
