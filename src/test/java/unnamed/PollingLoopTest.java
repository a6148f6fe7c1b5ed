package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 34: from the MIDlet's start, the count and the level typed into the tool's settings form drive its repeated
 * action: the loop menu's entry sends the mode change and then the action as many times as the form says, each to
 * the stand-in; started again and told to stop by the tool's stop-all command, it sends no action.
 */
public class PollingLoopTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theRepeatedActionRunsTheTypedCountAndStopsWhenTold() throws Exception {
        StandIn standIn = StartSupport.start();
        ToolMenu.command(4);
        Form form = ToolMenu.settingsForm();
        ((TextField) form.get(2)).setString("5");
        ((TextField) form.get(3)).setString("3");
        ToolMenu.press(form, SettingsForm.getOkCommand(new Object[0]));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(form));

        ToolMenu.command(12);
        ToolMenu.pickRow(1);
        // The mode change comes first, then a -65 packet, then the three actions in order.
        assertEquals(8, standIn.received(-1, 0).readByte());
        standIn.received(-65, 0);
        for (int i = 0; i < 3; i++) {
            DataInputStream action = standIn.received(59, i);
            // The int is skipped; the short is the typed level.
            action.readInt();
            assertEquals(5, action.readShort());
        }

        // Forgets received packets so the second run is judged only by new ones.
        standIn.forget();
        ToolMenu.command(12);
        ToolMenu.pickRow(1);
        // Stop-all right after the start: a -1 packet must arrive within 10 s, and no action
        // within 2 s.
        ToolMenu.command(1);
        assertTrue(standIn.receives(-1, 10000L));
        assertFalse(standIn.receives(59, 2000L));
    }
}
