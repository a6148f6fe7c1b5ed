package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * The tool layer as a user reaches it on the emulator's touch screen: the title screen's left soft key opens the
 * login menu, whose tool entries (MenuRegistry) lead on; rows of the popup list are tapped (dragged into view first),
 * and the LCDUI forms it opens are filled and their commands pressed.
 */
final class ToolMenu {

    private ToolMenu() {
    }

    private static int view(String name) throws Exception {
        Field field = ItemListView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(ItemListView.getInstance(new Object[0]));
    }

    /** The rows the popup list shows. */
    static Vector items() throws Exception {
        Field field = ItemListView.class.getDeclaredField("items");
        field.setAccessible(true);
        return (Vector) field.get(ItemListView.getInstance(new Object[0]));
    }

    private static void pointer(String name, int x, int y) throws Exception {
        Method method = GameCanvas.class.getDeclaredMethod(name, int.class, int.class);
        method.setAccessible(true);
        method.invoke(GameCanvas.instance, new Integer(x), new Integer(y));
        StartSupport.waitFrames(2);
    }

    /** Taps a row of the popup list, dragging the list until the row shows (five rows show at once). */
    static void tapRow(int row) throws Exception {
        int height = view("itemHeight");
        int x = view("left") + 6;
        int y = view("cursorY") + 5;
        for (int i = 0; i < 5 && (row - 4) * height > view("scrollTarget"); i++) {
            pointer("pointerPressed", x, y);
            pointer("pointerDragged", x, y + height);
            pointer("pointerDragged", x, y + 3 * height);
            pointer("pointerReleased", x, y + 3 * height);
        }
        StartSupport.tap(x, view("cursorY") + row * height + height / 2 - view("scrollTarget"));
    }

    /** From the title screen: the login menu, its tool entry, and the handler list's row of this command or form code. */
    static void command(int code) throws Exception {
        StartSupport.press(StartSupport.LEFT_SOFT);
        tapRow(1);
        int row = 0;
        while (MenuRegistry.itemCodes[row] != code) {
            row++;
        }
        tapRow(row);
    }

    /** What the display shows once it has taken the last setCurrent (MicroEmulator applies it on its own thread). */
    static Displayable shownAfter(Displayable before) throws InterruptedException {
        Display display = Display.getDisplay(DebugToDeath.instance);
        for (int i = 0; i < 100 && display.getCurrent() == before; i++) {
            Thread.sleep(20L);
        }
        Object shown = display.getCurrent();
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
        Field listener = Displayable.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((CommandListener) listener.get(shown)).commandAction(command, shown);
    }
}
