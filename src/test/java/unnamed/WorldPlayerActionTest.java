package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Acting on another player in the world screen sends the request through the packet writers. */
public class WorldPlayerActionTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    private Slot other;

    @Before
    public void enterWorld() {
        EmulatorSupport.holdPackets();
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

    @Test
    public void movingToTheSelectedPlayerSendsItsPositionThroughTheWorldWriter() throws Exception {
        MainScreen.getInstance(new Object[0]).onUnitSelected(new Object[]{other});
        assertSame(other, MainScreen.selectedUnit);
        assertSame(ItemListScreen.getInstance(new Object[0]), GameCanvas.currentScreen);

        ItemListScreen.getInstance(new Object[0]).handleAction(new Object[]{new Integer(11), new Integer(19)});

        DataInputStream data = EmulatorSupport.sent(54);
        assertEquals(120, data.readShort());
        assertEquals(96, data.readShort());
        data.readByte();
        assertEquals(1, data.readShort());
        assertEquals(0, data.available());
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }

    @Test
    public void aPlayerTheServerReportsJoinsTheWorldAndTheRightActionIsSentForIt() throws Exception {
        DebugToDeath.player.name = "me";
        PacketHandler4.install(new Object[0]);
        Config4.getInstance(new Object[0]).accept(new Object[]{record(7, "me", 10, 20)});
        Config4.getInstance(new Object[0]).accept(new Object[]{record(43, "you", 30, 40)});
        Config4.getInstance(new Object[0]).accept(new Object[]{record(43, "you", 50, 60)});
        Config4.getInstance(new Object[0]).dispatcher = null;
        assertEquals(3, DebugToDeath.entities.size());
        assertEquals(10, DebugToDeath.player.posX);
        Slot arrived = (Slot) DebugToDeath.entities.elementAt(2);
        assertEquals(50, arrived.posX);
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);

        MainScreen.getInstance(new Object[0]).onUnitSelected(new Object[]{arrived});
        ItemListScreen.getInstance(new Object[0]).handleAction(new Object[]{new Integer(12), new Integer(2)});

        DataInputStream data = EmulatorSupport.sent(-22);
        assertEquals(43, data.readInt());
        assertEquals(0, data.available());
    }

    private static PacketBuffer record(int id, String name, int x, int y) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(id);
        out.writeUTF(name);
        out.writeByte(0);
        out.writeByte(1);
        out.writeShort(x);
        out.writeShort(y);
        out.writeByte(0);
        return new PacketBuffer((byte) 51, bytes.toByteArray());
    }

    @Test
    public void aTargetListCommandIsSentForThePickedPlayerOnly() throws Exception {
        MainScreen.getInstance(new Object[0]).onShowTargets(new Object[]{new Integer(26)});
        Vector rows = MainScreen.getInstance(new Object[0]).buildTargetItems(
                new Object[]{DebugToDeath.entities, new Integer(DebugToDeath.player.id), new Integer(26)});
        assertEquals(1, rows.size());

        ((ActionItem) rows.elementAt(0)).listener.execute(new Object[0]);

        DataInputStream data = EmulatorSupport.sent(-83);
        assertEquals(26, data.readShort());
        assertEquals(42, data.readInt());
        assertEquals(0, data.available());
    }
}
