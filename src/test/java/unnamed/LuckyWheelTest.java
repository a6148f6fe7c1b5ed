package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Job 22, the lucky wheel, against the stand-in: the world's page menu opens the wheel, Ready arms it, and a spin
 * (-64: wheel, angle) is answered with the player's win, which the world handler hands to the wheel: it waits to
 * reveal the three rewards the stand-in computed from the angle. The spin is sent with the wheel's own request:
 * the wheel's release needs its pointer angle above 90 degrees, and the pointer's start angle is a hidden number.
 */
public class LuckyWheelTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(WheelScreen.class, MainScreen.class, MenuScreen6.class,
            Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    private static Object field(Object owner, String name) throws Exception {
        Field field = WheelScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void job22TheWheelOpensFromThePageMenuAndTheServersWinIsHeldForTheReveal() throws Exception {
        standIn.attach();
        PacketHandler4.install(new Object[0]);
        DebugToDeath.player.id = 0;
        MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
        MainScreen.levelIndex = 3;

        MainScreen.getInstance(new Object[0]).buildPageMenu(new Object[0]);
        assertSame(MenuScreen6.getInstance(new Object[0]), GameCanvas.currentScreen);
        ((ActionItem) MenuScreen6.getInstance(new Object[0]).tabs[0].elementAt(0)).execute(new Object[0]);
        WheelScreen wheel = WheelScreen.getInstance(new Object[0]);
        assertSame(wheel, GameCanvas.currentScreen);
        wheel.dispatchItem(new Object[]{wheel.downItem});
        assertEquals(Boolean.TRUE, field(wheel, "ready"));

        DebugReporter.getInstance(new Object[0]).sendShortPair(new Object[]{new Integer(3), new Integer(100)});
        DataInputStream spin = standIn.received(-64, 0);
        assertEquals(3, spin.readShort());
        assertEquals(100, spin.readShort());
        for (int i = 0; i < 500 && field(wheel, "resultPending") != Boolean.TRUE; i++) {
            Thread.sleep(20L);
        }
        assertEquals(Boolean.TRUE, field(wheel, "resultPending"));
        assertEquals(1, wheel.downItem.code);
        Vector rewards = (Vector) field(wheel, "rewards");
        assertEquals(3, rewards.size());
        assertEquals(1, ((RewardEntry) rewards.elementAt(0)).type);
        assertEquals(100 % 2, ((RewardEntry) rewards.elementAt(0)).itemId);
        assertEquals(1 + 100 / 30, ((RewardEntry) rewards.elementAt(1)).firstStatBonus);
        assertEquals(3 + 100, ((RewardEntry) rewards.elementAt(2)).balanceBonus);
    }
}
