package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 34 in the world: the world map's menu holds the tool's entry too. With the count, the level and the chat line
 * typed into the tool's settings form, the loop menu repeats the action on the selected player (one whose body type
 * is not 1, as the loop's check wants) and sends the chat line each time it is chosen.
 */
public class WorldLoopTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theWorldsLoopMenuRepeatsTheActionOnTheSelectedPlayerAndSendsTheAutoChatLine() throws Exception {
        StandIn standIn = StartSupport.world("looper");
        // These four keys select another player on the world screen and leave it in selectedUnit.
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.RIGHT);
        StartSupport.press(StartSupport.FIRE);
        StartSupport.press(StartSupport.FIRE);
        Slot other = MainScreen.selectedUnit;
        assertNotNull(other);
        // The world map, past the tutorial that a new avatar's map opens with (its right soft key and a yes).
        StartSupport.press(StartSupport.RIGHT_SOFT);
        StartSupport.press(StartSupport.RIGHT_SOFT);
        StartSupport.press(StartSupport.FIRE);

        worldToolEntry();
        ToolMenu.handler(4);
        Form form = ToolMenu.settingsForm();
        ((TextField) form.get(2)).setString("7");
        ((TextField) form.get(3)).setString("2");
        ((TextField) form.get(6)).setString("hello all");
        ToolMenu.press(form, SettingsForm.getOkCommand(new Object[0]));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(form));

        worldToolEntry();
        ToolMenu.handler(12);
        // Row 2 of handler 12 runs the loop on the selected player.
        ToolMenu.pickRow(2);
        for (int i = 0; i < 2; i++) {
            DataInputStream action = standIn.received(59, i);
            // The packet names the target by its kind, not by its id.
            assertEquals(other.kind, action.readInt());
            assertEquals(7, action.readShort());
        }

        // Row 3 sends the chat line once for each pick, so two picks give the first two 55
        // packets.
        for (int i = 0; i < 2; i++) {
            worldToolEntry();
            ToolMenu.handler(12);
            ToolMenu.pickRow(3);
            assertEquals("hello all", standIn.received(55, i).readUTF());
        }
    }

    /** The world map's menu (its right soft key) and its tool entry. */
    private static void worldToolEntry() throws Exception {
        // Row 1 of the world map's menu is the tool entry.
        StartSupport.press(StartSupport.RIGHT_SOFT);
        ToolMenu.pickRow(1);
    }
}
