package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Job 32: from the MIDlet's start, the title screen's menu holds the tool layer's entries; its utility entry lists
 * the tool's commands, each opening its own menu: the toggles (a tapped toggle flips its flag), the scheduler menu
 * and its settings submenu.
 */
public class ToolMenuTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theLoginMenuOpensTheToolCommandsAndTheirMenus() throws Exception {
        StartSupport.start();
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertSame(ItemListView.getInstance(new Object[0]), main.GameCanvas.loadingScreen);
        assertSame(MenuRegistry.utilityEntry, ToolMenu.items().elementAt(1));

        ToolMenu.pickRow(1);
        assertEquals(MenuRegistry.itemCodes.length, ToolMenu.items().size());
        ToolMenu.pickRow(1);
        assertEquals(20, ToolMenu.items().size());
        // Keys keep the selected row in the middle of the five rows that the list shows.
        for (int i = 0; i < 10; i++) {
            StartSupport.press(StartSupport.DOWN);
        }
        ItemListView list = ItemListView.getInstance(new Object[0]);
        int row = ((Integer) StartSupport.field(ItemListView.class, list, "selected")).intValue() * list.itemHeight;
        assertEquals(2, (row - ((Integer) StartSupport.field(ItemListView.class, list, "scrollTarget")).intValue()) / list.itemHeight);
        assertFalse(Config.shouldUse(new Object[]{new Integer(1)}));
        ToolMenu.pickRow(3);
        assertTrue(Config.shouldUse(new Object[]{new Integer(1)}));

        ToolMenu.command(4);
        assertEquals(3, ToolMenu.items().size());
        ToolMenu.pickRow(2);
        assertEquals(2, ToolMenu.items().size());
        assertSame(ItemListView.getInstance(new Object[0]), main.GameCanvas.loadingScreen);
    }
}
