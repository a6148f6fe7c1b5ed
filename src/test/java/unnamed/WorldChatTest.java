package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.LEFT;
import static unnamed.StartSupport.LEFT_SOFT;
import static unnamed.StartSupport.RIGHT;
import static unnamed.StartSupport.press;
import static unnamed.StartSupport.type;

import java.io.DataInputStream;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 13: a line typed in the world's quick-chat bar goes out and comes back in the chat's public tab; the action
 * menu's chat opens a private tab with the targeted player, whose answer shows in that tab.
 */
public class WorldChatTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    private static boolean shows(ScrollableText tab, String text) throws InterruptedException {
        // Checks every line for the text once per frame, up to 100 frames, so a line added by a
        // later packet is still found.
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < tab.lines.size(); j++) {
                if (((String) tab.lines.elementAt(j)).indexOf(text) != -1) {
                    return true;
                }
            }
            StartSupport.waitFrames(1);
        }
        return false;
    }

    @Test
    public void aPublicLineAndAPrivateLineReachTheStandInAndItsAnswersShowInTheirTabs() throws Exception {
        StandIn standIn = StartSupport.world("talker");
        MenuScreen2 chat = MenuScreen2.getInstance(new Object[0]);
        // Tab 0 is the public tab.
        ScrollableText publicTab = chat.getItem(new Object[]{new Integer(0)});

        // Typing on the world screen opens the quick-chat bar.
        type("hi");
        assertTrue(OptionsCanvas.active);
        press(FIRE);
        // The public line goes out as packet 55 carrying just the text.
        DataInputStream line = standIn.received(55, 0);
        assertEquals("hi", line.readUTF());
        assertTrue(shows(publicTab, "hi"));

        // The world's pixels before the chat opens; the panel is measured against them.
        int[] world = StartSupport.screen();
        // From the world's action menu, this key order ends on the chat screen with a private tab
        // open.
        press(LEFT_SOFT);
        press(RIGHT);
        press(FIRE);
        press(FIRE);
        press(FIRE);
        press(LEFT);
        press(FIRE);
        assertSame(chat, GameCanvas.currentScreen);
        // The tab just opened is at chat.index, and its width field holds the target's id.
        ScrollableText privateTab = chat.getItem(new Object[]{new Integer(chat.index)});
        assertEquals(MainScreen.selectedUnit.id, privateTab.width);

        type("hey");
        press(FIRE);
        // The private line is packet -72: the target's id as an int, then the text. Only its start
        // is checked.
        DataInputStream privateLine = standIn.received(-72, 0);
        assertEquals(MainScreen.selectedUnit.id, privateLine.readInt());
        assertTrue(privateLine.readUTF().startsWith("hey"));
        assertTrue(shows(privateTab, "got"));
        // The chat panel, with the tab's lines and the text field, paints inside the screen over the world.
        FontMetrics panel = FontMetrics.getInstance(new Object[0]);
        // The whole panel lies inside the screen. Below colorIndex, more than boxWidth × 10 pixels
        // changed, which is over ten rows' worth.
        assertTrue(panel.originX >= 0 && panel.originY >= 0 && panel.originX + panel.boxWidth <= GameCanvas.screenWidth
                && panel.originY + panel.boxHeight <= GameCanvas.screenHeight);
        assertTrue(StartSupport.changed(world, StartSupport.screen(), panel.originX, panel.originY + FontMetrics.colorIndex,
                panel.boxWidth, panel.boxHeight - FontMetrics.colorIndex) > panel.boxWidth * 10);
    }
}
