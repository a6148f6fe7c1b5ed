package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * The start as a user gets it (StartSupport): the boot screen gives way to the title screen; an empty name is refused
 * by the client's own check; a typed name goes to the stand-in, which refuses an unknown account, so the form comes
 * back in its registration layout; the registration goes through, and the loading screen, the hub and the world
 * screen follow, by keys alone.
 */
public class StartTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void fromTheBootScreenATypedNameIsRefusedThenRegisteredAndReachesTheWorld() throws Exception {
        StandIn standIn = StartSupport.launch();
        assertEquals("127.0.0.1", DebugToDeath.serverHost);
        assertSame(GameScreen3.getInstance(new Object[0]), GameCanvas.currentScreen);
        assertTrue(StartSupport.waitFor(MenuScreen3.class));
        MenuScreen3 title = MenuScreen3.getInstance(new Object[0]);
        assertEquals(2, title.menuLabels.length);

        StartSupport.press(StartSupport.DOWN);
        StartSupport.press(StartSupport.RIGHT_SOFT);
        assertFalse(MenuScreen3.menuActive);
        StartSupport.press(StartSupport.RIGHT_SOFT);
        assertEquals(3, title.menuLabels.length);
        StartSupport.press(StartSupport.RIGHT_SOFT);
        assertSame(title, GameCanvas.currentScreen);
        assertFalse(standIn.receives(-2, 300L));

        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.UP);
        StartSupport.register("starter", "pw");
        DataInputStream registration = standIn.received(-25, 0);
        assertEquals("starter", registration.readUTF());
        assertEquals("pw", registration.readUTF());
        assertEquals("starter", registration.readUTF());
        standIn.received(-11, 0);
        standIn.received(-15, 0);
        assertTrue(StartSupport.waitFor(LevelSelectScreen.class));

        StartSupport.press(StartSupport.FIRE);
        assertEquals(3, standIn.received(-1, 0).readByte());
        assertTrue(StartSupport.waitFor(MainScreen.class));
        assertNotNull(DebugToDeath.player);
        assertEquals("starter", DebugToDeath.player.name);
        assertTrue(DebugToDeath.entities.contains(DebugToDeath.player));
    }
}
