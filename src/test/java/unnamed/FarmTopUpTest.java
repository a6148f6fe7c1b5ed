package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 31 on the farm: from the start, the world menu's farm entry; the farm menu's row that the top-up screen's farm
 * mode implies opens that screen over the farm, and its back key returns to the farm. (The screen takes its exchange
 * mode in the farm's state 25, which GameScreen.loadLevel sets; the farm as joined now runs in state 24, so the screen
 * opens with the payment options.)
 */
public class FarmTopUpTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theFarmMenuOpensTheTopUpScreenOverTheFarm() throws Exception {
        StandIn standIn = StartSupport.world("farmer");
        StartSupport.press(StartSupport.LEFT_SOFT);
        // From a fresh start, the world menu's farm entry is one step to the left.
        StartSupport.press(StartSupport.LEFT);
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(GameScreen.class));
        // The farm's load request (61) has gone out before the farm menu is used.
        standIn.received(61, 0);
        StartSupport.waitFrames(20);
        GameScreen farm = GameScreen.getInstance(new Object[0]);

        StartSupport.press(StartSupport.LEFT_SOFT);
        // Up from the menu's first row, then the left soft key, opens the top-up row.
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(StartSupport.waitFor(ItemListScreen3.class));
        // The back key has to return the same GameScreen instance, not a new one.
        StartSupport.press(StartSupport.RIGHT_SOFT);
        assertSame(farm, GameCanvas.currentScreen);
    }
}
