/*
 * Handles the settings form's OK and Back commands; both return the display to the game canvas,
 * but only OK first saves the form and then the game state.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MenuCommandListener4 implements CommandListener {
    public void commandAction(Command cmd, Displayable d) {
        int state = ChoiceBuilder.getState();
        if (cmd == SettingsForm.getOkCommand(new Object[0])) {
            try {
                SettingsForm.saveSettings(new Object[0]);
            } catch (NumberFormatException e) {
                return;
            }
            GameStateStore.saveState(new Object[0]);
            SettingsForm.getDisplay(new Object[0]).setCurrent(main.GameCanvas.instance);
            if (state == 0) return;
        }

        if (cmd == SettingsForm.getBackCommand(new Object[0])) {
            SettingsForm.getDisplay(new Object[0]).setCurrent(main.GameCanvas.instance);
        }
    }
}
