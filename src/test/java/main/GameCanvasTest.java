package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.BaseScreen;
import unnamed.MenuView;

/** Drives GameCanvas as the MIDlet joins it: keys reach the top receiver, and each frame updates and paints the slots. */
public class GameCanvasTest {

    static class ProbeScreen extends BaseScreen {
        int updates;
        int paints;
        int lastKey = -1;
        boolean sawFire;

        public void update(Object[] args) {
            updates++;
            sawFire |= GameCanvas.consumeKey(new Object[]{new Integer(5)});
        }

        public void paint(Object[] args) {
            paints++;
            Graphics g = (Graphics) args[0];
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.canvasHeight);
        }

        public void onKey(Object[] args) {
            lastKey = ((Integer) args[0]).intValue();
        }
    }

    static class ProbeOverlay extends MenuView {
        int updates;
        int paints;
        int lastKey = -1;
        boolean sawFire;

        public void update(Object[] args) {
            updates++;
            sawFire |= GameCanvas.consumeKey(new Object[]{new Integer(5)});
        }

        public void paint(Object[] args) {
            paints++;
        }

        public void onKey(Object[] args) {
            lastKey = ((Integer) args[0]).intValue();
        }
    }

    private static GameCanvas canvas;

    @BeforeClass
    public static void startDevice() throws Exception {
        System.setProperty("java.awt.headless", "true");
        EmulatorContext context = new EmulatorContext() {
            private DeviceDisplay display;
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return null;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                if (display == null) {
                    display = new J2SEDeviceDisplay(this);
                }
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return GameCanvasTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        DeviceFactory.setDevice(DeviceImpl.create(context, GameCanvasTest.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        canvas = new GameCanvas();
        canvas.sizeChanged(0, 0);
        canvas.resize(new Object[0]);
    }

    @Before
    public void clearSlots() {
        GameCanvas.loadingScreen = null;
        GameCanvas.overlayScreen = null;
        GameCanvas.popupScreen = null;
        GameCanvas.dialogScreen = null;
        GameCanvas.resetInput(new Object[0]);
        GameCanvas.effectQueue.removeAllElements();
    }

    /** One pass of the main loop: the frame's update, then the paint that repaint/serviceRepaints run. */
    private static Image frame() throws Exception {
        Method tick = GameCanvas.class.getDeclaredMethod("tick", new Class[0]);
        tick.setAccessible(true);
        tick.invoke(canvas, new Object[0]);
        Image image = Image.createImage(GameCanvas.screenWidth > 0 ? GameCanvas.screenWidth : 176,
                GameCanvas.canvasHeight > 0 ? GameCanvas.canvasHeight : 208);
        Method paint = GameCanvas.class.getDeclaredMethod("paint", new Class[]{Graphics.class});
        paint.setAccessible(true);
        paint.invoke(canvas, new Object[]{image.getGraphics()});
        return image;
    }

    private static int centre(Image image) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, GameCanvas.centerX, GameCanvas.centerY, 1, 1);
        return pixel[0] & 0xffffff;
    }

    @Test
    public void metricsAreSetOnceTheCanvasIsSized() {
        assertTrue(GameCanvas.screenWidth > 0);
        assertEquals(GameCanvas.screenWidth / 2, GameCanvas.centerX);
        assertTrue(MenuView.scale >= 1);
        assertTrue(MenuView.lineHeight > 0);
        assertTrue(GameCanvas.extraHeight > 0);
        assertEquals(GameCanvas.screenHeight - GameCanvas.extraHeight, GameCanvas.sceneSlots[0].y);
    }

    @Test
    public void aKeyPressReachesTheCurrentScreenAndItsNextFrame() throws Exception {
        ProbeScreen screen = new ProbeScreen();
        screen.onShow(new Object[0]);

        canvas.keyPressed(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, screen.lastKey);
        assertTrue(GameCanvas.heldKeys[5]);

        int frames = GameCanvas.frameCounter;
        frame();
        assertEquals(frames + 1, GameCanvas.frameCounter);
        assertEquals(1, screen.updates);
        assertEquals(1, screen.paints);
        assertTrue(screen.sawFire);

        canvas.keyReleased(Canvas.KEY_NUM5);
        assertFalse(GameCanvas.heldKeys[5]);
        assertTrue(GameCanvas.releasedKeys[5]);
    }

    @Test
    public void theTopmostSlotTakesTheInputAndIsPaintedOverTheScreen() throws Exception {
        ProbeScreen screen = new ProbeScreen();
        screen.onShow(new Object[0]);
        ProbeOverlay overlay = new ProbeOverlay();
        GameCanvas.overlayScreen = overlay;

        canvas.keyPressed(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, overlay.lastKey);
        assertEquals(-1, screen.lastKey);

        frame();
        assertTrue(overlay.sawFire);
        assertFalse(screen.sawFire);
        assertEquals(1, screen.updates);
        assertEquals(1, overlay.paints);
        assertEquals(1, screen.paints);
        canvas.keyReleased(Canvas.KEY_NUM5);
    }

    @Test
    public void floatingTextsRiseAndLeaveTheQueue() throws Exception {
        new ProbeScreen().onShow(new Object[0]);
        GameCanvas.addEffect(new Object[]{new Integer(5), new Integer(10), new Integer(40), new Integer(-1), new Integer(0)});
        assertEquals(1, GameCanvas.effectQueue.size());
        for (int i = 0; i < 45; i++) {
            frame();
        }
        assertEquals(0, GameCanvas.effectQueue.size());
    }

    @Test
    public void theWaitingIndicatorOpensAndCloses() throws Exception {
        new ProbeScreen().onShow(new Object[0]);
        assertEquals(0, centre(frame()));
        GameCanvas.openHelp(new Object[0]);
        assertTrue(centre(frame()) != 0);
        GameCanvas.closeDialog(new Object[0]);
        assertEquals(0, centre(frame()));
    }

    @Test
    public void theFormattersWorkOnTheirArguments() {
        assertEquals("1 234 567", GameCanvas.formatNumber(new Object[]{new Integer(1234567)}));
        assertEquals("bcd", GameCanvas.encodeShift(new Object[]{"abc", new Integer(1)}));
    }
}
