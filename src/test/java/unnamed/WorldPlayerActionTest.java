package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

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

/** Acting on another player in the world screen sends the request through the packet writers. */
public class WorldPlayerActionTest {

    private static GameCanvas canvas;
    private Manager2 connection;
    private Slot other;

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
                return WorldPlayerActionTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        DeviceFactory.setDevice(DeviceImpl.create(context, WorldPlayerActionTest.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        canvas = new GameCanvas();
    }

    @Before
    public void enterWorld() {
        connection = Manager2.getInstance(new Object[0]);
        connection.connecting = true;
        connection.sender.clear(new Object[0]);
        DebugToDeath.player.id = 7;
        DebugToDeath.entities.removeAllElements();
        other = new Slot();
        other.id = 42;
        other.name = "";
        other.posX = 120;
        other.posY = 96;
        DebugToDeath.entities.addElement(DebugToDeath.player);
        DebugToDeath.entities.addElement(other);
        MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
    }

    private DataInputStream sent(int type) {
        PacketBuffer packet = connection.sender.peek(new Object[0]);
        assertNotNull(packet);
        assertEquals(type, packet.typeId);
        return new PacketBuffer(packet.typeId, packet.toBytes(new Object[0])).getDataReader(new Object[0]);
    }

    @Test
    public void movingToTheSelectedPlayerSendsItsPositionThroughTheWorldWriter() throws Exception {
        MainScreen.getInstance(new Object[0]).onUnitSelected(new Object[]{other});
        assertSame(other, MainScreen.selectedUnit);
        assertSame(ItemListScreen.getInstance(new Object[0]), GameCanvas.currentScreen);

        ItemListScreen.getInstance(new Object[0]).handleAction(new Object[]{new Integer(11), new Integer(19)});

        DataInputStream data = sent(54);
        assertEquals(120, data.readShort());
        assertEquals(96, data.readShort());
        data.readByte();
        assertEquals(1, data.readShort());
        assertEquals(0, data.available());
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }

    @Test
    public void aTargetListCommandIsSentForThePickedPlayerOnly() throws Exception {
        MainScreen.getInstance(new Object[0]).onShowTargets(new Object[]{new Integer(26)});
        Vector rows = MainScreen.getInstance(new Object[0]).buildTargetItems(
                new Object[]{DebugToDeath.entities, new Integer(DebugToDeath.player.id), new Integer(26)});
        assertEquals(1, rows.size());

        ((ActionItem) rows.elementAt(0)).listener.execute(new Object[0]);

        DataInputStream data = sent(-83);
        assertEquals(26, data.readShort());
        assertEquals(42, data.readInt());
        assertEquals(0, data.available());
        ((ActionItem) rows.elementAt(0)).paint(new Object[]{Image.createImage(40, 40).getGraphics(), new Integer(0), new Integer(0)});
    }
}
