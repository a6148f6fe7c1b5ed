package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.LEFT_SOFT;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.press;
import static unnamed.StartSupport.RIGHT;
import static unnamed.StartSupport.waitFrames;

import java.io.DataInputStream;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 22, the lucky wheel, from the start: the world's menu, its page item and the page's row open the wheel; Ready
 * arms it, holding fire charges the pointer and releasing it sends the spin (-64: wheel, angle); the stand-in draws the
 * prize from the player's state and answers; the wheel turns, stops on a slot and reveals the three rewards, and
 * Collect adds them. A second spin draws the next prize.
 */
public class LuckyWheelTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    private static Object field(String name) throws Exception {
        return StartSupport.field(WheelScreen.class, WheelScreen.getInstance(new Object[0]), name);
    }

    /** Holds fire for 40 frames (the pointer climbs 3 degrees a frame from 90) and waits for the prize's reveal. */
    private static RewardEntry spin(StandIn standIn, int count) throws Exception {
        // The wheel must be the current screen, or the fire key would go elsewhere.
        WheelScreen wheel = WheelScreen.getInstance(new Object[0]);
        assertSame(wheel, GameCanvas.currentScreen);
        // One press arms the wheel; then fire is held down without release for 40 frames: from 90
        // at 3 degrees a frame that is 90 + 120 = 210.
        press(FIRE);
        GameCanvas.instance.keyPressed(FIRE);
        waitFrames(40);
        GameCanvas.instance.keyReleased(FIRE);
        // count is the spin packet's index among those received: 0 for the first spin, 1 for the
        // second.
        DataInputStream sent = standIn.received(-64, count);
        assertEquals(0, sent.readShort());
        // The angle must be positive, so a release with no charge fails here.
        assertTrue(sent.readShort() > 0);
        int turned = 0;
        // Up to 400 frames for the reveal; the largest spin speed seen proves the wheel turned at
        // all.
        for (int i = 0; i < 400 && field("revealing") != Boolean.TRUE; i++) {
            turned = Math.max(turned, ((Integer) field("spinSpeed")).intValue());
            waitFrames(1);
        }
        assertTrue("the wheel turns", turned > 0);
        // rotation / 20 must be a multiple of 30, e.g. 1200 / 20 = 60 and 60 % 30 = 0.
        assertEquals("it stops on a slot", 0, ((Integer) field("rotation")).intValue() / 20 % 30);
        // Compared by identity: the down item becomes the collect command once the rewards are
        // revealed.
        for (int i = 0; i < 400 && wheel.downItem != field("collectCommand"); i++) {
            waitFrames(5);
        }
        assertSame(field("collectCommand"), wheel.downItem);
        Vector rewards = (Vector) field("rewards");
        assertEquals(3, rewards.size());
        return (RewardEntry) rewards.elementAt(0);
    }

    @Test
    public void job22SpinTheWheelTwiceFromTheWorldMenu() throws Exception {
        StandIn standIn = StartSupport.world("spinner");
        press(LEFT_SOFT);
        for (int i = 0; i < 4; i++) {
            press(RIGHT);
        }
        press(FIRE);
        press(FIRE);
        // Balance before the first spin; Collect must raise it.
        int balance = DebugToDeath.player.balance;
        RewardEntry first = spin(standIn, 0);
        press(FIRE);
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        assertTrue(DebugToDeath.player.balance > balance);

        press(LEFT_SOFT);
        press(FIRE);
        press(FIRE);
        RewardEntry second = spin(standIn, 1);
        assertTrue("the next prize", second.itemId == first.itemId + 1);
        press(FIRE);
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }
}
