/*
 * Reports a mode and then opens help. In mode 0 it first sends an int report and, if the OK key is
 * pressed, opens help at once. Otherwise, and in any other mode, it sends the mode report and then
 * opens help.
 */
package unnamed;

import main.GameCanvas;

final class ModeSwitchTask implements TaskHandler {
    private final byte mode;

    ModeSwitchTask(Owner parent, byte mode) {
        this.mode = mode;
    }

    public final void execute(Object[] params) {
        // The key state is read once, before any report is sent.
        final boolean okHit = BaseScreen.isPressed();
        if (mode == 0) {
            DebugReporter.getInstance(new Object[0]).sendIntReport(new Object[]{new Integer(1)});
            if (okHit) {
                GameCanvas.openHelp(new Object[0]);
                return;
            }
        }
        DebugReporter.getInstance(new Object[0]).sendIntMode(new Object[]{new Integer(1)});
        GameCanvas.openHelp(new Object[0]);
    }
}
