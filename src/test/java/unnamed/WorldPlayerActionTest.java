package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.LEFT_SOFT;
import static unnamed.StartSupport.RIGHT;
import static unnamed.StartSupport.press;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 11: in the world the stand-in's players are there; the world menu's "more" / "target" selects one, the select
 * key opens its action menu, and "move to" walks there and tells the stand-in.
 */
public class WorldPlayerActionTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theTargetedPlayerIsSelectedAndMovingToItReachesTheStandIn() throws Exception {
        StandIn standIn = StartSupport.world("walker");
        // The own player and at least two more must be in the world, or there is no other one to
        // target.
        assertTrue(DebugToDeath.entities.size() >= 3);

        press(LEFT_SOFT);
        assertSame(ItemListScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        press(RIGHT);
        press(FIRE);
        press(FIRE);
        Slot other = MainScreen.selectedUnit;
        assertNotNull(other);
        assertTrue(other != DebugToDeath.player && DebugToDeath.entities.contains(other));
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);

        press(FIRE);
        assertSame(ItemListScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        // Four steps right from the action menu's first entry reach "move to"; the count holds
        // only while the menu keeps its order.
        for (int i = 0; i < 4; i++) {
            press(RIGHT);
        }
        press(FIRE);

        DataInputStream move = standIn.received(54, 0);
        assertEquals(other.posX, move.readShort());
        assertEquals(other.posY, move.readShort());
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }
}
