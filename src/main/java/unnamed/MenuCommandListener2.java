package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Handles the OK and Cancel commands of OptionsScreen2. OK applies the settings, saves state, and
 * returns the display to the game canvas. Cancel only returns to the canvas, leaving the settings
 * unapplied.
 */
final class MenuCommandListener2 implements CommandListener {
    
    public void commandAction(Command cmd, Displayable d) {
        // The state is read before any command runs, so applySettings cannot change the value
        // tested below.
        int idx = ChoiceBuilder.getState();

        if (cmd == OptionsScreen2.getOkCommand(new Object[]{})) {
            OptionsScreen2.applySettings(new Object[]{});
            SaveData.saveState(new Object[]{});
            OptionsScreen2.getDisplay(new Object[]{}).setCurrent(main.GameCanvas.instance);
            // With OK and a state of 0, the method returns at once. Otherwise it goes on to the
            // Cancel check, which fails for the OK command.
            if (idx == 0) {
                return;
            }
        }

        if (cmd == OptionsScreen2.getCancelCommand(new Object[]{})) {
            OptionsScreen2.getDisplay(new Object[]{}).setCurrent(main.GameCanvas.instance);
        }
    }
}
