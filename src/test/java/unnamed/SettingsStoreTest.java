package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.DebugToDeath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** The settings forms' store: values saved through SettingsStore read back after the record store is reopened. */
public class SettingsStoreTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Before
    public void setUp() {
        // A fresh Slot for each test; its storeName picks the record store that both saves go to.
        DebugToDeath.state = new Slot();
        DebugToDeath.state.storeName = "tester";
        DebugToDeath.config.endpoint = "127.0.0.1";
    }

    @Test
    public void formValuesSavedReadBackAfterReopening() {
        // Each slot gets a distinct value, so a value read back into the wrong slot fails the
        // checks.
        SettingsStore.slotOne = 7;
        SettingsStore.slotTwo = 250;
        SettingsStore.slotThree = 31;
        SettingsStore.flagSet = true;
        SettingsStore.slotFour = 2;
        SettingsStore.save(new Object[0]);

        // Zeroed, and the flag cleared, so the values asserted below can only come from the store.
        SettingsStore.slotOne = 0;
        SettingsStore.slotTwo = 0;
        SettingsStore.slotThree = 0;
        SettingsStore.flagSet = false;
        SettingsStore.slotFour = 0;
        SettingsStore.loadFromStore(new Object[0]);

        assertEquals(7, SettingsStore.slotOne);
        assertEquals(250, SettingsStore.slotTwo);
        assertEquals(31, SettingsStore.slotThree);
        assertTrue(SettingsStore.flagSet);
        assertEquals(2, SettingsStore.slotFour);
    }

    @Test
    public void soundSettingsSavedReadBackAfterReopening() {
        Settings.musicVolume = 60;
        Settings.vibration = 1;
        SettingsStore.sendSettings(new Object[0]);

        // Zeroed so the values asserted below can only come from the file.
        Settings.musicVolume = 0;
        Settings.vibration = 0;
        SettingsStore.loadSettingsFromFile(new Object[0]);

        assertEquals(60, Settings.musicVolume);
        assertEquals(1, Settings.vibration);
    }
}
