package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

import main.GameCanvas;

/**
 * Commands of the world map's one-field form: OK sends the typed text as a message of type 3 (the type the map's
 * menu sends without text); both commands return to the game canvas.
 */
final class NameListener implements CommandListener {
    private final MapScreen screen;
    private final Command okCommand;
    private final TextField field;

    NameListener(MapScreen screen, Command okCommand, TextField field) {
        this.screen = screen;
        this.okCommand = okCommand;
        this.field = field;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            String text = field.getString();
            // Blank or whitespace-only text sends nothing, and sent text is trimmed first.
            if (text != null && text.trim().length() > 0) {
                DebugReporter.getInstance(new Object[0]).sendStringMessage(new Object[]{new Integer(3), text.trim()});
            }
        }
        // Runs for every command, so both OK and cancel return to the game canvas.
        Display.getDisplay(DebugToDeath.instance).setCurrent(GameCanvas.instance);
    }
}
