package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.DOWN;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.LEFT_SOFT;
import static unnamed.StartSupport.press;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 12: the world's right soft key opens the world map (first with its tutorial), whose places are the synced map
 * areas; choosing the first place sends its travel event (11) and the stand-in's answer brings the world screen back
 * in that region.
 */
public class MapTravelTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void choosingAPlaceOnTheWorldMapTravelsThere() throws Exception {
        StandIn standIn = StartSupport.world("traveller");
        MapScreen map = MapScreen.getInstance(new Object[0]);

        press(StartSupport.RIGHT_SOFT);
        assertSame(map, GameCanvas.currentScreen);
        // The avatar was just made: the map opens with its tutorial, whose one page the select key closes.
        assertTrue(GameCanvas.dialogScreen instanceof GameMenu);
        GameMenu tutorial = GameCanvas.dialogScreen;
        // The screen with the tutorial on, to compare with the map once it is closed.
        int[] shown = StartSupport.screen();
        press(FIRE);
        assertNull(GameCanvas.dialogScreen);
        // Its box painted inside the screen, where the map shows once it is closed.
        int margin = ((Integer) StartSupport.field(GameMenu.class, tutorial, "marginX")).intValue();
        int boxHeight = ((Integer) StartSupport.field(GameMenu.class, tutorial, "boxHeight")).intValue();
        // More than 20 changed pixels per row of the box's height, e.g. a 40-pixel box needs over
        // 800.
        assertTrue("the tutorial's box shows", StartSupport.changed(shown, StartSupport.screen(), margin,
                ((Integer) StartSupport.field(GameMenu.class, tutorial, "boxY")).intValue(), GameCanvas.screenWidth - 2 * margin, boxHeight) > boxHeight * 20);
        // Up from the first place wraps to the last, and down wraps back to 0.
        press(StartSupport.UP);
        assertEquals(GameStore.areas.size() - 1, map.selectedIndex);
        press(DOWN);
        assertEquals(0, map.selectedIndex);
        press(LEFT_SOFT);

        assertEquals(11, standIn.received(-1, 1).readByte());
        assertTrue(StartSupport.waitFor(MainScreen.class));
        // The mode may change some frames after the world screen returns, so it is polled for up
        // to 10 s.
        long end = System.currentTimeMillis() + 10000L;
        while (DebugToDeath.player.mode != 11 && System.currentTimeMillis() < end) {
            StartSupport.waitFrames(1);
        }
        assertEquals(11, DebugToDeath.player.mode);
    }
}
