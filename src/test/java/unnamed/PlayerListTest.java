package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;

import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** Player lists: a list asked for by (row, channel, column) is shown, kept, and a row opens a chat with that player. */
public class PlayerListTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(ItemListScreen2.class, MenuScreen2.class, MenuScreen3.class,
            MainScreen.class, Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void aRequestedListIsShownKeptAndItsRowOpensAPrivateChat() throws Exception {
        standIn.attach();
        DebugReporter.getInstance(new Object[0]).begin(new Object[]{new Integer(-12)});
        DebugReporter.getInstance(new Object[0]).end(new Object[0]);
        standIn.received(-12, 0);
        standIn.receives(-11, 3000L);
        PacketHandler4.install(new Object[0]);
        ItemListScreen2 list = ItemListScreen2.getInstance(new Object[0]);

        new RecordRegistrar(null, 2, 7, (byte) 1).execute(new Object[0]);

        DataInputStream request = standIn.received(-59, 0);
        assertEquals(7, request.readInt());
        assertEquals(1, request.readByte());
        assertEquals(2, request.readByte());
        long end = System.currentTimeMillis() + 10000L;
        while (GameCanvas.currentScreen != list && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertSame(list, GameCanvas.currentScreen);
        assertEquals(1, ItemListScreen2.items.size());
        Slot row = (Slot) ItemListScreen2.items.elementAt(0);
        assertEquals("guest1", row.title);

        MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
        new RecordRegistrar(null, 2, 7, (byte) 1).execute(new Object[0]);
        assertSame(list, GameCanvas.currentScreen);

        list.showItem(new Object[]{new Integer(0), new Integer(0)});
        MenuScreen2 chat = MenuScreen2.getInstance(new Object[0]);
        assertSame(chat, GameCanvas.currentScreen);
        assertEquals(row.id, chat.getItem(new Object[]{new Integer(chat.index)}).width);
    }
}
