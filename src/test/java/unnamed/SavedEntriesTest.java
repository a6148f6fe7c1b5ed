package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 36: from the MIDlet's start, the title screen's menu opens the tool layer's list of saved logins; a login
 * added there is kept in its record store and listed, and applying it fills the title screen's login fields.
 */
public class SavedEntriesTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void aSavedLoginIsKeptListedAndFillsTheLoginFields() throws Exception {
        StartSupport.start();
        StartSupport.press(StartSupport.LEFT_SOFT);
        ToolMenu.pickRow(0);
        List list = (List) ToolMenu.shownAfter(GameCanvas.instance);
        // A fresh start has an empty store, so the list begins with no rows.
        assertEquals(0, list.size());

        // The second command opens the entry form over the list; its save command comes back to
        // this same List.
        ToolMenu.press(list, MenuScreen.getSecondCommand(new Object[0]));
        javax.microedition.lcdui.Displayable form = ToolMenu.shownAfter(list);
        MenuScreen.getValueField(new Object[0]).setString("alice");
        MenuScreen.getExtraField(new Object[0]).setString("s3cret");
        ToolMenu.press(form, MenuScreen.getSaveCommand(new Object[0]));
        assertSame(list, ToolMenu.shownAfter(form));
        assertEquals(1, list.size());
        assertEquals("alice", list.getString(0));
        String store = RecordStore2.storeName(new Object[]{DebugToDeath.instance.name});
        // Record 6 keeps the name and the password joined by a tab.
        assertEquals("alice\ts3cret", RecordStore2.read(new Object[]{store, new Integer(6)}));

        // The fourth command acts on the selected row, so row 0 is selected first; the first
        // command then leaves for the game canvas.
        list.setSelectedIndex(0, true);
        ToolMenu.press(list, MenuScreen.getFourthCommand(new Object[0]));
        ToolMenu.press(list, MenuScreen.getFirstCommand(new Object[0]));
        assertSame(GameCanvas.instance, ToolMenu.shownAfter(list));
        MenuScreen3 title = MenuScreen3.getInstance(new Object[0]);
        assertEquals("alice", title.nameField.getText(new Object[0]));
        assertEquals("s3cret", title.passwordField.getText(new Object[0]));
    }
}
