/*
 * Handles the settings form's two commands. Confirm saves the form with the exit flag given at
 * construction, stores Settings2 state, then shows the game canvas; cancel only shows the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ConfirmCommandListener implements CommandListener {
        private final boolean isExit;
        
        ConfirmCommandListener(boolean exit) {
            this.isExit = exit;
        }
        
        public void commandAction(Command cmd, Displayable displayable) {
            int state = ChoiceBuilder.getState();
            if (cmd == SettingsForm2.getConfirmCommand(new Object[0])) {
                SettingsForm2.saveSettings(new Object[]{new Boolean(isExit)});
                Settings2.saveState(new Object[0]);
                // Outside exit mode, unsaved changes open the viewer first; with ChoiceBuilder
                // state 0 the method returns here, leaving the viewer shown instead of the canvas.
                if (!isExit && Settings2.dirty) {
                    SettingsScreen.openViewer(new Object[0]);
                    if (state == 0) return;
                }
                SettingsForm2.getDisplay(new Object[0]).setCurrent(main.GameCanvas.instance);
                if (state == 0) return;
            }
            if (cmd == SettingsForm2.getCancelCommand(new Object[0])) {
                SettingsForm2.getDisplay(new Object[0]).setCurrent(main.GameCanvas.instance);
            }
        }
    }
