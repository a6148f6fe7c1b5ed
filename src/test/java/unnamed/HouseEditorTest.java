package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.LEFT_SOFT;
import static unnamed.StartSupport.RIGHT_SOFT;
import static unnamed.StartSupport.DOWN;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.LEFT;
import static unnamed.StartSupport.press;
import static unnamed.StartSupport.RIGHT;
import static unnamed.StartSupport.UP;
import static unnamed.StartSupport.waitFrames;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 21, the home, from the start: the page menu's home row asks for the tileset version (-67), fetches the tileset
 * (-73) and enters the player's house (-69). There, by keys: a floor tile is painted from the priced palette (-43)
 * and the room saved after the stand-in's check (-46 0, -46 1); two pieces of furniture are bought and placed (-74);
 * one is picked up and dropped elsewhere (-71), the other removed (-66); the house is renamed (-75). Leaving for the world and coming back shows
 * the room as the stand-in kept it; a chat line typed there is sent (55); another player who walked in meanwhile is
 * among the visitors, and choosing him in the visitors' list opens his house (-70).
 */
public class HouseEditorTest {

    private Socket guest;

    @After
    public void stop() throws Exception {
        if (guest != null) {
            guest.close();
        }
        StartSupport.stop();
    }

    /** Another player, a bare socket client of the stand-in: logs in as a guest and walks into the owner's house. */
    private Socket guestWalksInto(int owner) throws Exception {
        Socket socket = new Socket("127.0.0.1", DebugToDeath.serverPort);
        OutputStream out = socket.getOutputStream();
        DataInputStream in = new DataInputStream(socket.getInputStream());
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
        return socket;
    }

    private static int editor(String name) throws Exception {
        return ((Integer) StartSupport.field(MapEditor.class, MapEditor.getInstance(new Object[0]), name)).intValue();
    }

    private static void times(int key, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            press(key);
        }
    }

    /** From the world: the menu's page item, then the page's home row (both menus keep the row last chosen). */
    private static void goHome() throws Exception {
        press(LEFT_SOFT);
        press(FIRE);
        press(FIRE);
        assertTrue(StartSupport.waitFor(MapEditor.class));
        waitFrames(3);
        assertSame(MapEditor.getInstance(new Object[0]), GameCanvas.currentScreen);
    }

    /** The house menu's Edit entry, then the entry at the given place of its submenu. */
    private static void edit(int entry) throws Exception {
        press(RIGHT_SOFT);
        press(DOWN);
        press(LEFT_SOFT);
        times(DOWN, entry);
        press(LEFT_SOFT);
    }

    /** The cursor to the top left corner, then down to the first floor cell (0, 1). */
    private static void topLeft() throws Exception {
        times(UP, 4);
        times(LEFT, 6);
        press(DOWN);
        assertEquals(0, editor("cursorX"));
        assertEquals(1, editor("cursorY"));
    }

    private static void buy(StandIn standIn, int count, int tile, int x, int y) throws Exception {
        press(LEFT_SOFT);
        press(FIRE);
        DataInputStream bought = standIn.received(-74, count);
        assertEquals(tile, bought.readShort());
        assertEquals(x, bought.readByte());
        assertEquals(y, bought.readByte());
        for (int i = 0; i < 100 && Config3.objects.size() <= count; i++) {
            waitFrames(1);
        }
        assertEquals(count + 1, Config3.objects.size());
    }

    @Test
    public void job21PaintATileSaveThenPlaceMoveAndRemoveFurnitureAndComeBack() throws Exception {
        StandIn standIn = StartSupport.world("homeowner");
        press(LEFT_SOFT);
        times(RIGHT, 4);
        press(FIRE);
        press(RIGHT);
        press(FIRE);
        assertEquals(0, standIn.received(-67, 0).readByte());
        standIn.received(-73, 0);
        assertEquals(DebugToDeath.player.id, standIn.received(-69, 0).readInt());
        assertTrue(StartSupport.waitFor(MapEditor.class));
        waitFrames(3);
        assertEquals(6, Config3.mapWidth);
        assertEquals(0, Config3.mapData[6]);

        edit(1);
        standIn.received(-43, 0);
        waitFrames(3);
        press(LEFT_SOFT);
        topLeft();
        press(LEFT_SOFT);
        assertEquals(1, Config3.mapData[6]);
        press(FIRE);
        assertEquals(0, standIn.received(-46, 0).readShort());
        waitFrames(3);
        press(FIRE);
        DataInputStream saved = standIn.received(-46, 1);
        assertEquals(1, saved.readShort());
        saved.skipBytes(2 + 6);
        assertEquals(1, saved.readByte());
        waitFrames(3);
        press(FIRE);

        edit(0);
        press(LEFT_SOFT);
        press(LEFT_SOFT);
        topLeft();
        buy(standIn, 0, 0, 0, 1);
        press(DOWN);
        press(LEFT_SOFT);
        topLeft();
        press(RIGHT);
        buy(standIn, 1, 1, 1, 1);
        press(RIGHT_SOFT);
        press(RIGHT_SOFT);

        edit(2);
        // A tap below and left of the drawn room puts the cursor on the room's nearest cell.
        ScrollController scroll = ScrollController.getInstance(new Object[0]);
        int tapX = -scroll.scrollX - 60;
        int tapY = Config3.mapHeight * 24 - scroll.scrollY + 30;
        StartSupport.touch("pointerPressed", tapX, tapY);
        StartSupport.touch("pointerReleased", tapX, tapY);
        assertEquals(0, editor("cursorX"));
        assertEquals(Config3.mapHeight - 1, editor("cursorY"));
        topLeft();
        press(LEFT_SOFT);
        press(LEFT_SOFT);
        press(DOWN);
        press(LEFT_SOFT);
        DataInputStream moved = standIn.received(-71, 0);
        assertEquals(0, moved.readShort());
        moved.skipBytes(2);
        assertEquals(0, moved.readByte());
        assertEquals(2, moved.readByte());

        edit(2);
        topLeft();
        press(RIGHT);
        // The object menu's second entry flips the piece: the mirror transform goes out, and the house still paints.
        press(LEFT_SOFT);
        press(DOWN);
        press(LEFT_SOFT);
        DataInputStream flipped = standIn.received(-71, 1);
        flipped.skipBytes(6);
        assertEquals(2, flipped.readByte());
        int[] shown = StartSupport.screen();
        press(LEFT_SOFT);
        times(DOWN, 2);
        press(LEFT_SOFT);
        press(FIRE);
        assertEquals(1, standIn.received(-66, 0).readShort());
        for (int i = 0; i < 100 && Config3.objects.size() > 1; i++) {
            waitFrames(1);
        }
        assertEquals(1, Config3.objects.size());
        // The flipped piece painted in its cell (1, 1), which shows the floor once it is removed.
        ScrollController view = ScrollController.getInstance(new Object[0]);
        assertTrue(StartSupport.changed(shown, StartSupport.screen(), 24 - view.scrollX, 24 - view.scrollY, 24, 24) > 0);
        assertEquals(80, Config3.cellFlags[1 * Config3.mapWidth + 1]);

        press(FIRE);
        press(RIGHT_SOFT);
        times(DOWN, 2);
        press(LEFT_SOFT);
        StartSupport.type("villa");
        press(FIRE);
        DataInputStream renamed = standIn.received(-75, 0);
        assertEquals(0, renamed.readByte());
        assertEquals("villa", renamed.readUTF());
        waitFrames(10);
        assertTrue(GameCanvas.overlayScreen instanceof MenuPanel);
        press(FIRE);

        press(RIGHT_SOFT);
        press(UP);
        press(LEFT_SOFT);
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        guest = guestWalksInto(DebugToDeath.player.id);
        standIn.received(-65, 0);
        goHome();
        assertEquals(DebugToDeath.player.id, standIn.received(-69, 1).readInt());
        assertEquals(1, Config3.mapData[6]);
        assertEquals(1, Config3.objects.size());
        MapObject2 kept = (MapObject2) Config3.objects.elementAt(0);
        assertEquals(0, kept.objectId);
        assertEquals(0, kept.offsetY / 24);
        assertEquals(2, kept.offsetX / 24);

        StartSupport.type("hey");
        assertTrue(OptionsCanvas.active);
        press(FIRE);
        assertEquals("hey", standIn.received(55, 0).readUTF());

        Slot visitor = (Slot) Config3.entities.elementAt(0);
        press(RIGHT_SOFT);
        times(DOWN, 2);
        press(LEFT_SOFT);
        press(LEFT_SOFT);
        assertEquals(visitor.id, standIn.received(-70, 0).readInt());
        for (int i = 0; i < 100 && editor("ownerId") != visitor.id; i++) {
            waitFrames(1);
        }
        assertEquals(visitor.id, editor("ownerId"));
        assertEquals(0, Config3.objects.size());
    }
}
