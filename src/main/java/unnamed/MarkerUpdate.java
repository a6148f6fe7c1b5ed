/*
 * Task that moves GameScreen's shared cursor to the tile under the timer's offsets, then calls
 * GameScreen.onSelect with this screen, the value 1 and the current selectedAction.
 */
package unnamed;

final class MarkerUpdate implements TaskHandler {
    private GameScreen screen;
    private final ProgressTimer timer;

    MarkerUpdate(GameScreen screen, ProgressTimer timer) {
        this.screen = screen;
        this.timer = timer;
    }

    public final void execute(Object[] args) {
        // The column comes from offsetY and the row from offsetX, each divided by Config3.tileSize
        // with integer truncation.
        GameScreen.cursor.x = timer.offsetY / Config3.tileSize;
        GameScreen.cursor.y = timer.offsetX / Config3.tileSize;
        GameScreen gameScreen = screen;
        int selectedAction = GameScreen.selectedAction;
        Object[] params = new Object[]{gameScreen, new Integer(1), new Integer(selectedAction)};
        GameScreen.onSelect(params);
    }
}
