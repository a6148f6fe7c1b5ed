package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * A registered account logs out from the hub (the stand-in ends the session, the title screen comes back with the
 * name that was typed in its first row) and logs in again with it, through the server list to the hub.
 */
public class LoginTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void aRegisteredAccountLogsOutAndLogsInAgainWithTheNameItTyped() throws Exception {
        StandIn standIn = StartSupport.start();
        // A password typed with a capital: registration sends it as typed, as the login does.
        StartSupport.register("walker", "Secret");
        assertTrue(StartSupport.waitFor(LevelSelectScreen.class));

        StartSupport.press(StartSupport.RIGHT_SOFT);
        standIn.received(-96, 0);
        assertTrue(StartSupport.waitFor(MenuScreen3.class));
        MenuScreen3 title = MenuScreen3.getInstance(new Object[0]);
        assertEquals(3, title.menuLabels.length);

        standIn.forget();
        StartSupport.press(StartSupport.RIGHT_SOFT);
        assertTrue(StartSupport.waitFor(DefaultScreen.class));
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.LEFT_SOFT);
        DataInputStream login = standIn.received(-2, 0);
        assertEquals("walker", login.readUTF());
        assertEquals("Secret", login.readUTF());
        assertTrue(StartSupport.waitFor(LevelSelectScreen.class));
        assertSame(LevelSelectScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }
}
