package unnamed;

/**
 * Queued farm step on a plot: asks to clear it (or moves on) through the farm screen.
 */
final class TimerAction implements TaskHandler {
    private GameScreen screen;
    private final ProgressTimer plot;

    TimerAction(GameScreen screen, ProgressTimer plot) {
        this.screen = screen;
        this.plot = plot;
    }

    public final void execute(Object[] args) {
        // Whether to clear or move on is decided by GameScreen.confirmClear, given this screen and
        // plot.
        GameScreen.confirmClear(new Object[]{screen, plot});
    }
}
