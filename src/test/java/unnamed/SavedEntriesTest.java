package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.DebugToDeath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 36: a login saved in the tool layer's entry list is kept in the record store, and listed and shown for editing
 * again after the list is read anew from the store.
 */
public class SavedEntriesTest {

    private Object saved;

    @Before
    public void setUp() throws Exception {
        EmulatorSupport.start();
        saved = EmulatorSupport.save(Actions.class, ItemListView.getInstance(new Object[0]), ItemListView.class);
        forgetLoadedEntries();
    }

    @After
    public void tearDown() throws Exception {
        EmulatorSupport.restore(saved);
        EmulatorSupport.reset();
    }

    private static void forgetLoadedEntries() throws Exception {
        Field names = Actions.class.getDeclaredField("names");
        names.setAccessible(true);
        names.set(null, null);
    }

    private static Displayable shownAfter(Displayable before) throws InterruptedException {
        Display display = Display.getDisplay(DebugToDeath.instance);
        for (int i = 0; i < 100 && display.getCurrent() == before; i++) {
            Thread.sleep(20L);
        }
        return display.getCurrent();
    }

    private static void press(Displayable shown, Command command) throws Exception {
        Field listener = Displayable.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((CommandListener) listener.get(shown)).commandAction(command, shown);
    }

    @Test
    public void savedLoginIsListedAfterReloadingAndFillsTheLoginFields() throws Exception {
        MenuScreen3.getInstance(new Object[0]).showItem(new Object[]{new Integer(0), new Integer(0)});
        Field items = ItemListView.class.getDeclaredField("items");
        items.setAccessible(true);
        ActionItem entries = (ActionItem) ((Vector) items.get(ItemListView.getInstance(new Object[0]))).elementAt(0);
        Displayable before = Display.getDisplay(DebugToDeath.instance).getCurrent();
        entries.listener.execute(new Object[0]);
        List list = (List) shownAfter(before);
        assertEquals(0, list.size());

        press(list, MenuScreen.getSecondCommand(new Object[0]));
        Displayable form = shownAfter(list);
        MenuScreen.getValueField(new Object[0]).setString("alice");
        MenuScreen.getExtraField(new Object[0]).setString("s3cret");
        press(form, MenuScreen.getSaveCommand(new Object[0]));
        assertSame(list, shownAfter(form));

        forgetLoadedEntries();
        MenuScreen.show(new Object[0]);
        assertEquals(1, list.size());
        assertEquals("alice", list.getString(0));

        list.setSelectedIndex(0, true);
        press(list, MenuScreen.getThirdCommand(new Object[0]));
        assertEquals("alice", MenuScreen.getValueField(new Object[0]).getString());
        assertEquals("s3cret", MenuScreen.getExtraField(new Object[0]).getString());
    }
}
