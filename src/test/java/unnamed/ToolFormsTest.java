package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.ChoiceGroup;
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

/** Job 33: the tool layer's connection form saves what was typed into its record store and shows it when reopened. */
public class ToolFormsTest {

    private Object saved;

    @Before
    public void setUp() {
        EmulatorSupport.start();
        saved = EmulatorSupport.save(GameStateStore.class);
    }

    @After
    public void tearDown() {
        EmulatorSupport.restore(saved);
        EmulatorSupport.reset();
    }

    /** What the display shows once it has taken the last setCurrent (MicroEmulator applies it on its own thread). */
    private static Displayable shownAfter(Displayable before) throws InterruptedException {
        Display display = Display.getDisplay(DebugToDeath.instance);
        for (int i = 0; i < 100 && display.getCurrent() == before; i++) {
            Thread.sleep(20L);
        }
        return display.getCurrent();
    }

    private static void press(Form form, int commandType) throws Exception {
        Field listener = Displayable.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((CommandListener) listener.get(form)).commandAction(
                commandType == 0 ? SettingsForm.getOkCommand(new Object[0]) : SettingsForm.getBackCommand(new Object[0]), form);
    }

    private static String text(Form form, int item) {
        return ((TextField) form.get(item)).getString();
    }

    @Test
    public void connectionFormValuesAreSavedAndShownAgainAfterReopening() throws Exception {
        new StartAction(null).execute(new Object[0]);
        Form form = (Form) shownAfter(Display.getDisplay(DebugToDeath.instance).getCurrent());
        ((TextField) form.get(0)).setString("10.0.0.5");
        ((TextField) form.get(1)).setString("token-1");
        ((TextField) form.get(2)).setString("3");
        ((TextField) form.get(3)).setString("2");
        ((ChoiceGroup) form.get(4)).setSelectedIndex(0, true);
        ((TextField) form.get(5)).setString("eu");
        ((TextField) form.get(7)).setString("7");
        ((ChoiceGroup) form.get(8)).setSelectedIndex(2, true);
        press(form, 0);
        assertSame(GameCanvas.instance, shownAfter(form));

        GameStateStore.hostName = "";
        GameStateStore.authToken = "";
        GameStateStore.retryLevel = 0;
        GameStateStore.sessionCount = 0;
        GameStateStore.flagStates = new boolean[2];
        GameStateStore.regionCode = "";
        GameStateStore.userIndex = 0;
        GameStateStore.totalFlags = 0;
        new StartAction(null).execute(new Object[0]);
        Form reopened = (Form) shownAfter(GameCanvas.instance);

        assertEquals("10.0.0.5", text(reopened, 0));
        assertEquals("token-1", text(reopened, 1));
        assertEquals("3", text(reopened, 2));
        assertEquals("2", text(reopened, 3));
        assertTrue(((ChoiceGroup) reopened.get(4)).isSelected(0));
        assertFalse(((ChoiceGroup) reopened.get(4)).isSelected(1));
        assertEquals("eu", text(reopened, 5));
        assertEquals("7", text(reopened, 7));
        assertEquals(2, ((ChoiceGroup) reopened.get(8)).getSelectedIndex());
    }
}
