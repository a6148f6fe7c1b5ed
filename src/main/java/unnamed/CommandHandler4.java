/*
 * Handles two commands: OK runs OkAction and then returns the display to GameCanvas.instance,
 * while cancel only returns the display.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import main.GameCanvas;

final class CommandHandler4 implements CommandListener {
    private final Command okCommand;
    private final Command cancelCommand;

    CommandHandler4(Command okCommand, Command cancelCommand) {
        this.okCommand = okCommand;
        this.cancelCommand = cancelCommand;
    }

    public void commandAction(Command cmd, Displayable displayable) {
        int state = ChoiceBuilder.probeState();

        if (cmd == okCommand) {
            OkAction.perform(new Object[0]);
            OptionsScreen.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
            // A nonzero probe state ends here, and with 0 the cancel comparison below still runs.
            if (state != 0)
                return;
        }

        if (cmd == cancelCommand) {
            OptionsScreen.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
        }
    }
}
