package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.DebugToDeath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** The saved game as the options form saves it into the player's record store and OptionsScreen2 reads it back. */
public class SaveDataTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Test
    public void aSavedGameReadsBackFromThePlayersStore() {
        SaveData.level = 3;
        SaveData.coins = 450;
        SaveData.playerName = "hero";
        SaveData.slot = 2;
        SaveData.volume = 80;
        SaveData.saveState(new Object[0]);

        SaveData.level = 0;
        SaveData.coins = 0;
        SaveData.playerName = null;
        SaveData.slot = 0;
        SaveData.volume = 0;
        SaveData.restoreState(new Object[0]);

        assertEquals(3, SaveData.level);
        assertEquals(450, SaveData.coins);
        assertEquals("hero", SaveData.playerName);
        assertEquals(2, SaveData.slot);
        assertEquals(80, SaveData.volume);
    }

    @Test
    public void anUnknownLevelReadsBackAsZeroAndMissingFieldsKeepTheirValues() {
        String store = RecordStore2.storeName(new Object[]{DebugToDeath.instance.name});
        RecordStore2.write(new Object[]{store, new Integer(8), "6;3"});
        SaveData.coins = 9;
        SaveData.tutorialDone = false;
        SaveData.restoreState(new Object[0]);

        assertEquals(0, SaveData.level);
        assertEquals(3, SaveData.lives);
        assertEquals(9, SaveData.coins);
        assertTrue(SaveData.tutorialDone);
    }
}
