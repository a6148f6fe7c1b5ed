package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 35: a key macro typed into its form is played, key by key and in order, into the game canvas. */
public class KeyMacroTest {

    /** The screen on top of the canvas, noting the keys the canvas hands it. */
    private static final class KeyLog extends BaseScreen {
        final Vector keys = new Vector();

        public void onKey(Object[] args) {
            keys.addElement(args[0]);
        }
    }

    @Before
    public void setUp() {
        EmulatorSupport.start();
    }

    @After
    public void tearDown() {
        KeyMacroPlayer.getInstance(new Object[0]).reset(new Object[0]);
        EmulatorSupport.reset();
    }

    private static Displayable shownAfter(Displayable before) throws InterruptedException {
        Display display = Display.getDisplay(DebugToDeath.instance);
        for (int i = 0; i < 100 && display.getCurrent() == before; i++) {
            Thread.sleep(20L);
        }
        return display.getCurrent();
    }

    @Test
    public void typedMacroKeysReachTheCanvasInOrder() throws Exception {
        KeyLog screen = new KeyLog();
        GameCanvas.currentScreen = screen;
        KeyMacroPlayer player = KeyMacroPlayer.getInstance(new Object[0]);

        player.open(new Object[0]);
        Form form = (Form) shownAfter(Display.getDisplay(DebugToDeath.instance).getCurrent());
        ((TextField) form.get(0)).setString("2486");
        Field listener = Displayable.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((CommandListener) listener.get(form)).commandAction(KeyMacroPlayer.getStartCommand(new Object[]{player}), form);

        assertSame(GameCanvas.instance, shownAfter(form));
        for (int i = 0; i < 200 && screen.keys.size() < 4; i++) {
            Thread.sleep(20L);
        }
        assertEquals(4, screen.keys.size());
        assertEquals(new Integer(Canvas.KEY_NUM2), screen.keys.elementAt(0));
        assertEquals(new Integer(Canvas.KEY_NUM4), screen.keys.elementAt(1));
        assertEquals(new Integer(Canvas.KEY_NUM8), screen.keys.elementAt(2));
        assertEquals(new Integer(Canvas.KEY_NUM6), screen.keys.elementAt(3));
    }
}
