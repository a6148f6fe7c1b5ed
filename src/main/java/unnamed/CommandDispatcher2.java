/*
 * Routes the options screen's OK and Cancel commands: OK applies and saves the settings, may open
 * a viewer, then shows the game canvas, while Cancel shows the canvas at once.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.GameCanvas;

final class CommandDispatcher2 implements CommandListener {
    public void commandAction(Command command, Displayable displayable) {
        int state = ChoiceBuilder.probeState();
        if (command == OptionsScreen2.getOkCommand(new Object[0])) {
            OptionsScreen2.applySettings(new Object[0]);
            SaveData.saveState(new Object[0]);
            if (SaveData.slot > 0) {
                SettingsScreen.openViewer(new Object[0]);
                // With a nonzero probed state the viewer stays on screen; with zero, control falls
                // through and the game canvas replaces it.
                if (state != 0) {
                    return;
                }
            }

            OptionsScreen2.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
            if (state != 0) {
                return;
            }
        }

        if (command == OptionsScreen2.getCancelCommand(new Object[0])) {
            OptionsScreen2.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
        }

    }
}
