package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.StartSupport.RIGHT_SOFT;
import static unnamed.StartSupport.DOWN;
import static unnamed.StartSupport.FIRE;
import static unnamed.StartSupport.press;
import static unnamed.StartSupport.RIGHT;
import static unnamed.StartSupport.waitFrames;

import java.io.DataInputStream;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * Job 23, the race event, from the start: the stand-in holds a race every 20 s and pushes it to the player in the
 * world, who watches it (the screen asks for the followed runner's card, 2), picks the second runner by keys and uses
 * an item on it (5); the race then runs by itself, and once every runner is through the result panel shows and adds
 * its bonus. The panel's retry question asks for the next round (8), which is watched and run again to its result.
 */
public class RaceEventTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    private static Object field(String name) throws Exception {
        return StartSupport.field(BattleScreen.class, BattleScreen.getInstance(new Object[0]), name);
    }

    private static void waitForResult() throws Exception {
        for (int i = 0; i < 400 && !(GameCanvas.popupScreen instanceof DetailPanel); i++) {
            waitFrames(2);
        }
        assertTrue("the result panel shows", GameCanvas.popupScreen instanceof DetailPanel);
        assertEquals(Boolean.TRUE, field("autoPlay"));
    }

    @Test
    public void job23WatchTheRaceUseAnItemSeeTheResultThenRetry() throws Exception {
        StandIn standIn = StartSupport.world("racer");
        int[] world = StartSupport.screen();
        Object stand = StartSupport.field(StandIn.class, standIn, "server");
        stand.getClass().getMethod("raceEvery", int.class).invoke(stand, new Integer(20));

        for (int i = 0; i < 4 && !StartSupport.waitFor(BattleScreen.class); i++) {
            waitFrames(1);
        }
        BattleScreen race = BattleScreen.getInstance(new Object[0]);
        assertSame(race, GameCanvas.currentScreen);
        assertEquals(Boolean.TRUE, field("spectating"));
        assertEquals(6, race.units.length);
        assertEquals(race.units[0].slot, standIn.received(2, 0).readByte());
        race.showPopupNearby(new Object[]{"go"});

        // The six runners' rows lie on the screen inside the watch panel, and the second one picked shows its card.
        int y = ((Integer) field("originY")).intValue() + ((Integer) field("rowStartY")).intValue() + 3;
        int x = ((Integer) field("originX")).intValue() + ((Integer) field("infoWidth")).intValue() + 1;
        for (int i = 0; i < 6; i++) {
            int row = y + ((Byte) field("rowSpacing")).byteValue() * i;
            assertTrue("runner " + i + " shows", row >= 0 && row + 31 <= GameCanvas.screenHeight
                    && StartSupport.changed(world, StartSupport.screen(), x, row, 31, 31) > 0);
        }
        int[] before = StartSupport.screen();
        press(DOWN);
        for (int i = 0; i < 100 && ((Short) field("infoLevel")).shortValue() != race.units[1].slot; i++) {
            waitFrames(1);
        }
        assertTrue("the second runner's card shows", StartSupport.changed(before, StartSupport.screen(),
                ((Integer) field("originX")).intValue() + ((Integer) field("marginX")).intValue(), y - 3,
                ((Integer) field("listWidth")).intValue(), ((Integer) field("cardHeight")).intValue() / 2) > 0);
        press(FIRE);
        press(RIGHT);
        press(FIRE);
        DataInputStream used = standIn.received(5, 0);
        assertEquals(race.units[1].slot, used.readByte());
        int stat = DebugToDeath.player.stats[0];
        waitForResult();
        assertEquals(stat + ((DetailPanel) GameCanvas.popupScreen).bonus, DebugToDeath.player.stats[0]);
        assertTrue(((DetailPanel) GameCanvas.popupScreen).bonus > 0);

        press(RIGHT_SOFT);
        press(FIRE);
        assertEquals(0, standIn.received(8, 0).available());
        waitFrames(5);
        assertEquals(Boolean.TRUE, field("spectating"));
        waitForResult();
    }
}
