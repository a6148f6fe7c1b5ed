package unnamed;

/**
 * Yes-answer of the race screen's quit/retry question: leaves the race through the screen's own run command.
 */
final class Callback implements TaskHandler {
    private final BattleScreen screen;

    Callback(BattleScreen screen) {
        this.screen = screen;
    }

    public final void execute(Object[] args) {
        // The screen's own run command with 0 is what leaves the race.
        screen.onScrollChanged(new Object[]{new Integer(0)});
    }
}
