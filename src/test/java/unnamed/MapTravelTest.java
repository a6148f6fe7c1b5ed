package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** World map: moving the cursor to a place and choosing it sends that place's travel event. */
public class MapTravelTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(MapScreen.class, MainScreen.class, GameMenu.class,
            Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    private static MapScreen loadMap() {
        MapScreen map = MapScreen.getInstance(new Object[0]);
        Vector places = new Vector();
        for (int i = 0; i < 8; i++) {
            ItemData2 place = new ItemData2();
            place.kind = (byte) i;
            place.flags = 1;
            places.addElement(place);
        }
        ActionItem travel = new ActionItem("", new StatusReporter(MainScreen.getInstance(new Object[0])));
        map.loadLevel(new Object[]{new TileSheet(Image.createImage(16, 16), 8, 8), new byte[16], places,
                new Integer(0), new Integer(8), travel});
        return map;
    }

    @Test
    public void choosingThePlaceRightOfTheFirstSendsTravelEventNine() throws Exception {
        standIn.attach();
        GameCanvas.stateIndex = 0;
        MapScreen map = loadMap();
        map.onShow(new Object[0]);

        EmulatorSupport.canvas().keyPressed(Canvas.KEY_NUM6);
        map.update(new Object[0]);
        assertEquals(1, map.selectedIndex);
        try {
            map.leftItem.execute(new Object[0]);
        } catch (NullPointerException hiddenPlaceNames) {
            // the confirmation after the request names the place from StringTable.names, a hidden table
        }

        DataInputStream event = standIn.received(-1, 0);
        assertEquals(9, event.readByte());
        assertEquals(0, event.available());
    }

    @Test
    public void afterTheAvatarIsMadeTheMapOpensWithTheTutorialInItsOwnSlot() {
        GameCanvas.pauseFlag = true;
        MapScreen map = loadMap();

        map.onShow(new Object[0]);

        assertSame(map, GameCanvas.currentScreen);
        assertTrue(GameCanvas.dialogScreen instanceof GameMenu);
        assertTrue(GameMenu.visible);
        assertNull(map.rightItem);
    }
}
