package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 16-20, the farm, against the stand-in: the farm is entered as PacketHandler3 enters it (50 -> 51 assets ->
 * 54/55/56 -> 60 -> 61), then each job runs through GameScreen and the actions it builds, and the stand-in's answer
 * is read back by PacketHandler3. Two things no present code does are set up here as the missing code would:
 * the farm mode (Config3.state 24, set by the world when the farm is entered) and the laid-out map (its record and
 * plot grid are hidden, so the screen gets an empty grid of the right size).
 */
public class FarmJobsTest {

    private static final int OWN_FARM = 7;
    @ClassRule
    public static final StandIn standIn = new StandIn();
    private Object saved;
    private GameScreen farm;
    private final int[] before = new int[128];

    @Before
    public void enterTheFarm() throws Exception {
        standIn.attach();
        farm = GameScreen.getInstance(new Object[0]);
        saved = EmulatorSupport.save(GameScreen.class, Config3.class, SpriteData.class, MenuScreen6.class,
                ItemListScreen2.class, ItemListScreen2.getInstance(new Object[0]), EventScheduler.class,
                PacketHandler3.class, MenuScreen3.class, GameCanvas.gridSelector, DebugToDeath.player, farm);
        Config4.getInstance(new Object[0]).dispatcher = new PacketHandler3();
        DebugToDeath.player.id = OWN_FARM;
        DebugToDeath.player.mapId = OWN_FARM;
        Config3.state = 0;
        GameScreen.levelId = -1;
        GameScreen.tiles = null;
        int entered = seen(61);

        PacketWriter4.getInstance(new Object[0]).writeSpawn(new Object[]{new Integer(25), new Integer(0)});
        standIn.received(61, entered);
        for (int i = 0; i < 500 && (GameScreen.levelId != OWN_FARM || GameScreen.tiles == null); i++) {
            Thread.sleep(20L);
        }
        assertEquals("the farm's map did not arrive", 6, GameScreen.tiles.size());

        Config3.state = 24;
        Config3.mapWidth = 10;
        Config3.mapHeight = 10;
        Config3.cells = new short[100];
        Config3.overlayCells = new short[100];
        GameScreen.cursor = new Position();
        Field grid = GameScreen.class.getDeclaredField("spawnPoints");
        grid.setAccessible(true);
        grid.set(farm, new Position[0]);
        farm.onShow(new Object[0]);
        int[] types = {61, 62, 63, 64, 65, 66, 70, 71, 74, 84, 91, 92, 93};
        for (int i = 0; i < types.length; i++) {
            before[types[i]] = seen(types[i]);
        }
    }

    /** How many packets of this type the stand-in has read so far (over all tests of the class). */
    private static int seen(int type) throws Exception {
        Field server = StandIn.class.getDeclaredField("server");
        Field await = StandIn.class.getDeclaredField("awaitPacket");
        server.setAccessible(true);
        await.setAccessible(true);
        int n = 0;
        while (((Method) await.get(standIn)).invoke(server.get(standIn), new Integer(type), new Integer(n), new Long(0L)) != null) {
            n++;
        }
        return n;
    }

    /** The (n+1)-th packet of this type the stand-in read during this test. */
    private DataInputStream received(int type, int n) throws Exception {
        return standIn.received(type, before[type] + n);
    }

    @After
    public void leave() {
        Config4.getInstance(new Object[0]).dispatcher = null;
        EmulatorSupport.restore(saved);
        EmulatorSupport.reset();
    }

    private static void waitUntil(String what, boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20L);
        }
        assertTrue(what, done[0]);
    }

    private static int count(Vector items, int key) {
        Item item = Item.findByKey(new Object[]{items, new Integer(key)});
        return item == null ? 0 : item.value;
    }

    private static void chooseInDialog(int index) throws Exception {
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
        Field items = MenuPanel.class.getDeclaredField("menuItems");
        items.setAccessible(true);
        Vector choices = (Vector) items.get(GameCanvas.menuManager);
        ActionItem choice = choices == null ? ((MenuPanel) GameCanvas.menuManager).focusedItem : (ActionItem) choices.elementAt(index);
        ((MenuPanel) GameCanvas.menuManager).dispatchItem(new Object[]{choice});
    }

    @Test
    public void job16PlantWaterAndHarvestAPlot() throws Exception {
        ProgressTimer plot = (ProgressTimer) GameScreen.tiles.elementAt(2);
        GameScreen.pendingLevel = 0;
        new RefreshAction(farm, new Position(0, 0, 2)).execute(new Object[0]);
        DataInputStream planted = received(64, 0);
        assertEquals(OWN_FARM, planted.readInt());
        assertEquals(2, planted.readByte());
        assertEquals(1, planted.readByte());
        for (int i = 0; i < 500 && count(GameScreen.backpack, 1) != 1; i++) {
            Thread.sleep(20L);
        }
        assertEquals(1, plot.queueSlot);
        assertEquals(1, count(GameScreen.backpack, 1));

        GameScreen.useCarriedItem(new Object[]{new Integer(111), new Integer(2)});
        GameScreen.useCarriedItem(new Object[]{new Integer(111), new Integer(2)});
        DataInputStream watered = received(65, 1);
        assertEquals(OWN_FARM, watered.readInt());
        assertEquals(2, watered.readByte());
        assertEquals(111, watered.readShort());
        for (int i = 0; i < 500 && plot.progressPercent < 100; i++) {
            Thread.sleep(20L);
        }
        assertEquals(100, plot.progressPercent);
        assertEquals(0, count(GameScreen.carried, 111));

        int stored = count(GameScreen.shopStock, 1);
        EventScheduler.runStateMachine(new Object[0]);
        DataInputStream harvested = received(66, 0);
        assertEquals(OWN_FARM, harvested.readInt());
        assertEquals(2, harvested.readByte());
        for (int i = 0; i < 500 && count(GameScreen.shopStock, 1) == stored; i++) {
            Thread.sleep(20L);
        }
        assertEquals("the harvest is not in storage", stored + 2, count(GameScreen.shopStock, 1));
        assertEquals(-1, plot.queueSlot);
    }

    @Test
    public void job17TendAllOffersFeedingTheHungryAnimalAndItsProductsAreCollected() throws Exception {
        Building animal = (Building) GameScreen.entities.elementAt(0);
        farm.handleAction(new Object[]{new Integer(10), new Integer(-1)});
        assertSame(animal, Config3.selectedUnit);
        assertTrue(farm.downItem.listener instanceof TaskStarter);
        farm.downItem.execute(new Object[0]);
        DataInputStream fed = received(71, 0);
        assertEquals(60, fed.readByte());
        assertEquals(1, fed.readByte());

        Vector pens = new Vector();
        pens.addElement(new Position(0, 0, 60));
        farm.collectProduct(new Object[]{new Integer(1), new Integer(0), pens});
        DataInputStream collected = received(74, 0);
        assertEquals(OWN_FARM, collected.readInt());
        assertEquals(0, collected.readByte());
        for (int i = 0; i < 500 && count(GameScreen.reserve, 61) == 0; i++) {
            Thread.sleep(20L);
        }
        assertEquals(1, count(GameScreen.reserve, 61));
        assertEquals(0, animal.counter);
    }

    @Test
    public void job18BuySeedsInTheShopAndSellTheHarvestFromStorage() throws Exception {
        farm.openShop(new Object[0]);
        MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
        ActionItem seedRow = (ActionItem) MenuScreen6.getInstance(new Object[0]).tabs[0].elementAt(0);
        seedRow.execute(new Object[0]);
        assertTrue(MenuScreen6.isSuspended(new Object[0]));
        Field count = MenuScreen6.class.getDeclaredField("count");
        count.setAccessible(true);
        count.set(null, new Integer(3));
        seedRow.execute(new Object[0]);
        chooseInDialog(0);
        DataInputStream order = received(62, 0);
        assertEquals(1, order.readShort());
        assertEquals(3, order.readByte());
        assertEquals(1, order.readByte());
        for (int i = 0; i < 500 && count(GameScreen.backpack, 1) != 5; i++) {
            Thread.sleep(20L);
        }
        assertEquals(5, count(GameScreen.backpack, 1));
        assertEquals(100 - 3 * 5, DebugToDeath.player.stats[0]);

        assertEquals(2, count(GameScreen.shopStock, 1));
        farm.openStorage(new Object[0]);
        new ItemAction(farm, 0).execute(new Object[0]);
        chooseInDialog(0);
        assertEquals(1, received(63, 0).readInt());
        Field waiting = GameCanvas.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        for (int i = 0; i < 500 && (GameScreen.shopStock.size() != 0 || waiting.getBoolean(null)); i++) {
            Thread.sleep(20L);
        }
        assertEquals(0, GameScreen.shopStock.size());
        assertEquals(100 - 3 * 5 + 2 * 2, DebugToDeath.player.money[0]);
    }

    @Test
    public void job19BuyAPackageSkipItsWaitAndOpenIt() throws Exception {
        farm.openPackages(new Object[0]);
        MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
        new ResetHandler(farm, (ItemRecord) SpriteData.groups.elementAt(0)).execute(new Object[0]);
        assertEquals(1, received(91, 0).readInt());
        for (int i = 0; i < 500 && GameScreen.extraSlots == 0; i++) {
            Thread.sleep(20L);
        }
        assertEquals(1, GameScreen.extraSlots);
        assertEquals(60, GameScreen.cooldown);

        farm.onScrollChanged(new Object[]{new Integer(2)});
        assertEquals(0, received(93, 0).readByte());
        for (int i = 0; i < 500 && GameCanvas.overlayScreen != GameCanvas.menuManager; i++) {
            Thread.sleep(20L);
        }
        chooseInDialog(0);
        assertEquals(1, received(93, 1).readByte());
        for (int i = 0; i < 500 && GameScreen.cooldown != 0; i++) {
            Thread.sleep(20L);
        }
        assertEquals(0, GameScreen.cooldown);

        farm.onScrollChanged(new Object[]{new Integer(2)});
        received(92, 0);
        for (int i = 0; i < 500 && (count(GameScreen.reserve, 111) == 0 || GameScreen.extraSlots != 0); i++) {
            Thread.sleep(20L);
        }
        assertEquals(1, count(GameScreen.reserve, 111));
        assertEquals(0, GameScreen.extraSlots);
    }

    @Test
    public void job19LevelRewardIsAskedThenPaidAndStartsTheCountdown() throws Exception {
        GameScreen.levelInfo.bonus = 0;
        GameScreen.levelInfo.countdown = 0;
        farm.handleAction(new Object[]{new Integer(13), new Integer(-1)});
        assertEquals(0, received(84, 0).readByte());
        for (int i = 0; i < 500 && GameCanvas.overlayScreen != GameCanvas.menuManager; i++) {
            Thread.sleep(20L);
        }
        chooseInDialog(0);
        assertEquals(1, received(84, 1).readByte());
        for (int i = 0; i < 500 && GameScreen.levelInfo.countdown == 0; i++) {
            Thread.sleep(20L);
        }
        assertEquals(60, GameScreen.levelInfo.countdown);
        assertEquals(100 - 10, DebugToDeath.player.stats[0]);
    }

    @Test
    public void job20VisitAFriendsFarmFromTheFriendListAndVoteOnIt() throws Exception {
        Slot friend = new Slot();
        friend.id = 9;
        friend.name = "friend";
        ItemListScreen2.cachedItems = new Vector();
        ItemListScreen2.cachedItems.addElement(friend);
        ItemListScreen2 friends = ItemListScreen2.getInstance(new Object[0]);
        friends.selectedIndex = 0;
        friends.showItem(new Object[]{new Integer(4), new Integer(-1)});
        assertEquals(9, received(61, 0).readShort());
        for (int i = 0; i < 500 && (GameScreen.levelId != 9 || GameCanvas.overlayScreen != GameCanvas.menuManager); i++) {
            Thread.sleep(20L);
        }
        assertEquals(9, GameScreen.levelId);

        int exp = DebugToDeath.player.stats[1];
        chooseInDialog(0);
        DataInputStream vote = received(70, 0);
        assertEquals(9, vote.readInt());
        assertEquals(1, vote.readByte());
        for (int i = 0; i < 500 && DebugToDeath.player.stats[1] == exp; i++) {
            Thread.sleep(20L);
        }
        assertEquals(exp + 1, DebugToDeath.player.stats[1]);
        assertEquals(9, received(61, 1).readShort());
    }

    @Test
    public void farmMenuEntriesReachTheFarmsOwnCommandsNotTheSoftKeyOnes() throws Exception {
        Vector menu = new Vector();
        menu.addElement(new ActionItem(StringTable.textTendAll, 10));
        GameCanvas.currentScreen = farm;
        ItemListView.getInstance(new Object[0]).showItems(new Object[]{menu, new Integer(0), new Integer(10), new Integer(10)});
        Method choose = ItemListView.class.getDeclaredMethod("activateSelected", new Class[]{Object[].class});
        choose.setAccessible(true);
        choose.invoke(ItemListView.getInstance(new Object[0]), new Object[]{new Object[0]});
        assertTrue("tend-all did not start", GameScreen.actionsQueued);
        assertNotNull(Config3.selectedUnit);
        assertFalse(farm.downItem == null);
    }
}
