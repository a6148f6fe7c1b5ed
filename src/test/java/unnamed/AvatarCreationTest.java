package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Avatar creation: the parts come from the server's object data, the confirm sends them, the reply opens the world. */
public class AvatarCreationTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(GameStore.class, MenuScreen7.class, MainScreen.class, Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void confirmingTheAvatarSendsTheChosenPartsAndTheSavedReplyOpensTheWorld() throws Exception {
        standIn.attach();
        PacketHandler.install(new Object[0]);
        PacketWriter3.getInstance(new Object[0]).writeHoldAction(new Object[0]);
        standIn.received(-16, 0);
        long end = System.currentTimeMillis() + 10000L;
        while ((GameStore.objects == null || GameStore.objects.length < 5) && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        DebugToDeath.state = new Slot();
        MenuScreen7 screen = MenuScreen7.getInstance(new Object[0]);
        screen.onShow(new Object[0]);
        assertSame(screen, GameCanvas.currentScreen);
        EmulatorSupport.frame();

        screen.showItem(new Object[]{new Integer(0), new Integer(0)});
        ((MenuPanel) GameCanvas.menuManager).downItem.execute(new Object[0]);

        DataInputStream parts = standIn.received(-35, 0);
        assertEquals(0, parts.readByte());
        assertEquals(5, parts.readByte());
        assertEquals(2, parts.readShort());
        assertEquals(3, parts.readShort());
        parts.readShort();
        assertEquals(4, parts.readShort());
        assertEquals(0, parts.readShort());
        assertEquals(0, parts.available());
        end = System.currentTimeMillis() + 10000L;
        while (GameCanvas.currentScreen != MainScreen.instance && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
    }
}
