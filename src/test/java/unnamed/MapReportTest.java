package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.RIGHT_SOFT;
import static unnamed.StartSupport.UP;
import static unnamed.StartSupport.press;

import java.io.DataInputStream;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/** Job 15: the world map's menu sends a report (6) and shows the stand-in's notice about it. */
public class MapReportTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theMapMenusReportReachesTheStandInAndItsAboutOpensAndCloses() throws Exception {
        StandIn standIn = StartSupport.world("reporter");
        press(RIGHT_SOFT);
        assertSame(MapScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        // The tutorial that the new avatar's map opens with is skipped by its right soft key and a yes.
        press(RIGHT_SOFT);
        press(FIRE);

        // The map's menu ends with report, player slots and about (the tool layer's entries come first).
        press(RIGHT_SOFT);
        // From the top, three ups wrap to the third entry from the end, report.
        press(UP);
        press(UP);
        press(UP);
        press(StartSupport.LEFT_SOFT);

        // The report carries code 6 and an empty text.
        DataInputStream report = standIn.received(-55, 0);
        assertEquals(6, report.readByte());
        assertEquals("", report.readUTF());
        assertTrue(StartSupport.waitFor(MenuPanel.class));
        // The notice's title is read by name and must name the report's code.
        assertTrue(((String) StartSupport.field(MenuPanel.class, GameCanvas.overlayScreen, "title")).indexOf("report 6") != -1);

        // The menu's last entry, about, opens the version's message; its OK closes it.
        press(FIRE);
        assertNull(GameCanvas.overlayScreen);
        // A single up from the top lands on the last entry, about.
        press(RIGHT_SOFT);
        press(UP);
        press(StartSupport.LEFT_SOFT);
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
        press(FIRE);
        assertNull(GameCanvas.overlayScreen);
        // Closing the message leaves the map as the current screen.
        assertSame(MapScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }
}
