package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 31: the top-up screen's exchange on the farm and its card form, against the stand-in, which has no payment
 * provider behind it: what the client asks for is sent, and no currency is credited that the server did not grant.
 */
public class TopUpTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();
    private Object saved;

    @Before
    public void setUp() {
        standIn.attach();
        saved = EmulatorSupport.save(StringTable.class, Config3.class, ItemListScreen3.class, DebugToDeath.player);
        Config4.getInstance(new Object[0]).dispatcher = new PacketHandler3();
        StringTable.titles = new String[3];
        StringTable.buttonLabels = new String[2];
    }

    @After
    public void tearDown() {
        Config4.getInstance(new Object[0]).dispatcher = null;
        EmulatorSupport.restore(saved);
        EmulatorSupport.reset();
    }

    private static void awaitServerAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && GameCanvas.overlayScreen != GameCanvas.menuManager; i++) {
            Thread.sleep(20L);
        }
        assertSame("no answer from the stand-in was shown", GameCanvas.menuManager, GameCanvas.overlayScreen);
    }

    @Test
    public void farmExchangeIsAskedForAndGrantsNothingTheServerRefused() throws Exception {
        PacketWriter4.getInstance(new Object[0]).writeSpawn(new Object[]{new Integer(25), new Integer(0)});
        standIn.received(50, 0);
        Config3.state = 25;
        DebugToDeath.player.stats[1] = 0;
        GameCanvas.overlayScreen = null;

        ItemListScreen3 screen = ItemListScreen3.getInstance(new Object[0]);
        screen.open(new Object[]{new BaseScreen() {
        }});
        DataInputStream opened = standIn.received(75, 0);
        assertEquals(0, opened.readInt());
        awaitServerAnswer();

        screen.dispatchItem(new Object[]{screen.downItem});
        assertSame(GameCanvas.hudScreen, GameCanvas.overlayScreen);
        Field panel = MessageScreen.class.getDeclaredField("panel");
        panel.setAccessible(true);
        ((TextInput) panel.get(GameCanvas.hudScreen)).setText(new Object[]{"500"});
        DebugToDeath.player.level = 0;
        GameCanvas.hudScreen.dispatchItem(new Object[]{GameCanvas.hudScreen.downItem});

        DataInputStream asked = standIn.received(75, 1);
        assertEquals(500, asked.readInt());
        assertEquals(1, asked.readByte());
        for (int i = 0; i < 500 && DebugToDeath.player.level == 0; i++) {
            Thread.sleep(20L);
        }
        assertEquals("the stand-in's answer was not applied", 1, DebugToDeath.player.level);
        assertEquals(0, DebugToDeath.player.stats[1]);
    }

    @Test
    public void cardFormSendsSerialAndPinAndTheRefusalCreditsNothing() throws Exception {
        DebugToDeath.player.stats[0] = 40;
        DebugToDeath.player.stats[1] = 0;
        TextInput[] fields = {new TextInput(), new TextInput()};
        fields[0].setText(new Object[]{"1234"});
        fields[1].setText(new Object[]{"5678"});
        GameCanvas.overlayScreen = null;

        new ServerTask(ItemListScreen3.getInstance(new Object[0]), "card", fields).execute(new Object[0]);

        DataInputStream card = standIn.received(-56, 0);
        assertEquals("card", card.readUTF());
        assertEquals("1234", card.readUTF());
        assertEquals("5678", card.readUTF());
        awaitServerAnswer();
        assertEquals(40, DebugToDeath.player.stats[0]);
        assertEquals(0, DebugToDeath.player.stats[1]);
    }
}
