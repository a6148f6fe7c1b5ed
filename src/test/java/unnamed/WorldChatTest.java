package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Chat: a line typed in the world's quick-chat bar goes out as a public message and comes back in the chat's public tab. */
public class WorldChatTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(OptionsCanvas.class, MenuScreen2.class, MainScreen.class,
            Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void aLineTypedInTheQuickChatBarIsSentAndShownInThePublicTab() throws Exception {
        standIn.attach();
        PacketHandler4.install(new Object[0]);
        GameCanvas.isTouchPlatform = false;
        MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
        OptionsCanvas bar = OptionsCanvas.getInstance(new Object[0]);
        ScrollableText publicTab = MenuScreen2.getInstance(new Object[0]).getItem(new Object[]{new Integer(0)});

        EmulatorSupport.canvas().keyPressed('h');
        EmulatorSupport.canvas().keyPressed('i');
        assertTrue(OptionsCanvas.active);
        bar.downItem.execute(new Object[0]);

        DataInputStream line = standIn.received(55, 0);
        assertEquals("hi", line.readUTF());
        assertEquals(0, line.available());
        assertFalse(OptionsCanvas.active);
        long end = System.currentTimeMillis() + 10000L;
        while (publicTab.lines.size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(-1, publicTab.width);
        assertTrue(((String) publicTab.lines.lastElement()).endsWith("hi"));
    }
}
