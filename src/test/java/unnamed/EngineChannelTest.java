package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 37: the engine's second channel, started as DeathWatcher starts it, stays offline: its host is a hidden
 * string of its own table (DebugToDeath.urlTable), not the configured game server (here the stand-in), and its
 * messages are dropped.
 */
public class EngineChannelTest {

    private Object saved;

    @Before
    public void setUp() {
        EmulatorSupport.start();
        saved = EmulatorSupport.save(AppBootstrap.class);
    }

    @After
    public void tearDown() {
        EmulatorSupport.restore(saved);
        EmulatorSupport.reset();
    }

    @Test
    public void channelDoesNotReachTheConfiguredServerAndDropsItsMessages() throws Exception {
        StandIn standIn = new StandIn().start();
        try {
            standIn.attach();
            AppBootstrap.start(new Object[0]);
            AppBootstrap.handler.sendHandshake(new Object[]{"", "", ""});

            assertFalse(standIn.receives(-27, 1000L));
            assertNotNull(AppBootstrap.engine);
            assertFalse(AppBootstrap.engine.isConnected(new Object[0]));
        } finally {
            standIn.stop();
        }
    }
}
