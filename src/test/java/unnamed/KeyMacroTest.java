package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 35: from the MIDlet's start, the tool's key macro menu opens the macro form; the digits typed there are played
 * in order as keys into the running screen: the title screen takes them into its name field after a typed letter.
 */
public class KeyMacroTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    /**
     * Reads the player's "playing" field by name; the test polls it to know when the macro has
     * ended.
     */
    private static boolean playing() throws Exception {
        return ((Boolean) StartSupport.field(KeyMacroPlayer.class, KeyMacroPlayer.getInstance(new Object[0]), "playing")).booleanValue();
    }

    /**
     * Opens the macro form from the tool menu, types the keys and starts them; the canvas must be
     * shown again, or the played keys would reach no screen.
     */
    private static void play(String keys) throws Exception {
        ToolMenu.command(11);
        ToolMenu.pickRow(0);
        Form form = (Form) ToolMenu.shownAfter(GameCanvas.instance);
        ((TextField) form.get(0)).setString(keys);
        ToolMenu.press(form, KeyMacroPlayer.getStartCommand(new Object[]{KeyMacroPlayer.getInstance(new Object[0])}));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(form));
    }

    @Test
    public void typedDigitsArePlayedIntoTheTitleScreensNameField() throws Exception {
        StartSupport.start();
        MenuScreen3 title = MenuScreen3.getInstance(new Object[0]);
        StartSupport.type("a");
        assertEquals("a", title.nameField.getText(new Object[0]));
        play("86");
        // Waits at most 50 × 50 ms = 2.5 s for playback to end, then three frames so the last key
        // reaches the field.
        for (int i = 0; i < 50 && playing(); i++) {
            Thread.sleep(50L);
        }
        StartSupport.waitFrames(3);
        assertEquals("a86", title.nameField.getText(new Object[0]));
    }
}
