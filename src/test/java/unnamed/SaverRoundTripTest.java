package unnamed;

import static org.junit.Assert.assertEquals;

import main.DebugToDeath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** SettingsLoader's saved pair, joined with ';', reads back through its own readers. */
public class SaverRoundTripTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Before
    public void setUp() {
        // Picks the record store that the pair is written to and read back from.
        DebugToDeath.config.storeKey = "tester";
    }

    @Test
    public void savedPairReadsBackFromTheStore() {
        SettingsLoader.seedHigh = 4021;
        // A negative low part checks that the sign survives the ';' join.
        SettingsLoader.seedLow = -17;
        SettingsLoader.sendReport(new Object[0]);

        // Cleared so that only the load can bring the values back.
        SettingsLoader.seedHigh = 0;
        SettingsLoader.seedLow = 0;
        SettingsLoader.loadFromResource(new Object[0]);

        assertEquals(4021, SettingsLoader.seedHigh);
        assertEquals(-17, SettingsLoader.seedLow);
    }
}
