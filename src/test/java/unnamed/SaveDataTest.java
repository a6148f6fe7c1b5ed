package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 36: from the MIDlet's start, the tool's saved-game form (form code 100 in the tool's handler list) shows the
 * saved game; what is typed is saved into the player's record store and shows again when the form is opened anew.
 */
public class SaveDataTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    private static Form open() throws Exception {
        // Handler code 100 opens the saved-game form, which is read once the game canvas gives way
        // to it.
        ToolMenu.command(100);
        return (Form) ToolMenu.shownAfter(GameCanvas.instance);
    }

    @Test
    public void aSavedGameIsKeptInThePlayersStoreAndShownAgain() throws Exception {
        StartSupport.start();
        // Only the text fields at 0, 2, 4 and 7 are typed; the form's other items keep what they
        // show.
        Form form = open();
        ((TextField) form.get(0)).setString("hero");
        ((TextField) form.get(2)).setString("3");
        ((TextField) form.get(4)).setString("450");
        ((TextField) form.get(7)).setString("80");
        ToolMenu.press(form, OptionsScreen2.getOkCommand(new Object[0]));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(form));
        String store = RecordStore2.storeName(new Object[]{DebugToDeath.instance.name});
        // The value typed into field 2 leads record 8 of the player's store, ahead of a ';'.
        assertTrue(RecordStore2.read(new Object[]{store, new Integer(8)}).startsWith("3;"));

        // A second open() builds the form again, so the values checked below can only come from
        // the store.
        Form reopened = open();
        assertEquals("hero", ((TextField) reopened.get(0)).getString());
        assertEquals("3", ((TextField) reopened.get(2)).getString());
        assertEquals("450", ((TextField) reopened.get(4)).getString());
        assertEquals("80", ((TextField) reopened.get(7)).getString());
    }
}
