package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Vector;

import main.GameCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 32: the tool layer's entries in the login menu open its handler list, and a chosen handler opens its menu. */
public class ToolMenuTest {

    private Object saved;

    @Before
    public void setUp() {
        EmulatorSupport.start();
        saved = EmulatorSupport.save(ItemListView.getInstance(new Object[0]), ItemListView.class);
    }

    @After
    public void tearDown() {
        EmulatorSupport.restore(saved);
        EmulatorSupport.reset();
    }

    private static Vector shown() throws Exception {
        Field items = ItemListView.class.getDeclaredField("items");
        items.setAccessible(true);
        return (Vector) items.get(ItemListView.getInstance(new Object[0]));
    }

    private static void choose(int row) throws Exception {
        Field selected = ItemListView.class.getDeclaredField("selected");
        selected.setAccessible(true);
        selected.setInt(ItemListView.getInstance(new Object[0]), row);
        ItemListView.getInstance(new Object[0]).showItem(new Object[]{new Integer(0), new Integer(0)});
    }

    @Test
    public void loginMenuEntryOpensTheHandlerListAndAHandlerOpensItsMenu() throws Exception {
        MenuScreen3.getInstance(new Object[0]).showItem(new Object[]{new Integer(0), new Integer(0)});
        assertSame(MenuRegistry.utilityEntry, shown().elementAt(1));

        choose(1);
        assertSame(ItemListView.getInstance(new Object[0]), GameCanvas.loadingScreen);
        assertEquals(MenuRegistry.itemCodes.length, shown().size());

        choose(3);
        assertSame(ItemListView.getInstance(new Object[0]), GameCanvas.loadingScreen);
        assertEquals(3, shown().size());
        Field waiting = GameCanvas.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        assertFalse("a waiting indicator covers the tool menu", waiting.getBoolean(null));
    }
}
