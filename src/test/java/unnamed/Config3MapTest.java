package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

/** Config3 filled the way the farm and house screens fill it, answering the cell and tile queries they make. */
public class Config3MapTest {

    @BeforeClass
    public static void recordStores() {
        final MemoryRecordStoreManager stores = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator(new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() {
                return stores;
            }

            public Launcher getLauncher() {
                return null;
            }

            public String getAppProperty(String key) {
                return null;
            }

            public InputStream getResourceAsStream(String name) {
                return null;
            }

            public void notifyDestroyed(MIDletContext context) {
            }

            public void destroyMIDletContext(MIDletContext context) {
            }

            public int checkPermission(String permission) {
                return 1;
            }

            public boolean platformRequest(String url) {
                return false;
            }
        });
    }

    @Test
    public void farmMapFromTheRecordStoreAnswersCellQueries() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(4);
        out.writeShort(3);
        for (int i = 0; i < 12; i++) {
            out.writeByte(i == 6 ? 14 : 1);
        }
        ColorUtil.saveRecord(new Object[]{"25", bytes.toByteArray()});

        Config3 levelMap = new Config3();
        levelMap.setMap(new Object[]{new Integer(25)});
        InputStream stream;
        Config3.cells = new short[(stream = Config3.openMap(new Object[]{new Integer(25)})).available()];
        for (int i = 0; i < Config3.cells.length; i++) {
            Config3.cells[i] = (short) stream.read();
        }
        levelMap.load(new Object[]{(InputStream) null, new Integer(Config3.state + 1), new Boolean(true)});

        assertEquals(25, Config3.state);
        assertEquals(4, Config3.mapWidth);
        assertEquals(3, Config3.mapHeight);
        int cell = Config3.indexAt(new Object[]{new Integer(2 * 24 + 5), new Integer(24 + 23)});
        assertEquals(6, cell);
        assertEquals(14, Config3.cells[cell]);
        assertEquals(12, Config3.overlayCells.length);

        assertFalse(Config3.isBlocked(new Object[]{new Integer(30), new Integer(30)}));
        Config3.setCell(new Object[]{new Integer(1), new Integer(1), new Integer(51)});
        assertEquals(51, Config3.overlayCells[1 * Config3.mapWidth + 1]);
        assertTrue(Config3.isBlocked(new Object[]{new Integer(30), new Integer(30)}));
        assertTrue(Config3.isBlocked(new Object[]{new Integer(-1), new Integer(5)}));

        Config3.placeObject(new Object[]{new Integer(849), new Integer(40), new Integer(60)});
        Config3.placeObject(new Object[]{new Integer(850), new Integer(10), new Integer(20)});
        assertEquals(2, Config3.objects.size());
        assertEquals(850, ((MapObject) Config3.objects.elementAt(0)).id);
        assertEquals(849, ((MapObject) Config3.objects.elementAt(1)).id);
    }

    @Test
    public void houseMapFromTheLoadLevelPacketAnswersTileQueries() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeInt(77);
        out.writeShort(6);
        int[] tiles = {5, 5, 5, 1, 0, 2};
        for (int i = 0; i < tiles.length; i++) {
            out.writeByte(tiles[i]);
        }
        PacketBuffer packet = new PacketBuffer((byte) -65, bytes.toByteArray());
        DataInputStream in = packet.getDataReader(new Object[0]);
        short levelType = (short) in.readByte();
        in.readInt();
        short[] layers = new short[in.readShort()];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = (short) in.readByte();
        }

        int width = 3;
        int floorTileLimit = 3;
        Config3.mapWidth = (short) width;
        Config3.mapHeight = (short) (layers.length / width);
        Config3.mapData = layers;
        Config3 mapView = new Config3();
        mapView.setMap(new Object[]{new Integer(68 + levelType)});
        for (int column = 0; column < width; column++) {
            for (int row = 0; row < Config3.mapHeight; row++) {
                Config3.cellFlags[row * width + column] = Config3.mapData[row * width + column] < floorTileLimit ? 80 : 88;
            }
        }

        assertEquals(69, Config3.state);
        assertEquals(2, Config3.mapHeight);
        assertEquals(88, Config3.getTile(new Object[]{new Integer(30), new Integer(10)}));
        assertEquals(80, Config3.getTile(new Object[]{new Integer(30), new Integer(30)}));
        assertTrue(Config3.isFree(new Object[]{new Integer(60), new Integer(40)}));
        assertFalse(Config3.isFree(new Object[]{new Integer(5), new Integer(5)}));
        assertEquals(-1, Config3.getTile(new Object[]{new Integer(80), new Integer(5)}));

        Slot visitor = new Slot();
        visitor.id = 12;
        Config3.addSlot(new Object[]{visitor});
        Config3.addSlot(new Object[]{visitor});
        assertEquals(1, Config3.entities.size());
        assertSame(visitor, Config3.findSlot(new Object[]{new Integer(12)}));
        Config3.removeEntity(new Object[]{visitor});
        assertNull(Config3.findSlot(new Object[]{new Integer(12)}));
    }
}
