package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Job 23, the race event, against the stand-in: the server opens the race to watch (1), the world handler passes
 * the race's packets to PacketHandler2, the screen asks for the followed runner's card (2), the race runs (1) and
 * ends (10); once every runner has finished, the loop shows the result panel and adds its bonus; the panel's
 * quit/retry question sends 8 and the stand-in opens the next round to watch.
 */
public class RaceEventTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(BattleScreen.class, PacketHandler2.class, Config3.class,
            MainScreen.class, ScrollController.class, Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    private static void serverEvent(String name, Object[] args, Class[] types) throws Exception {
        Field server = StandIn.class.getDeclaredField("server");
        server.setAccessible(true);
        Object standInServer = server.get(standIn);
        standInServer.getClass().getMethod(name, types).invoke(standInServer, args);
    }

    private static Object field(String name) throws Exception {
        Field field = BattleScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(BattleScreen.getInstance(new Object[0]));
    }

    @Test
    public void job23WatchTheRaceFollowARunnerThenGetTheResultAndRetry() throws Exception {
        standIn.attach();
        SyncedData.fetch();
        PacketHandler4.install(new Object[0]);
        DebugToDeath.player.id = 0;
        Config3.setPlayer(new Object[]{DebugToDeath.player});
        BattleScreen.instance = null;
        PacketHandler2.instance = null;

        serverEvent("startRace", new Object[]{new Integer(30)}, new Class[]{int.class});
        for (int i = 0; i < 500 && (BattleScreen.instance == null || BattleScreen.instance.units == null
                || field("spectating") != Boolean.TRUE); i++) {
            Thread.sleep(20L);
        }
        BattleScreen race = BattleScreen.getInstance(new Object[0]);
        assertSame(race, GameCanvas.currentScreen);
        assertEquals(6, race.units.length);
        assertEquals(Boolean.TRUE, field("spectating"));
        assertEquals(0, standIn.received(2, 0).readByte());
        for (int i = 0; i < 500 && field("hasInfo") != Boolean.TRUE; i++) {
            Thread.sleep(20L);
        }
        assertEquals(new Short((short) 2), field("infoValue"));

        int stat = DebugToDeath.player.stats[0];
        serverEvent("runRace", new Object[0], new Class[0]);
        for (int i = 0; i < 500 && race.pendingAction == null; i++) {
            Thread.sleep(20L);
        }
        assertEquals(Boolean.FALSE, field("spectating"));
        Method tick = GameCanvas.class.getDeclaredMethod("tick", new Class[0]);
        tick.setAccessible(true);
        for (int i = 0; i < 500 && !(GameCanvas.popupScreen instanceof DetailPanel); i++) {
            tick.invoke(EmulatorSupport.canvas(), new Object[0]);
        }
        assertTrue(GameCanvas.popupScreen instanceof DetailPanel);
        assertEquals(stat + 40, DebugToDeath.player.stats[0]);

        GameCanvas.popupScreen.dispatchItem(new Object[]{GameCanvas.popupScreen.rightItem});
        ((MenuPanel) GameCanvas.menuManager).dispatchItem(new Object[]{((MenuPanel) GameCanvas.menuManager).focusedItem});
        assertEquals(0, standIn.received(8, 0).available());
        for (int i = 0; i < 500 && field("spectating") != Boolean.TRUE; i++) {
            Thread.sleep(20L);
        }
        assertEquals(Boolean.TRUE, field("spectating"));
    }
}
