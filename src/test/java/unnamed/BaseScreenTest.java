package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import main.GameCanvas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Drives a BaseScreen the way GameCanvas does: show, frame update, paint and a key press; and the scroll panels' update. */
public class BaseScreenTest {

    static class ProbeScreen extends BaseScreen {
        int updates;
        int paints;
        int lastCommand = -1;

        public void update(Object[] args) {
            updates++;
            super.update(args);
        }

        public void paint(Object[] args) {
            paints++;
            super.paint(args);
        }

        public void showItem(Object[] args) {
            lastCommand = ((Integer) args[0]).intValue();
        }
    }

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Test
    public void showingAScreenReplacesTheCurrentOneInTheLoop() {
        ProbeScreen first = new ProbeScreen();
        ProbeScreen second = new ProbeScreen();
        first.onShow(new Object[0]);
        second.onShow(new Object[0]);
        assertSame(second, GameCanvas.currentScreen);

        EmulatorSupport.frame();
        assertEquals(0, first.updates);
        assertEquals(1, second.updates);
        assertEquals(1, second.paints);
    }

    @Test
    public void fireRunsTheScreensCentreSoftKey() {
        ProbeScreen screen = new ProbeScreen();
        screen.downItem = new ActionItem("", 7);
        screen.onShow(new Object[0]);

        EmulatorSupport.canvas().keyPressed(Canvas.KEY_NUM5);
        EmulatorSupport.frame();
        assertEquals(7, screen.lastCommand);
    }

    @Test
    public void aFlingJustPastTheScrollListsEndEasesOn() throws Exception {
        ScrollList list = new ScrollList(null, new short[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"});
        int end = ((Integer) StartSupport.field(ScrollList.class, list, "maxScroll")).intValue();
        set(list, "position", end + 5);
        set(list, "flingSpeed", 100);
        list.update(new Object[0]);
        assertEquals(end + 8, ((Integer) StartSupport.field(ScrollList.class, list, "position")).intValue());
    }

    @Test
    public void aDragScrollsTheScrollMenusList() throws Exception {
        ScrollMenu menu = new ScrollMenu();
        java.util.Vector items = new java.util.Vector();
        for (int i = 0; i < 5; i++) {
            items.addElement(new ActionItem("", i));
        }
        menu.show(new Object[]{items, new Integer(0), "", "", new boolean[5]});
        int x = ((Integer) StartSupport.field(ScrollMenu.class, menu, "_x")).intValue() + ((Integer) StartSupport.field(ScrollMenu.class, menu, "_listX")).intValue() + 5;
        int y = ((Integer) StartSupport.field(ScrollMenu.class, menu, "_y")).intValue() + ((Integer) StartSupport.field(ScrollMenu.class, menu, "_listY")).intValue() + 40;
        GameCanvas.pointerX = GameCanvas.pressStartX = x;
        GameCanvas.pointerY = GameCanvas.pressStartY = y;
        GameCanvas.pointerDown = GameCanvas.pointerPressedFlag = true;
        menu.update(new Object[0]);
        GameCanvas.pointerY = y - 20;
        menu.update(new Object[0]);
        assertEquals(20, ((Integer) StartSupport.field(ScrollMenu.class, menu, "_scrollOffset")).intValue());
    }

    @Test
    public void theScrollMenuShownAgainWithAShorterListConfirmsItsFirstItem() {
        ProbeScreen screen = new ProbeScreen();
        screen.onShow(new Object[0]);
        ScrollMenu menu = new ScrollMenu();
        java.util.Vector items = new java.util.Vector();
        for (int i = 0; i < 3; i++) {
            items.addElement(new ActionItem("", i));
        }
        menu.show(new Object[]{items, new Integer(0), "", "", new boolean[3]});
        for (int i = 0; i < 2; i++) {
            EmulatorSupport.canvas().keyPressed(Canvas.KEY_NUM8);
            menu.update(new Object[0]);
        }
        items = new java.util.Vector();
        items.addElement(new ActionItem("", 7));
        menu.show(new Object[]{items, new Integer(0), "", "", new boolean[1]});
        EmulatorSupport.canvas().keyPressed(StartSupport.LEFT_SOFT);
        menu.update(new Object[0]);
        assertEquals(7, screen.lastCommand);
    }

    private static void set(Object owner, String name, int value) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(owner, value);
    }
}
