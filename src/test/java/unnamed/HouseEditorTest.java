package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Job 21, the home, against the stand-in: the world asks for the tileset version (-67) and fetches the tileset
 * (-73), the player opens his house (-65), repaints a floor tile from the priced tile list (-43) and saves the room
 * after the server's confirm (-46 check, -46 save), then buys a piece of furniture at its second price (-74), whose
 * picture the first frame asks for (-80), and removes it again (-66), each answer read back by the world handler (PacketHandler4) and MapEditor. And a player
 * who walked into the house (a second client) is listed among the visitors; choosing him opens his house (-70).
 */
public class HouseEditorTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(MapEditor.class, Config3.class, MainScreen.class,
            MenuScreen6.class, ItemListView.class, ScrollController.class, Config4.getInstance(new Object[0]));

    private static StandIn standIn;
    private static Socket guest;

    @BeforeClass
    public static void startStandIn() throws Exception {
        EmulatorSupport.start();
        standIn = new StandIn().start();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        if (guest != null) {
            guest.close();
        }
        standIn.stop();
    }

    private static Vector listed() throws Exception {
        Field items = ItemListView.class.getDeclaredField("items");
        items.setAccessible(true);
        return (Vector) items.get(ItemListView.getInstance(new Object[0]));
    }

    private static void choose(int index) throws Exception {
        Field items = MenuPanel.class.getDeclaredField("menuItems");
        items.setAccessible(true);
        Vector choices = (Vector) items.get(GameCanvas.menuManager);
        ((MenuPanel) GameCanvas.menuManager).dispatchItem(new Object[]{index < 0
                ? ((MenuPanel) GameCanvas.menuManager).focusedItem : (ActionItem) choices.elementAt(index)});
    }

    /** How many packets of this type the stand-in has read so far. */
    private static int seen(int type) throws Exception {
        Field server = StandIn.class.getDeclaredField("server");
        Field await = StandIn.class.getDeclaredField("awaitPacket");
        server.setAccessible(true);
        await.setAccessible(true);
        int n = 0;
        while (((Method) await.get(standIn)).invoke(server.get(standIn), new Integer(type), new Integer(n), new Long(0L)) != null) {
            n++;
        }
        return n;
    }

    /** The world's tileset check (-67, and -73 when the tileset is not stored yet), then the house (-65). */
    private static void openHouse(MapEditor house, int owner) throws Exception {
        PacketWriter3.getInstance(new Object[0]).writeDirectAction(new Object[]{new Integer(0)});
        Field tileset = MapEditor.class.getDeclaredField("tileset");
        tileset.setAccessible(true);
        for (int i = 0; i < 500 && (tileset.get(house) == null || ((SpriteFrame2) tileset.get(house)).image == null); i++) {
            Thread.sleep(20L);
        }
        PacketWriter3.getInstance(new Object[0]).writeModeChange(new Object[]{new Integer(owner)});
        for (int i = 0; i < 500 && GameCanvas.currentScreen != house; i++) {
            Thread.sleep(20L);
        }
    }

    /** A second player, as a bare socket client of the stand-in: logs in as a guest and walks into the house. */
    private static void guestWalksInto(int owner) throws Exception {
        guest = new Socket("127.0.0.1", DebugToDeath.serverPort);
        OutputStream out = guest.getOutputStream();
        DataInputStream in = new DataInputStream(guest.getInputStream());
        out.write(new byte[]{-27, 0, 0});
        in.readByte();
        byte[] key = new byte[in.readUnsignedShort() - 1];
        in.readByte();
        in.readFully(key);
        for (int i = 0; i < key.length - 1; i++) {
            key[i + 1] ^= key[i];
        }
        byte[] frames = {-12, 0, 0, -65, 0, 4, (byte) (owner >> 24), (byte) (owner >> 16), (byte) (owner >> 8), (byte) owner};
        for (int i = 0; i < frames.length; i++) {
            frames[i] ^= key[i % key.length];
        }
        out.write(frames);
        out.flush();
    }

    @Test
    public void aVisitorInTheHouseIsListedAndHisHouseCanBeVisited() throws Exception {
        standIn.attach();
        SyncedData.fetch();
        PacketHandler4.install(new Object[0]);
        DebugToDeath.player.id = 0;
        MapEditor.instance = null;
        MapEditor house = MapEditor.getInstance(new Object[0]);
        int houses = seen(-65);
        guestWalksInto(DebugToDeath.player.id);
        standIn.received(-65, houses);

        openHouse(house, DebugToDeath.player.id);
        assertEquals(2, Config3.entities.size());
        Slot visitor = (Slot) Config3.entities.elementAt(0);
        house.handleAction(new Object[]{new Integer(3), new Integer(0)});
        assertEquals(1, listed().size());
        assertEquals(visitor.name, ((ActionItem) listed().elementAt(0)).name);
        ((ActionItem) listed().elementAt(0)).execute(new Object[0]);
        assertEquals(visitor.id, standIn.received(-70, 0).readInt());
        Field owner = MapEditor.class.getDeclaredField("ownerId");
        owner.setAccessible(true);
        for (int i = 0; i < 500 && owner.getInt(house) != visitor.id; i++) {
            Thread.sleep(20L);
        }
        assertEquals(visitor.id, owner.getInt(house));
        assertEquals(null, house.downItem);
    }

    @Test
    public void job21PaintAFloorTileSaveTheRoomThenPlaceAndRemoveFurniture() throws Exception {
        standIn.attach();
        SyncedData.fetch();
        PacketHandler4.install(new Object[0]);
        DebugToDeath.player.id = 0;
        MapEditor.instance = null;
        MapEditor house = MapEditor.getInstance(new Object[0]);

        openHouse(house, DebugToDeath.player.id);
        assertSame(house, GameCanvas.currentScreen);
        assertEquals(6, Config3.mapWidth);
        assertEquals(5, Config3.mapHeight);
        assertEquals(21, Config3.cellFlags[4 * 6 + 2]);
        assertEquals(80, Config3.cellFlags[1 * 6 + 1]);
        assertEquals(88, Config3.cellFlags[0]);

        house.dispatchItem(new Object[]{house.rightItem});
        ((ActionItem) listed().elementAt(1)).execute(new Object[0]);
        ((ActionItem) listed().elementAt(1)).execute(new Object[0]);
        standIn.received(-43, 0);
        for (int i = 0; i < 500 && !(listed().elementAt(0) instanceof TileDrawer); i++) {
            Thread.sleep(20L);
        }
        assertEquals(3, listed().size());
        ((ActionItem) listed().elementAt(0)).execute(new Object[0]);
        MapEditor.setCursorX(new Object[]{house, new Integer(1)});
        MapEditor.setCursorY(new Object[]{house, new Integer(1)});
        house.dispatchItem(new Object[]{house.leftItem});
        assertEquals(0, Config3.mapData[1 * 6 + 1]);
        house.dispatchItem(new Object[]{house.downItem});
        DataInputStream check = standIn.received(-46, 0);
        assertEquals(0, check.readShort());
        assertEquals(30, check.readShort());
        for (int i = 0; i < 500 && GameCanvas.overlayScreen != GameCanvas.menuManager; i++) {
            Thread.sleep(20L);
        }
        choose(-1);
        DataInputStream save = standIn.received(-46, 1);
        assertEquals(1, save.readShort());
        assertEquals(30, save.readShort());
        save.skipBytes(7);
        assertEquals(0, save.readByte());
        for (int i = 0; i < 500 && house.leftItem != MainScreen.getInstance(new Object[0]).menuCommand; i++) {
            Thread.sleep(20L);
        }
        choose(-1);

        MapEditor.accessEnterEditMode(new Object[]{house});
        house.handleAction(new Object[]{new Integer(6), new Integer(0)});
        ((ActionItem) listed().elementAt(0)).execute(new Object[0]);
        ((ActionItem) listed().elementAt(0)).execute(new Object[0]);
        MapEditor.setCursorX(new Object[]{house, new Integer(2)});
        MapEditor.setCursorY(new Object[]{house, new Integer(2)});
        house.dispatchItem(new Object[]{house.leftItem});
        choose(1);
        DataInputStream bought = standIn.received(-74, 0);
        assertEquals(0, bought.readShort());
        assertEquals(2, bought.readByte());
        assertEquals(2, bought.readByte());
        assertEquals(2, bought.readByte());
        for (int i = 0; i < 500 && Config3.objects.size() == 0; i++) {
            Thread.sleep(20L);
        }
        assertEquals(1, Config3.objects.size());
        EmulatorSupport.frame();
        assertEquals(0, standIn.received(-80, 0).readShort());
        for (int i = 0; i < 500 && ((ImageFrame) GameStore.entities.get("0")).image == null; i++) {
            Thread.sleep(20L);
        }
        assertEquals(24, ((ImageFrame) GameStore.entities.get("0")).width);

        house.handleAction(new Object[]{new Integer(13), new Integer(0)});
        choose(-1);
        DataInputStream removed = standIn.received(-66, 0);
        assertEquals(0, removed.readShort());
        assertEquals(2, removed.readByte());
        assertEquals(2, removed.readByte());
        for (int i = 0; i < 500 && Config3.objects.size() > 0; i++) {
            Thread.sleep(20L);
        }
        assertEquals(0, Config3.objects.size());
    }
}
