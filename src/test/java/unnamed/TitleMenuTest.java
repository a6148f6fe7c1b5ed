package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The boot screen's language key and the title screen's menu, from the start by keys: settings (cursor, toggle,
 * volume within its clamps, back), reset data, exit.
 */
public class TitleMenuTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    private static void menuEntryFromTheEnd(int fromEnd) throws Exception {
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(GameCanvas.loadingScreen instanceof ItemListView);
        for (int i = 0; i < fromEnd; i++) {
            StartSupport.press(StartSupport.UP);
        }
        StartSupport.press(StartSupport.LEFT_SOFT);
    }

    @Test
    public void theLanguageKeySettingsResetAndExitDoWhatTheirCodeDoes() throws Exception {
        StartSupport.launch();
        StartSupport.press('3');
        assertTrue(StartSupport.waitFor(MenuScreen3.class));
        MenuScreen3 title = MenuScreen3.getInstance(new Object[0]);
        SettingsCanvas settings = SettingsCanvas.getInstance(new Object[0]);
        assertEquals(1, settings.itemValues[4]);

        menuEntryFromTheEnd(3);
        assertSame(settings, GameCanvas.currentScreen);
        StartSupport.press(StartSupport.DOWN);
        StartSupport.press(StartSupport.DOWN);
        for (int i = 0; i < 16; i++) {
            StartSupport.press(StartSupport.RIGHT);
        }
        assertEquals(70, settings.level);
        for (int i = 0; i < 16; i++) {
            StartSupport.press(StartSupport.LEFT);
        }
        assertEquals(5, settings.level);
        StartSupport.press(StartSupport.RIGHT);
        assertEquals(10, Settings.volume);
        Object heard = StartSupport.field(SoundPlayer.class, SoundPlayer.instance, "volume");
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.RIGHT);
        assertEquals(1, settings.itemValues[1]);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertSame(title, GameCanvas.currentScreen);
        assertNotNull(RecordStore.listRecordStores());

        // Opening the settings again loads the stored volume at the level that its save gave the player.
        Object saved = StartSupport.field(SoundPlayer.class, SoundPlayer.instance, "volume");
        assertEquals("the volume heard while it was set", heard, saved);
        menuEntryFromTheEnd(3);
        assertEquals(saved, StartSupport.field(SoundPlayer.class, SoundPlayer.instance, "volume"));
        StartSupport.press(StartSupport.LEFT_SOFT);

        menuEntryFromTheEnd(2);
        assertNull(RecordStore.listRecordStores());
        StartSupport.press(StartSupport.FIRE);

        menuEntryFromTheEnd(1);
        StartSupport.press(StartSupport.FIRE);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof DebugToDeath; i++) {
            Thread.sleep(20L);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof DebugToDeath);
    }
}
