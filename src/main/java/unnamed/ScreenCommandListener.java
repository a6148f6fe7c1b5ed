/*
 * Handles commands on a key-macro player screen. The start command submits the form first, and
 * every command, start included, then restores the player's display.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class ScreenCommandListener implements CommandListener {
    private final KeyMacroPlayer owner;

    ScreenCommandListener(KeyMacroPlayer keyMacroPlayer) {
        this.owner = keyMacroPlayer;
    }

    public void commandAction(Command command, Displayable displayable)
    {
        // This compares references, so only the exact Command instance returned by getStartCommand
        // triggers the submit.
        if (command == KeyMacroPlayer.getStartCommand(new Object[]{owner})) {
            KeyMacroPlayer.submitForm(new Object[]{owner});
        }
        KeyMacroPlayer.restoreDisplay(new Object[]{owner, KeyMacroPlayer.getDisplay(new Object[]{owner})});
    }
}
