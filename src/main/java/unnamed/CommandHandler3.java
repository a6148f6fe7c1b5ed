package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.GameCanvas;

/**
 * Commands of SettingsScreen2's form: the first applies the fields to SettingsStore and saves it; both return to
 * the game canvas.
 */
final class CommandHandler3 implements CommandListener {
    CommandHandler3() {
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == SettingsScreen2.getPrimaryCommand(new Object[0])) {
            try {
                SettingsScreen2.applyChanges(new Object[0]);
            } catch (NumberFormatException e) {
                return;
            }
            // Saved only after applyChanges succeeded; the game canvas returns after that.
            SettingsStore.save(new Object[0]);
            SettingsScreen2.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
        } else if (command == SettingsScreen2.getSecondaryCommand(new Object[0])) {
            SettingsScreen2.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
        }
    }
}
