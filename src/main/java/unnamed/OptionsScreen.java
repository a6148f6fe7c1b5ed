package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import main.DebugToDeath;

/**
 * The tool layer's LCDUI help form: the help text with OK (which saves the tool state, CommandHandler4)
 * and cancel.
 */
public final class OptionsScreen {
    private static Display display;

    private OptionsScreen() {
    }

    public static void showHelp(Object[] args) {
        Form form = new Form(StringTable.helpTitle);
        form.append(new StringItem(null, StringTable.helpText));
        // A null label becomes an empty string, because a MIDP Command rejects a null label.
        Command okCommand = new Command(StringTable.okLabel == null ? "" : StringTable.okLabel, Command.OK, 1);
        Command cancelCommand = new Command(StringTable.cancelLabel == null ? "" : StringTable.cancelLabel, Command.BACK, 2);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        // CommandHandler4 gets both commands so that it can tell OK from cancel.
        form.setCommandListener(new CommandHandler4(okCommand, cancelCommand));
        getDisplay(new Object[0]).setCurrent(form);
    }

    /**
     * Caches the MIDlet's Display on first use; args are ignored.
     */
    public static Display getDisplay(Object[] args) {
        if (display == null) {
            display = Display.getDisplay(DebugToDeath.instance);
        }
        return display;
    }
}
