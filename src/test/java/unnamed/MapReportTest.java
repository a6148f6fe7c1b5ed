package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Report from the world map's menu: the report goes out, and the server's notice about it is shown. */
public class MapReportTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(MapScreen.class, Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void theReportEntrySendsReportSixAndTheNoticeIsShown() throws Exception {
        standIn.attach();
        PacketHandler4.install(new Object[0]);
        MapScreen map = MapScreen.getInstance(new Object[0]);

        map.handleAction(new Object[]{new Integer(2), new Integer(0)});

        DataInputStream report = standIn.received(-55, 0);
        assertEquals(6, report.readByte());
        assertEquals("", report.readUTF());
        assertEquals(0, report.available());
        long end = System.currentTimeMillis() + 10000L;
        while (GameCanvas.overlayScreen == null && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        Field title = MenuPanel.class.getDeclaredField("title");
        title.setAccessible(true);
        assertTrue(((String) title.get(GameCanvas.overlayScreen)).indexOf("report 6") != -1);
    }
}
