package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.press;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/** Job 9: a new account makes its avatar before the world; the stand-in keeps it and the world follows. */
public class AvatarCreationTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void aNewAccountConfirmsItsAvatarAndEntersTheWorld() throws Exception {
        StandIn standIn = StartSupport.start();
        StartSupport.register("maker", "pw");
        assertTrue(StartSupport.waitFor(LevelSelectScreen.class));
        press(FIRE);

        assertTrue(StartSupport.waitFor(MenuScreen7.class));
        // The avatar screen comes before the world.
        assertFalse(GameCanvas.currentScreen instanceof MainScreen);
        press(StartSupport.RIGHT_SOFT);
        // The right soft key opens a MenuPanel overlay, and fire confirms it.
        assertTrue(GameCanvas.overlayScreen instanceof MenuPanel);
        press(FIRE);

        DataInputStream parts = standIn.received(-35, 0);
        assertEquals(1, parts.readByte());
        assertEquals(DebugToDeath.state.records.size(), parts.readByte());
        assertTrue(StartSupport.waitFor(MainScreen.class));
        // Once the world is entered, the player is among the entities.
        assertTrue(DebugToDeath.entities.contains(DebugToDeath.player));
    }
}
