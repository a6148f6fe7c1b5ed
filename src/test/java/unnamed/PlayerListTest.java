package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.DOWN;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.LEFT_SOFT;
import static unnamed.StartSupport.RIGHT;
import static unnamed.StartSupport.RIGHT_SOFT;
import static unnamed.StartSupport.press;

import java.io.DataInputStream;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 14: the targeted player's "right action" makes it a friend at the stand-in, which sends the friends list; its
 * section menu brings the list of players in the world; the world menu's "options" shows the friends list again, and
 * its row opens a private chat with the friend. The players list's cursor picks the second player by keys.
 */
public class PlayerListTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void aPlayerMadeAFriendIsInTheFriendsListWhoseRowOpensAChat() throws Exception {
        StandIn standIn = StartSupport.world("friendly");
        ItemListScreen2 list = ItemListScreen2.getInstance(new Object[0]);

        press(LEFT_SOFT);
        press(RIGHT);
        press(FIRE);
        press(FIRE);
        // The unit selected by the two fires is the targeted player whose id the friend request
        // must carry.
        Slot other = MainScreen.selectedUnit;
        press(FIRE);
        press(FIRE);
        assertEquals(other.id, standIn.received(-22, 0).readInt());
        assertTrue(StartSupport.waitFor(ItemListScreen2.class));
        // The new friend is the list's only row.
        assertEquals(1, ItemListScreen2.items.size());
        assertEquals(other.name, ((Slot) ItemListScreen2.items.elementAt(0)).title);

        // The list's section menu (left soft key) asks for the players in the world: the stand-in's two and this one.
        press(LEFT_SOFT);
        press(DOWN);
        press(LEFT_SOFT);
        DataInputStream section = standIn.received(-81, 0);
        // The int, byte and short ahead of the final byte are skipped; only that byte, 1, is
        // checked.
        section.readInt();
        section.readByte();
        section.readShort();
        assertEquals(1, section.readByte());
        // The other players arrive over several frames; polled for up to 100.
        for (int i = 0; i < 100 && ItemListScreen2.items.size() < 3; i++) {
            StartSupport.waitFrames(1);
        }
        assertEquals(3, ItemListScreen2.items.size());

        // The cursor moves to the second player; picking the row tells the stand-in which row of the list it is.
        press(DOWN);
        press(FIRE);
        DataInputStream row = standIn.received(-81, 1);
        row.readInt();
        row.readByte();
        // The short is the picked row's index, 1 for the second player.
        assertEquals(1, row.readShort());

        press(RIGHT_SOFT);
        assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
        press(LEFT_SOFT);
        for (int i = 0; i < 4; i++) {
            press(RIGHT);
        }
        press(FIRE);
        assertSame(list, GameCanvas.currentScreen);
        // Back from the world menu the list holds the friend alone again.
        assertEquals(1, ItemListScreen2.items.size());

        press(FIRE);
        MenuScreen2 chat = MenuScreen2.getInstance(new Object[0]);
        assertSame(chat, GameCanvas.currentScreen);
        // The chat's current item carries the friend's id in its width field.
        assertEquals(other.id, chat.getItem(new Object[]{new Integer(chat.index)}).width);
    }
}
