package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import unnamed.BaseScreen;
import unnamed.EmulatorSupport;

/** Drives GameCanvas as the MIDlet joins it: keys reach the top receiver, and each frame updates and paints the slots. */
public class GameCanvasTest {

    /**
     * A screen that records what the canvas does to it: key received, updates, paints, and whether
     * any update consumed key 5.
     */
    static class ProbeScreen extends BaseScreen {
        int updates;
        int paints;
        int lastKey = -1;
        boolean sawFire;

        public void update(Object[] args) {
            updates++;
            // consumeKey is asked for key index 5 on every update. sawFire stays true once any
            // frame has seen it.
            sawFire |= GameCanvas.consumeKey(new Object[]{new Integer(5)});
        }

        public void paint(Object[] args) {
            paints++;
            Graphics g = (Graphics) args[0];
            g.setColor(0);
            // The frame is filled black, so centre() reads 0 when nothing else is drawn over it.
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.canvasHeight);
        }

        public void onKey(Object[] args) {
            lastKey = ((Integer) args[0]).intValue();
        }
    }

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    private static int centre(Image image) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, GameCanvas.centerX, GameCanvas.centerY, 1, 1);
        // The alpha byte is masked off, so black reads as 0 whatever alpha the image reports.
        return pixel[0] & 0xffffff;
    }

    @Test
    public void aKeyPressReachesTheCurrentScreenAndItsNextFrame() throws Exception {
        ProbeScreen screen = new ProbeScreen();
        // After onShow, key presses reach this screen.
        screen.onShow(new Object[0]);

        EmulatorSupport.canvas().keyPressed(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, screen.lastKey);
        // KEY_NUM5 is held at index 5 of heldKeys.
        assertTrue(GameCanvas.heldKeys[5]);

        int frames = GameCanvas.frameCounter;
        EmulatorSupport.frame();
        // One frame raises frameCounter by one, updates once and paints once.
        assertEquals(frames + 1, GameCanvas.frameCounter);
        assertEquals(1, screen.updates);
        assertEquals(1, screen.paints);
        assertTrue(screen.sawFire);

        EmulatorSupport.canvas().keyReleased(Canvas.KEY_NUM5);
        assertFalse(GameCanvas.heldKeys[5]);
        // A release clears the held flag and sets the released flag for the same index.
        assertTrue(GameCanvas.releasedKeys[5]);
    }

    @Test
    public void theTopmostSlotTakesTheInputAndIsPaintedOverTheScreen() throws Exception {
        ProbeScreen screen = new ProbeScreen();
        screen.onShow(new Object[0]);
        ProbeScreen overlay = new ProbeScreen();
        // The overlay is set directly on its slot, with no show call.
        GameCanvas.overlayScreen = overlay;

        EmulatorSupport.canvas().keyPressed(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, overlay.lastKey);
        // Only the topmost slot receives the key.
        assertEquals(-1, screen.lastKey);

        EmulatorSupport.frame();
        assertTrue(overlay.sawFire);
        // The screen beneath still updates once but never sees the fire key.
        assertFalse(screen.sawFire);
        assertEquals(1, screen.updates);
        assertEquals(1, overlay.paints);
        // Both slots are painted within the same frame.
        assertEquals(1, screen.paints);
        // The key is released so that it is not left held.
        EmulatorSupport.canvas().keyReleased(Canvas.KEY_NUM5);
    }

    @Test
    public void floatingTextsRiseAndLeaveTheQueue() throws Exception {
        new ProbeScreen().onShow(new Object[0]);
        // One effect is queued.
        GameCanvas.addEffect(new Object[]{new Integer(5), new Integer(10), new Integer(40), new Integer(-1), new Integer(0)});
        assertEquals(1, GameCanvas.effectQueue.size());
        // 45 frames are enough for this effect to rise and leave the queue.
        for (int i = 0; i < 45; i++) {
            EmulatorSupport.frame();
        }
        assertEquals(0, GameCanvas.effectQueue.size());
    }

    @Test
    public void theWaitingIndicatorOpensAndCloses() throws Exception {
        new ProbeScreen().onShow(new Object[0]);
        // The centre is black before the indicator opens, not black while it is open, and black
        // again after closeDialog.
        assertEquals(0, centre(EmulatorSupport.frame()));
        GameCanvas.openHelp(new Object[0]);
        assertTrue(centre(EmulatorSupport.frame()) != 0);
        GameCanvas.closeDialog(new Object[0]);
        assertEquals(0, centre(EmulatorSupport.frame()));
    }
}
