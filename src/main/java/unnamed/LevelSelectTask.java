/*
 * Task handler that first ticks the MenuScreen6 singleton, then enters the WheelScreen singleton
 * with the current screen and the index given at construction.
 */
package unnamed;

import main.GameCanvas;

final class LevelSelectTask implements TaskHandler {

    private short index;

    public LevelSelectTask(MainScreen screen, short index) {
        this.index = index;
    }

    public final void execute(Object[] args) {
        MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
        // GameCanvas.currentScreen is read when the task runs, not when it is built.
        WheelScreen.getInstance(new Object[0]).enter(new Object[]{GameCanvas.currentScreen, new Integer(this.index)});
    }
}
