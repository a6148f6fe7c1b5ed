package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import main.GameCanvas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The farm's animal trade dialog as GameScreen builds it: choosing its first entry with the fire key runs BuyAction,
 * which sends the order (packet 62: animal id, quantity 1, price 1) through the farm's packet writer.
 */
public class ShopTradeMenuTest {
    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Test
    public void theBuyEntryOfTheAnimalTradeDialogSendsTheOrderThroughTheFarmWriter() throws Exception {
        EmulatorSupport.holdPackets();
        ItemDef animal = new ItemDef();
        animal.id = 17;
        animal.stats = new int[]{40, 3};
        GameScreen farm = GameScreen.getInstance(new Object[0]);
        farm.showAnimalPrices(new Object[]{animal});
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);

        EmulatorSupport.canvas().keyPressed(Canvas.KEY_NUM5);
        EmulatorSupport.frame();
        EmulatorSupport.canvas().keyReleased(Canvas.KEY_NUM5);
        EmulatorSupport.frame();

        DataInputStream data = EmulatorSupport.sent(62);
        assertEquals(17, data.readShort());
        assertEquals(1, data.readByte());
        assertEquals(1, data.readByte());
        assertEquals(0, data.available());
    }
}
