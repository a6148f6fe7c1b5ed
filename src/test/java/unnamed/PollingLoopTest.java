package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 34: the tool layer's polling loop sends its request as many times as the prompt asked, to the stand-in.
 * PollingThread.start names its thread with a hidden string (null here, which J2SE's Thread refuses), so the loop
 * is run on the test's thread with the count the prompt's action would have set.
 */
public class PollingLoopTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();
    private Object saved;
    private int savedRequestCode;

    @Before
    public void setUp() {
        standIn.attach();
        saved = EmulatorSupport.save(PollingThread.class);
        savedRequestCode = Settings.requestCode;
    }

    @After
    public void tearDown() {
        Settings.requestCode = savedRequestCode;
        EmulatorSupport.restore(saved);
        EmulatorSupport.reset();
    }

    @Test
    public void pollingRequestIsSentTheNumberOfTimesAskedFor() throws Exception {
        Settings.requestCode = 321;
        PollingThread.launch(new Object[0]);
        PollingThread.workers[0].setText(new Object[]{"3"});
        Field iterations = PollingThread.class.getDeclaredField("iterations");
        iterations.setAccessible(true);
        iterations.setInt(null, Integer.parseInt(PollingThread.workers[0].getText(new Object[0])));
        Field running = PollingThread.class.getDeclaredField("running");
        running.setAccessible(true);
        running.setBoolean(null, true);

        new PollingThread().run();

        for (int i = 0; i < 3; i++) {
            DataInputStream request = standIn.received(-48, i);
            assertEquals(321, request.readShort());
            assertEquals(1, request.readByte());
        }
        assertEquals(false, running.getBoolean(null));
    }
}
