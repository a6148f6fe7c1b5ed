package unnamed;

/**
 * Entry of the farm's animal menu that carries a farm command code (2: sell the selected animal) to the screen.
 */
final class BackEntry extends ActionItem {
    BackEntry(GameScreen screen, String label, int code) {
        super(label, code);
    }
}
