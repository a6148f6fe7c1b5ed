package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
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

/**
 * The farm's animal trade dialog as GameScreen builds it: choosing its first entry with the fire key runs BuyAction,
 * which sends the order (packet 62: animal id, quantity 1, price 1) through the farm's packet writer.
 */
public class ShopTradeMenuTest {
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
                return ShopTradeMenuTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        DeviceFactory.setDevice(DeviceImpl.create(context, ShopTradeMenuTest.class.getClassLoader(),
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
    public void theBuyEntryOfTheAnimalTradeDialogSendsTheOrderThroughTheFarmWriter() throws Exception {
        Manager2 connection = Manager2.getInstance(new Object[0]);
        boolean wasConnecting = connection.connecting;
        connection.connecting = true;
        connection.sender.clear(new Object[0]);
        try {
            buyThroughTheTradeDialog(connection);
        } finally {
            connection.sender.clear(new Object[0]);
            connection.connecting = wasConnecting;
        }
    }

    private void buyThroughTheTradeDialog(Manager2 connection) throws Exception {
        ItemDef animal = new ItemDef();
        animal.id = 17;
        animal.stats = new int[]{40, 3};
        GameScreen farm = GameScreen.getInstance(new Object[0]);
        farm.showAnimalPrices(new Object[]{animal});
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);

        canvas.keyPressed(Canvas.KEY_NUM5);
        frame();
        canvas.keyReleased(Canvas.KEY_NUM5);
        frame();

        PacketBuffer sent = connection.sender.peek(new Object[0]);
        assertNotNull(sent);
        assertEquals(62, sent.typeId);
        DataInputStream data = new PacketBuffer(sent.typeId, sent.toBytes(new Object[0])).getDataReader(new Object[0]);
        assertEquals(17, data.readShort());
        assertEquals(1, data.readByte());
        assertEquals(1, data.readByte());
        assertEquals(0, data.available());
    }
}
