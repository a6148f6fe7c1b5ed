package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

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

/** Drives a BaseScreen the way GameCanvas does: show, frame update, paint and a key press. */
public class BaseScreenTest {

    static class ProbeScreen extends BaseScreen {
        int updates;
        int paints;
        int lastKey = -1;
        int lastCommand = -1;

        public void update(Object[] args) {
            updates++;
            super.update(args);
        }

        public void paint(Object[] args) {
            paints++;
            super.paint(args);
        }

        public void onKey(Object[] args) {
            lastKey = ((Integer) args[0]).intValue();
            super.onKey(args);
        }

        public void showItem(Object[] args) {
            lastCommand = ((Integer) args[0]).intValue();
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
                return BaseScreenTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        DeviceFactory.setDevice(DeviceImpl.create(context, BaseScreenTest.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        canvas = new GameCanvas();
    }

    private static void frame() throws Exception {
        Method tick = GameCanvas.class.getDeclaredMethod("tick", new Class[0]);
        tick.setAccessible(true);
        tick.invoke(canvas, new Object[0]);
        Image image = Image.createImage(GameCanvas.screenWidth > 0 ? GameCanvas.screenWidth : 176,
                canvas.getHeight() > 0 ? canvas.getHeight() : 208);
        Method paint = GameCanvas.class.getDeclaredMethod("paint", new Class[]{Graphics.class});
        paint.setAccessible(true);
        paint.invoke(canvas, new Object[]{image.getGraphics()});
    }

    @Test
    public void showingAScreenMakesItCurrentAndTheCanvasRunsIt() throws Exception {
        ProbeScreen first = new ProbeScreen();
        ProbeScreen second = new ProbeScreen();
        first.onShow(new Object[0]);
        assertSame(first, GameCanvas.currentScreen);

        frame();
        assertEquals(1, first.updates);
        assertEquals(1, first.paints);

        second.onShow(new Object[0]);
        assertSame(second, GameCanvas.currentScreen);
        frame();
        assertEquals(1, first.updates);
        assertEquals(1, second.updates);
        assertEquals(1, second.paints);
    }

    @Test
    public void aKeyReachesTheScreenAndFireRunsItsCentreSoftKey() throws Exception {
        ProbeScreen screen = new ProbeScreen();
        screen.downItem = new ActionItem("", 7);
        screen.onShow(new Object[0]);

        canvas.keyPressed(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, screen.lastKey);

        frame();
        canvas.keyReleased(Canvas.KEY_NUM5);
        assertTrue(screen.updates > 0);
        assertEquals(7, screen.lastCommand);
    }
}
