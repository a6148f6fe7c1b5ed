package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 31, the top-up: from the start, a registration by keys, the hub's lobby and a table; the table's menu opens the
 * top-up screen with the payment options that came with the login, whose card form sends the typed serial and PIN.
 * The stand-in has no payment provider: it refuses the card, the refusal shows, and no currency is added.
 */
public class TopUpTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theCardFormFromTheTableMenuSendsSerialAndPinAndTheRefusalShows() throws Exception {
        StandIn standIn = StartSupport.start();
        StartSupport.register("starter", "pw");
        assertTrue(StartSupport.waitFor(LevelSelectScreen.class));
        // The left soft key goes to the lobby; FIRE opens the card grid, and FIRE again opens the
        // table.
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(StartSupport.waitFor(ItemGridScreen.class));
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(CardGridScreen.class));
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(GameScreen2.class));
        // The table's pixels before any menu opens; the box is measured against them.
        int[] table = StartSupport.screen();
        // A copy, because the player's own array would change along with any currency that was
        // added.
        int[] stats = (int[]) DebugToDeath.player.stats.clone();

        // The table's menu: its third row (after the tool entry and the seats row) is the top-up.
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.DOWN);
        StartSupport.press(StartSupport.DOWN);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(StartSupport.waitFor(ItemListScreen3.class));
        // Its box, with its info lines, paints over the table above its provider row.
        int top = FontMetrics.getInstance(new Object[0]).originY;
        // More changed pixels above the provider row than one screen width, that is, more than a
        // single row's worth.
        assertTrue("the box paints over the table", StartSupport.changed(table, StartSupport.screen(), 0, 0, GameCanvas.screenWidth, top) > GameCanvas.screenWidth);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(StartSupport.waitFor(MenuScreen4.class));

        StartSupport.press(StartSupport.LEFT_SOFT);
        // With the serial and PIN empty, no -56 packet goes out within 500 ms.
        assertFalse("an empty serial and PIN are not sent", standIn.receives(-56, 500L));
        StartSupport.type("1234");
        StartSupport.press(StartSupport.DOWN);
        StartSupport.type("7913");
        StartSupport.press(StartSupport.LEFT_SOFT);
        // The -56 packet carries "card", the serial and the PIN, in that order.
        DataInputStream card = standIn.received(-56, 0);
        assertEquals("card", card.readUTF());
        assertEquals("1234", card.readUTF());
        assertEquals("7913", card.readUTF());

        assertTrue(StartSupport.waitFor(MenuPanel.class));
        // The refusal shows in the panel's title, and stats 0–2 stay as they were before the card
        // was sent.
        assertTrue(((String) StartSupport.field(MenuPanel.class, GameCanvas.menuManager, "title")).indexOf("not paid") >= 0);
        assertEquals(stats[0], DebugToDeath.player.stats[0]);
        assertEquals(stats[1], DebugToDeath.player.stats[1]);
        assertEquals(stats[2], DebugToDeath.player.stats[2]);
        // FIRE closes the refusal and the right soft key leaves the top-up, back at the table.
        StartSupport.press(StartSupport.FIRE);
        StartSupport.press(StartSupport.RIGHT_SOFT);
        assertSame(GameScreen2.instance, GameCanvas.currentScreen);
    }
}
