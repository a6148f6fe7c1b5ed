package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import main.DebugToDeath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * SessionTimer runs its third ticker (WorkerTask2) on a thread of its own and stops it: while it runs the ticker
 * does its cycle (the avatar's broadcast, counted in cycleCount); once stopped the thread is gone and no cycle
 * follows.
 */
public class SessionTickerTest {
    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Before
    public void setUp() {
        EmulatorSupport.holdPackets();
        // Keeps a state that an earlier test in this JVM left; makes one only when none exists.
        if (DebugToDeath.state == null) {
            DebugToDeath.state = new Slot();
        }
        // Reset so the check below counts only this test's cycles.
        SessionTimer.cycleCount = 0;
    }

    @After
    public void tearDown() {
        // Stops the ticker's thread even when an assertion fails, so it never runs on into later
        // tests.
        SessionTimer.stopThirdTicker(new Object[0]);
    }

    @Test(timeout = 20000)
    public void theSchedulerRunsTheTickerAndStopsIt() throws Exception {
        SessionTimer.startFlagged(new Object[]{new Boolean(true), new Boolean(true)});
        long deadline = System.currentTimeMillis() + 10000L;
        // Polls for up to 10 s, well inside the test's 20 s timeout.
        while (SessionTimer.cycleCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10L);
        }
        assertTrue(SessionTimer.cycleCount > 0);
        assertTrue(SessionTimer.isThirdTickerRunning(new Object[0]));

        SessionTimer.stopThirdTicker(new Object[0]);
        assertFalse(SessionTimer.isThirdTickerRunning(new Object[0]));
        int cycles = SessionTimer.cycleCount;
        // 200 ms with no new cycle shows that the stopped ticker runs no more.
        Thread.sleep(200L);
        assertEquals(cycles, SessionTimer.cycleCount);
    }
}
