package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 16-20, the farm, from the MIDlet's start: a new user reaches the world, opens the world menu with the left
 * soft key and picks its farm entry; the farm's handler loads the farm from the stand-in (51 assets, 60 inventory,
 * 61 map) and the farm screen shows its plots and animals. Each job then goes on by keys in the farm's own menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmJobsTest {

    private static final int LEFT_SOFT = StartSupport.LEFT_SOFT;
    private static final int RIGHT_SOFT = StartSupport.RIGHT_SOFT;
    private static final int DOWN = StartSupport.DOWN;
    private static final int FIRE = StartSupport.FIRE;
    private static StandIn standIn;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        standIn = StartSupport.world("farmer");
        // A friend to visit later (as the world's player list makes one): the world menu's second entry, a player
        // of the region chosen, and its make-friend command; the friends list that shows goes back to the world.
        StartSupport.press(LEFT_SOFT);
        StartSupport.press(StartSupport.RIGHT);
        StartSupport.press(FIRE);
        StartSupport.press(FIRE);
        StartSupport.press(FIRE);
        StartSupport.press(FIRE);
        assertTrue(StartSupport.waitFor(ItemListScreen2.class));
        StartSupport.press(RIGHT_SOFT);
        assertTrue(StartSupport.waitFor(MainScreen.class));
    }

    @AfterClass
    public static void stop() throws Exception {
        StartSupport.stop();
    }

    /** Picks the (index+1)-th entry of the farm's menu (left soft key, then down, then the left soft key). */
    private static void farmMenu(int index) throws Exception {
        StartSupport.press(LEFT_SOFT);
        for (int i = 0; i < index; i++) {
            StartSupport.press(DOWN);
        }
        StartSupport.press(LEFT_SOFT);
    }

    /** The world menu (left soft key) and its farm entry, the last one: two to the left of the second; the menu keeps it. */
    private static void openTheFarm(boolean again) throws Exception {
        StartSupport.press(LEFT_SOFT);
        if (!again) {
            StartSupport.press(StartSupport.LEFT);
            StartSupport.press(StartSupport.LEFT);
        }
        StartSupport.press(FIRE);
        assertTrue("the farm screen shows", StartSupport.waitFor(GameScreen.class));
    }

    @Test
    public void farm1OpensFromTheWorldMenuWithItsPlotsAndAnimals() throws Exception {
        openTheFarm(false);
        assertEquals("the farm's region", 25, standIn.received(50, 0).readByte());
        assertEquals("the own farm", DebugToDeath.player.id, standIn.received(61, 0).readShort());
        assertSame(GameScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        assertEquals(24, Config3.state);
        assertEquals(DebugToDeath.player.id, GameScreen.levelId);
        assertEquals(6, GameScreen.tiles.size());
        assertEquals(2, GameScreen.entities.size());
        // The waiting indicator that the farm's entry showed (its grey and white dots) is gone once the farm is open.
        StartSupport.waitFrames(2);
        int[] farm = StartSupport.screen();
        for (int i = 0; i < farm.length; i++) {
            assertTrue("no waiting indicator", (farm[i] & 0xffffff) != 0x606060);
        }
    }

    @Test
    public void farm2Job16PlantsAPlotWatersItTillItIsGrownAndHarvestsIt() throws Exception {
        final ProgressTimer plot = (ProgressTimer) GameScreen.tiles.elementAt(0);
        farmMenu(2);
        StartSupport.press(LEFT_SOFT);
        assertEquals("the first plot is chosen", 0, GameScreen.selectedIndex);
        StartSupport.press(FIRE);
        DataInputStream planted = standIn.received(64, 0);
        assertEquals(DebugToDeath.player.id, planted.readInt());
        assertEquals(0, planted.readByte());
        assertEquals(1, planted.readByte());
        waitFor("the plot is planted", plot, 1, 0);
        StartSupport.press(LEFT_SOFT);
        assertEquals("planting stops", -1, GameScreen.pendingLevel);

        // The harvest mode goes to the chosen plot: it waters a plot that is growing and harvests a grown one.
        for (int water = 0; water < 2; water++) {
            farmMenu(3);
            StartSupport.press(FIRE);
            DataInputStream watered = standIn.received(65, water);
            assertEquals(DebugToDeath.player.id, watered.readInt());
            assertEquals(0, watered.readByte());
            assertEquals(111, watered.readShort());
            waitFor("the plot grows", plot, 1, 50 * (water + 1));
            StartSupport.press(LEFT_SOFT);
        }
        assertEquals("grown", 5, plot.listIndex);
        int stored = ((Item) Item.findByKey(new Object[]{GameScreen.shopStock, new Integer(1)})).value;
        farmMenu(3);
        StartSupport.press(FIRE);
        DataInputStream harvested = standIn.received(66, 0);
        assertEquals(DebugToDeath.player.id, harvested.readInt());
        assertEquals(0, harvested.readByte());
        waitFor("the plot is cleared", plot, -1, 0);
        StartSupport.press(LEFT_SOFT);
        final int expected = stored + 2;
        StartSupport.waitUntil("the harvest is in storage", new StartSupport.Condition() {
            public boolean holds() {
                return ((Item) Item.findByKey(new Object[]{GameScreen.shopStock, new Integer(1)})).value == expected;
            }
        });
    }

    private static void waitFor(String what, final ProgressTimer plot, final int seed, final int percent) throws InterruptedException {
        StartSupport.waitUntil(what, new StartSupport.Condition() {
            public boolean holds() {
                return plot.queueSlot == seed && plot.progressPercent == percent;
            }
        });
    }

    @Test
    public void farm3Job17TendAllFeedsOneAnimalThenTheNext() throws Exception {
        farmMenu(1);
        final Building first = (Building) GameScreen.entities.elementAt(0);
        final Building second = (Building) GameScreen.entities.elementAt(1);
        assertSame(first, Config3.selectedUnit);
        StartSupport.press(FIRE);
        assertEquals(60, standIn.received(71, 0).readByte());
        StartSupport.waitUntil("the first animal is fed", new StartSupport.Condition() {
            public boolean holds() {
                return first.counter == 2;
            }
        });

        StartSupport.press(RIGHT_SOFT);
        assertSame(second, Config3.selectedUnit);
        StartSupport.press(FIRE);
        assertEquals(60, standIn.received(71, 1).readByte());
        StartSupport.waitUntil("the second animal is fed", new StartSupport.Condition() {
            public boolean holds() {
                return second.counter == 1;
            }
        });
        StartSupport.press(LEFT_SOFT);
        assertEquals("tending stops", false, GameScreen.actionsQueued);
    }

    @Test
    public void farm4Job19TheLevelRewardIsAskedThenPaidAndStartsItsCountdown() throws Exception {
        farmMenu(5);
        StartSupport.press(LEFT_SOFT);
        assertEquals("asked", 0, standIn.received(84, 0).readByte());
        assertTrue(StartSupport.waitFor(MenuPanel.class));
        StartSupport.press(FIRE);
        assertEquals("paid", 1, standIn.received(84, 1).readByte());
        StartSupport.waitUntil("the countdown starts", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen.levelInfo.countdown == 60;
            }
        });
        assertEquals(100 - 10, DebugToDeath.player.stats[0]);
    }

    @Test
    public void farm5Job20AFriendsFarmIsVisitedFromTheFriendsListAndVotedOn() throws Exception {
        farmMenu(6);
        assertTrue(StartSupport.waitFor(ItemListScreen2.class));
        Slot friend = (Slot) ItemListScreen2.items.elementAt(0);
        StartSupport.press(FIRE);
        assertEquals("the friend's farm", friend.id, standIn.received(61, 1).readShort());
        assertTrue("the vote question", StartSupport.waitFor(MenuPanel.class));
        assertEquals(friend.id, GameScreen.levelId);
        assertSame(GameScreen.getInstance(new Object[0]), GameCanvas.currentScreen);

        int exp = DebugToDeath.player.stats[1];
        StartSupport.press(FIRE);
        DataInputStream vote = standIn.received(70, 0);
        assertEquals(friend.id, vote.readInt());
        assertEquals("yes", 1, vote.readByte());
        final int voted = exp + 1;
        StartSupport.waitUntil("the vote counts", new StartSupport.Condition() {
            public boolean holds() {
                return DebugToDeath.player.stats[1] == voted;
            }
        });
        assertEquals("the farm is shown again", friend.id, standIn.received(61, 2).readShort());
        assertTrue("the vote's notice", StartSupport.waitFor(MenuPanel.class));
        StartSupport.press(FIRE);
    }

    @Test
    public void farm6LeavingTheFarmIsConfirmedAndReturnsToTheWorld() throws Exception {
        assertSame(GameScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        farmMenu(7);
        assertEquals("the farm's exit event", 8, standIn.received(-1, 1).readByte());
        assertTrue(StartSupport.waitFor(MenuPanel.class));
        StartSupport.press(FIRE);
        assertTrue("the world shows again", StartSupport.waitFor(MainScreen.class));
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }
    @Test
    public void farm7Job19APackageIsBoughtFromThePackagesPanelOnceTheFarmIsEnteredAgain() throws Exception {
        openTheFarm(true);
        assertEquals("the own farm again", DebugToDeath.player.id, standIn.received(61, 3).readShort());
        farmMenu(4);
        assertSame(MenuScreen6.getInstance(new Object[0]), GameCanvas.currentScreen);
        assertEquals("the farm's definitions, read again, list the one package once", 1,
                MenuScreen6.getInstance(new Object[0]).tabs[0].size());
        StartSupport.press(FIRE);
        assertEquals(1, standIn.received(91, 0).readInt());
        StartSupport.waitUntil("the package is being prepared", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen.extraSlots == 1 && GameScreen.cooldown > 0;
            }
        });
        // The panel's left soft key closes it; opened again, it shows the package being prepared, whose row asks to
        // skip the wait (93, byte 0).
        StartSupport.press(LEFT_SOFT);
        assertSame(GameScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        farmMenu(4);
        assertSame(MenuScreen6.getInstance(new Object[0]), GameCanvas.currentScreen);
        StartSupport.press(FIRE);
        assertEquals(0, standIn.received(93, 0).readByte());
    }

    @Test
    public void farm8Job19ThePackageOpensOnceItsWaitHasRunOutOnTheFarmsClock() throws Exception {
        assertTrue("the question to skip the wait", StartSupport.waitFor(MenuPanel.class));
        StartSupport.press(RIGHT_SOFT);
        assertTrue("declined, the question closes", GameCanvas.overlayScreen == null);
        StartSupport.waitUntil("the wait has run out", 75000L, new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen.cooldown == 0;
            }
        });
        final Item tool = (Item) Item.findByKey(new Object[]{GameScreen.reserve, new Integer(111)});
        final int before = tool.value;
        assertSame(GameScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        farmMenu(4);
        StartSupport.press(FIRE);
        standIn.received(92, 0);
        StartSupport.waitUntil("the package's tool is in the reserve", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen.extraSlots == 0 && tool.value == before + 1;
            }
        });
    }

    /**
     * The farm by touch: the cell after the plots, where the farm grows, takes the cursor on a press as a plot does,
     * and a press on the last plot released over that cell goes on; no frame of the farm throws.
     */
    @Test
    public void farm9TheCellAfterThePlotsTakesATouch() throws Exception {
        int cell = -1;
        for (int i = 0; i < Config3.overlayCells.length; i++) {
            boolean plot = false;
            for (int j = 0; j < GameScreen.tiles.size(); j++) {
                ProgressTimer tile = (ProgressTimer) GameScreen.tiles.elementAt(j);
                plot |= tile.tileY * Config3.mapWidth + tile.tileX == i;
            }
            if (Config3.overlayCells[i] == 51 && !plot) {
                cell = i;
            }
        }
        assertTrue("the cell after the plots", cell != -1);
        ScrollController scroll = ScrollController.getInstance(new Object[0]);
        int size = Config3.tileSize * MenuView.scale;
        int x = cell % Config3.mapWidth * size + size / 2 - scroll.scrollX;
        int y = cell / Config3.mapWidth * size + size / 2 - scroll.scrollY;
        ProgressTimer last = (ProgressTimer) GameScreen.tiles.lastElement();
        java.io.ByteArrayOutputStream errors = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(errors, true));
        try {
            StartSupport.touch("pointerPressed", x, y);
            assertEquals("the press puts the cursor on the cell", cell, GameScreen.cursor.y * Config3.mapWidth + GameScreen.cursor.x);
            StartSupport.touch("pointerReleased", x, y);
            StartSupport.touch("pointerPressed", last.tileX * size + size / 2 - scroll.scrollX, last.tileY * size + size / 2 - scroll.scrollY);
            StartSupport.touch("pointerReleased", x, y);
        } finally {
            System.setErr(err);
        }
        assertTrue("no frame of the farm throws: " + errors, errors.toString().indexOf("at unnamed.GameScreen.update") == -1);
    }

}
