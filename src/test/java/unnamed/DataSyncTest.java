package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * After the login reply: the -11 manifest, the picture and tile requests it triggers and their answers, then the loading screen
 * (SplashScreen) and the hub (LevelSelectScreen), whose first tile asks the server for the world.
 */
public class DataSyncTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(GameStore.class, SplashScreen.class,
            LevelSelectScreen.class, MainScreen.class, MenuScreen3.class, MenuScreen3.getInstance(new Object[0]),
            Config4.getInstance(new Object[0]));

    @Test
    public void theLoginReplySyncsTheDataAndTheLoadingScreenGivesWayToTheHub() throws Exception {
        standIn.attach();
        // A keypad phone: on a touch screen flushStores also renders every picture over the objects, which are
        // never loaded here (see below), and stops there before the loading screen.
        GameCanvas.hasPointer = false;
        GameCanvas.isTouchPlatform = false;
        GameCanvas.stateIndex = 0;
        // The loading screen's picture has a hidden name; a blank one lets its paint run.
        SplashScreen.image = Image.createImage(1, 1);
        DebugReporter.getInstance(new Object[0]).sendThreeStringsChecked(new Object[]{"syncer", "pw", ""});

        DataInputStream manifestRequest = standIn.received(-11, 0);
        assertEquals(MenuScreen3.saveCounter, manifestRequest.readInt());
        assertEquals(0, standIn.received(-14, 0).readShort());
        assertEquals(1, standIn.received(-14, 1).readShort());
        standIn.received(-15, 0);
        // The objects, dialogs, waypoints and areas are not asked for: GameStore.restoreObjects stops on the client
        // id it derives from a time code, which hidden numbers make negative (parseInt of "-").
        long end = System.currentTimeMillis() + 10000L;
        while (!(GameCanvas.currentScreen instanceof SplashScreen) && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertSame(SplashScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        assertEquals(0, GameStore.pendingUpdates);
        assertEquals(2, GameStore.tiles.length);

        for (int frame = 0; frame < 22; frame++) {
            EmulatorSupport.frame();
        }
        assertSame(SplashScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        try {
            EmulatorSupport.frame();
        } catch (NullPointerException hiddenTileImages) {
            // The hub's onShow makes it current, then stops at its tile sheet: the images' names are hidden.
        }
        LevelSelectScreen hub = LevelSelectScreen.getInstance(new Object[0]);
        assertSame(hub, GameCanvas.currentScreen);
        assertTrue(LevelSelectScreen.ready);

        hub.selectIndex(new Object[]{new Integer(0), Boolean.FALSE});
        hub.showItem(new Object[]{new Integer(0), new Integer(-1)});
        DataInputStream event = standIn.received(-1, 0);
        assertEquals(3, event.readByte());
        assertEquals(0, MainScreen.levelIndex);
    }
}
