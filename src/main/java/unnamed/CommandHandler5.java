/*
 * Handles the settings screen's OK and Cancel commands, and each path that completes returns the
 * display to GameCanvas.instance.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import main.GameCanvas;

final class CommandHandler5 implements CommandListener {

	public void commandAction(Command command, Displayable displayable) {
		boolean active = ChoiceBuilder.getState() != 0;
		if (command == SettingsScreen.getOkCommand(new Object[0])) {
			try {
				SettingsScreen.commitSettings(new Object[0]);
			} catch (NumberFormatException e) {
				// A bad number leaves the settings screen shown and skips the map update.
				return;
			}
			// In edit mode the map is reloaded and shown only when ChoiceBuilder's state is
			// nonzero; otherwise it is always shown.
			if (SettingsScreen.getEditMode(new Object[0])) {
				MapView.reload(new Object[0]);
				if (active) {
					MapView.show(new Object[0]);
				}
			}
			else {
				MapView.show(new Object[0]);
			}

			SettingsScreen.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
			if (!active) {
				return;
			}
		}

		if (command == SettingsScreen.getCancelCommand(new Object[0])) {
			SettingsScreen.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
		}

	}

}
