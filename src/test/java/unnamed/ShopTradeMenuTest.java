package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.DOWN;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.LEFT_SOFT;
import static unnamed.StartSupport.RIGHT;
import static unnamed.StartSupport.UP;
import static unnamed.StartSupport.press;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 18 from the MIDlet's start: the world menu's farm entry, then the farm menu's shop entry (its last but one)
 * shows the shop panel; FIRE on a row asks for the quantity (RIGHT adds one), FIRE again shows the price dialog and
 * FIRE on its first price buys: the seed, then the tool; the tool at more than the money left is refused by the
 * stand-in and nothing changes. The panel's left soft key closes it; the farm menu's last entry opens the storage,
 * whose stored seeds and reserve tool are sold.
 */
public class ShopTradeMenuTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    /**
     * The left soft key opens the world's menu, downs rows are passed, and the left soft key takes
     * that entry: 8 downs reach the shop, 9 the storage.
     */
    private static void farmMenu(int downs) throws Exception {
        press(LEFT_SOFT);
        for (int i = 0; i < downs; i++) {
            press(DOWN);
        }
        press(LEFT_SOFT);
    }

    /**
     * FIRE opens the quantity, each RIGHT adds one to it, FIRE shows the price dialog, and FIRE
     * takes its first price.
     */
    private static void buy(int more) throws Exception {
        press(FIRE);
        for (int i = 0; i < more; i++) {
            press(RIGHT);
        }
        press(FIRE);
        assertTrue("the price dialog", StartSupport.waitFor(MenuPanel.class));
        press(FIRE);
    }

    private static void waitForMoney(int money) throws InterruptedException {
        for (int i = 0; i < 200 && DebugToDeath.player.stats[0] != money; i++) {
            Thread.sleep(20L);
        }
        assertEquals(money, DebugToDeath.player.stats[0]);
    }

    @Test
    public void theShopBuysTheSeedAndTheToolRefusesTooMuchAndTheStorageSellsTwoItems() throws Exception {
        StandIn standIn = StartSupport.world("shopper");
        press(LEFT_SOFT);
        press(StartSupport.LEFT);
        press(FIRE);
        assertTrue(StartSupport.waitFor(GameScreen.class));
        standIn.received(61, 0);
        StartSupport.waitFrames(20);
        GameScreen farm = GameScreen.getInstance(new Object[0]);
        // The start money that the sums below count from.
        assertEquals(100, DebugToDeath.player.stats[0]);
        farmMenu(8);

        MenuScreen6 shop = MenuScreen6.getInstance(new Object[0]);
        assertSame(shop, GameCanvas.currentScreen);
        assertEquals("the seed and the animal", 2, shop.tabs[0].size());
        assertEquals("the tool at its price", 1, shop.tabs[1].size());
        // The shop's tutorial that a new player meets shows its box over the shop, and is skipped by its right soft
        // key and a yes.
        int boxHeight = ((Integer) StartSupport.field(GameMenu.class, GameCanvas.dialogScreen, "boxHeight")).intValue();
        // The screen as it shows with the tutorial's box, for comparison once the box is gone.
        int[] tutorial = StartSupport.screen();
        press(StartSupport.RIGHT_SOFT);
        press(FIRE);
        assertEquals(null, GameCanvas.dialogScreen);
        // More than 20 changed pixels per row of the box's height shows the box was painted and is
        // now gone.
        assertTrue("the tutorial's box", boxHeight > 0 && StartSupport.changed(tutorial, StartSupport.screen(), 0, 0, GameCanvas.screenWidth, boxHeight) > boxHeight * 20);
        // The quantity: LEFT below 0 wraps to 99 and lights its arrow; RIGHT past 99 to 0; the left soft key closes it.
        press(FIRE);
        press(StartSupport.LEFT);
        assertEquals(99, MenuScreen6.getCount(new Object[0]));
        assertTrue(((Integer) StartSupport.field(MenuScreen6.class, shop, "upFlash")).intValue() > 0);
        press(RIGHT);
        assertTrue(((Integer) StartSupport.field(MenuScreen6.class, shop, "downFlash")).intValue() > 0);
        press(LEFT_SOFT);
        buy(1);
        // Packet 62 carries the item key as a short, then the quantity as a byte.
        DataInputStream order = standIn.received(62, 0);
        assertEquals(1, order.readShort());
        assertEquals(1, order.readByte());
        // The seed costs 5: 100 − 5 = 95.
        waitForMoney(100 - 5);
        assertEquals(3, Item.findByKey(new Object[]{GameScreen.backpack, new Integer(1)}).value);

        // UP goes to the tab titles, RIGHT to the next tab, whose first row (the tool) FIRE takes.
        press(UP);
        press(RIGHT);
        assertEquals(1, MenuScreen6.currentTab);
        buy(0);
        order = standIn.received(62, 1);
        assertEquals(111, order.readShort());
        assertEquals(1, order.readByte());
        // One tool at 3: 95 − 3 = 92.
        waitForMoney(100 - 5 - 3);
        Item tools = Item.findByKey(new Object[]{GameScreen.carried, new Integer(111)});
        assertEquals(3, tools.value);

        // Thirty RIGHTs on top of 1 make 31 tools; at 3 each that is 93, one more than the 92
        // left.
        buy(30);
        order = standIn.received(62, 2);
        assertEquals(111, order.readShort());
        assertEquals("31 tools cost 93", 31, order.readByte());
        StartSupport.waitFrames(20);
        assertEquals("refused: the money stays", 92, DebugToDeath.player.stats[0]);
        assertEquals("refused: no tool added", 3, tools.value);

        press(LEFT_SOFT);
        assertSame(farm, GameCanvas.currentScreen);

        // The storage: the stored seeds (2, sold at 2 each), then the reserve's tool (the one row the panel's codes
        // alone sell), each with the confirmation's first choice.
        farmMenu(9);
        assertSame(shop, GameCanvas.currentScreen);
        assertEquals(2, shop.tabs[0].size());
        press(FIRE);
        press(FIRE);
        assertEquals(1, standIn.received(63, 0).readInt());
        // Two stored seeds at 2 each: 92 + 4 = 96.
        waitForMoney(92 + 4);
        // Once all of the seed is sold, its row is gone from the shop stock.
        assertEquals(null, Item.findByKey(new Object[]{GameScreen.shopStock, new Integer(1)}));
        // The sale closed the panel and shows what it earned, which FIRE dismisses.
        assertSame(farm, GameCanvas.currentScreen);
        assertTrue(GameCanvas.overlayScreen instanceof MenuPanel);
        press(FIRE);
        farmMenu(9);
        // One row is left: the reserve's tool.
        assertEquals(1, shop.tabs[0].size());
        press(FIRE);
        press(FIRE);
        assertEquals(111, standIn.received(63, 1).readInt());
        // The tool sells for 2: 96 + 2 = 98, and the reserve is then empty.
        waitForMoney(96 + 2);
        assertEquals(0, GameScreen.reserve.size());
    }
}
