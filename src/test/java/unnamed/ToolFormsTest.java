package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 33: from the MIDlet's start, the tool's settings form opens from its menu (tool commands, scheduler, settings
 * submenu); what is typed is kept in its record store and shows again when the form is opened anew; its number
 * fields refuse a non-number.
 */
public class ToolFormsTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    private static Form open() throws Exception {
        ToolMenu.command(4);
        return ToolMenu.settingsForm();
    }

    @Test
    public void typedValuesAreKeptInTheStoreAndShownAgain() throws Exception {
        StartSupport.start();
        Form form = open();
        ((TextField) form.get(0)).setString("10.0.0.5");
        ((TextField) form.get(1)).setString("token-1");
        ((TextField) form.get(2)).setString("3");
        ((TextField) form.get(3)).setString("2");
        ((ChoiceGroup) form.get(4)).setSelectedIndex(0, true);
        ((TextField) form.get(5)).setString("eu");
        try {
            ((TextField) form.get(7)).setString("seven");
            fail("a number field took a non-number");
        } catch (IllegalArgumentException refused) {
        }
        ((TextField) form.get(7)).setString("7");
        ((ChoiceGroup) form.get(8)).setSelectedIndex(2, true);
        ToolMenu.press(form, SettingsForm.getOkCommand(new Object[0]));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(form));

        String kept = RecordStore2.read(new Object[]{RecordStore2.storeName(new Object[]{DebugToDeath.instance.storeName}), new Integer(1)});
        assertTrue(kept, kept.startsWith("10.0.0.5;token-1;3;2;"));

        Form reopened = open();
        assertEquals("10.0.0.5", ((TextField) reopened.get(0)).getString());
        assertEquals("token-1", ((TextField) reopened.get(1)).getString());
        assertEquals("3", ((TextField) reopened.get(2)).getString());
        assertEquals("2", ((TextField) reopened.get(3)).getString());
        assertTrue(((ChoiceGroup) reopened.get(4)).isSelected(0));
        assertEquals("eu", ((TextField) reopened.get(5)).getString());
        assertEquals("7", ((TextField) reopened.get(7)).getString());
        assertEquals(2, ((ChoiceGroup) reopened.get(8)).getSelectedIndex());
        ToolMenu.press(reopened, SettingsForm.getBackCommand(new Object[0]));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(reopened));

        // A number field left empty keeps the form open and the store as it was.
        Form emptied = open();
        ((TextField) emptied.get(0)).setString("10.0.0.9");
        ((TextField) emptied.get(3)).setString("");
        ToolMenu.press(emptied, SettingsForm.getOkCommand(new Object[0]));
        assertSame(emptied, ToolMenu.shownAfter(emptied));
        kept = RecordStore2.read(new Object[]{RecordStore2.storeName(new Object[]{DebugToDeath.instance.storeName}), new Integer(1)});
        assertTrue(kept, kept.startsWith("10.0.0.5;token-1;3;2;"));
        ToolMenu.press(emptied, SettingsForm.getBackCommand(new Object[0]));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(emptied));

        // The main entries' settings form stays open when a number field is left empty.
        ToolMenu.command(8);
        ToolMenu.pickRow(4);
        Form mainForm = (Form) ToolMenu.shownAfter(GameCanvas.instance);
        ((TextField) mainForm.get(mainForm.size() - 1)).setString("");
        ToolMenu.press(mainForm, SettingsForm3.getOkCommand(new Object[0]));
        assertSame(mainForm, ToolMenu.shownAfter(mainForm));

        // The parameter editor's settings screen (the entry of tool command 9) takes an empty number field the same
        // way. The hidden labels of these forms' commands stop the emulator's display once the form above shows, so
        // the entry's action opens the screen and the listener it sets on its form is called directly.
        new ShutdownAction(null).execute(new Object[0]);
        ((TextField) StartSupport.field(SettingsScreen.class, null, "countField")).setString("");
        new CommandHandler5().commandAction(SettingsScreen.getOkCommand(new Object[0]), null);
    }
}
