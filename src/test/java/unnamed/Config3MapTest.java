package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Config3's map as the farm and house screens load it, answering the cell and tile queries they make. */
public class Config3MapTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Test
    public void theFarmMapFromTheRecordStoreBlocksItsSetCellsAndItsOutside() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Header: width 4 and height 3, then 4 × 3 = 12 cell bytes.
        out.writeShort(4);
        out.writeShort(3);
        out.write(new byte[12]);
        ColorUtil.saveRecord(new Object[]{"25", bytes.toByteArray()});

        // After openMap, mapWidth and mapHeight hold the header and 12 bytes remain, which size
        // cells.
        Config3.cells = new short[Config3.openMap(new Object[]{new Integer(25)}).available()];
        assertEquals(4, Config3.mapWidth);
        assertEquals(3, Config3.mapHeight);
        assertEquals(12, Config3.cells.length);

        // Setting cell (1, 1) to 51 blocks it. Points map to cells of 24 px: (30, 30) is cell (1,
        // 1) and (54, 30) is (2, 1). x = -1 and x = 4 × 24 = 96 lie outside the map.
        Config3.setCell(new Object[]{new Integer(1), new Integer(1), new Integer(51)});
        assertTrue(Config3.isBlocked(new Object[]{new Integer(30), new Integer(30)}));
        assertFalse(Config3.isBlocked(new Object[]{new Integer(54), new Integer(30)}));
        assertTrue(Config3.isBlocked(new Object[]{new Integer(-1), new Integer(5)}));
        assertTrue(Config3.isBlocked(new Object[]{new Integer(4 * 24), new Integer(5)}));
    }

    @Test
    public void placedObjectsAreKeptInDrawingOrder() {
        new Config3().setMap(new Object[]{new Integer(25)});
        Config3.placeObject(new Object[]{new Integer(849), new Integer(40), new Integer(60)});
        Config3.placeObject(new Object[]{new Integer(850), new Integer(10), new Integer(20)});
        // 850, placed second but with the smaller coordinates (10, 20), comes before 849 at (40,
        // 60).
        assertEquals(850, ((MapObject) Config3.objects.elementAt(0)).id);
        assertEquals(849, ((MapObject) Config3.objects.elementAt(1)).id);
    }

    @Test
    public void houseTilesAreFreeOnlyOnTheFloorAndInsideTheMap() {
        // A 3 × 2 house with flags 88 on row 0 and 80 on row 1. With 24 px tiles, (60, 40) is tile
        // 5 (80, free) and (5, 5) is tile 0 (88, not free). x = 80 is column 3, outside the map,
        // so getTile gives -1.
        Config3.mapWidth = 3;
        Config3.mapHeight = 2;
        Config3.cellFlags = new int[]{88, 88, 88, 80, 80, 80};
        assertTrue(Config3.isFree(new Object[]{new Integer(60), new Integer(40)}));
        assertFalse(Config3.isFree(new Object[]{new Integer(5), new Integer(5)}));
        assertEquals(-1, Config3.getTile(new Object[]{new Integer(80), new Integer(5)}));
    }
}
