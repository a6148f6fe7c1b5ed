package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * The tool layer as a user reaches it by keys: the title screen's left soft key opens the login menu, whose tool
 * entries (MenuRegistry) lead on; rows of the popup list are picked with the down key and the left soft key, and the
 * LCDUI forms it opens are filled and their commands pressed.
 */
final class ToolMenu {

    private ToolMenu() {
    }

    private static int view(String name) throws Exception {
        // Reads a private int of the ItemListView singleton by reflection.
        return ((Integer) StartSupport.field(ItemListView.class, ItemListView.getInstance(new Object[0]), name)).intValue();
    }

    /** The rows the popup list shows. */
    static Vector items() throws Exception {
        return (Vector) StartSupport.field(ItemListView.class, ItemListView.getInstance(new Object[0]), "items");
    }

    /** Picks a row of the popup list: the down key until the row is selected, then the left soft key. */
    static void pickRow(int row) throws Exception {
        // At most 40 down presses, so a row that is never reached ends the loop instead of
        // hanging. The left soft key then picks whatever row is selected.
        for (int i = 0; i < 40 && view("selected") != row; i++) {
            StartSupport.press(StartSupport.DOWN);
        }
        StartSupport.press(StartSupport.LEFT_SOFT);
    }

    /** From the title screen: the login menu, its tool entry, and the handler list's row of this command or form code. */
    static void command(int code) throws Exception {
        StartSupport.press(StartSupport.LEFT_SOFT);
        // Row 1 of the login menu is the tool entry (ToolMenuTest checks it).
        pickRow(1);
        handler(code);
    }

    /** The tool's handler list, as its entry in any of the game's menus opens it: the row of this command or form code. */
    static void handler(int code) throws Exception {
        int row = 0;
        // List rows follow the order of itemCodes. A code missing from that array runs off its end
        // with ArrayIndexOutOfBoundsException.
        while (MenuRegistry.itemCodes[row] != code) {
            row++;
        }
        pickRow(row);
    }

    /** From the task menu that the handler list's code 4 opens: its settings row, and the LCDUI form it shows. */
    static Form settingsForm() throws Exception {
        // Row 2 of the task menu is the settings submenu, and row 1 of that submenu opens the
        // form.
        pickRow(2);
        pickRow(1);
        return (Form) shownAfter(GameCanvas.instance);
    }

    /** What the display shows once it has taken the last setCurrent (MicroEmulator applies it on its own thread). */
    static Displayable shownAfter(Displayable before) throws InterruptedException {
        Display display = Display.getDisplay(DebugToDeath.instance);
        // First waits up to 100 × 20 ms = 2 s for the display to leave "before".
        for (int i = 0; i < 100 && display.getCurrent() == before; i++) {
            Thread.sleep(20L);
        }
        Object shown = display.getCurrent();
        // The display must then stay the same for ten 50 ms polls. Any change restarts the count,
        // so a chain of setCurrent calls settles on the last one.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50L);
            if (display.getCurrent() != shown) {
                shown = display.getCurrent();
                i = 0;
            }
        }
        return display.getCurrent();
    }

    /** Presses a command of the form shown (the soft key the emulator maps to it). */
    static void press(Displayable shown, Command command) throws Exception {
        ((CommandListener) StartSupport.field(Displayable.class, shown, "listener")).commandAction(command, shown);
    }
}
