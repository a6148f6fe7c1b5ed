package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;

import org.junit.After;
import org.junit.Test;

/**
 * The farm shop from the MIDlet's start: the world menu's farm entry, then the farm menu's shop entry (its last but
 * one) shows the shop panel with the goods of the stand-in's definitions: the seed and the animal to buy, the tool
 * (for sale at its coin price, as its definition is parsed) and the seeds in storage to sell.
 */
public class ShopTradeMenuTest {

    @After
    public void stop() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theFarmMenuOpensTheShopWithTheSeedTheAnimalTheToolAndTheStoredSeeds() throws Exception {
        StartSupport.world("shopper");
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.LEFT);
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(GameScreen.class));
        StartSupport.press(StartSupport.LEFT_SOFT);
        for (int i = 0; i < 8; i++) {
            StartSupport.press(StartSupport.DOWN);
        }
        StartSupport.press(StartSupport.LEFT_SOFT);

        MenuScreen6 shop = MenuScreen6.getInstance(new Object[0]);
        assertSame(shop, GameCanvas.currentScreen);
        assertEquals(3, shop.tabs.length);
        assertEquals("the seed and the animal", 2, shop.tabs[0].size());
        assertEquals("the tool at its price", 1, shop.tabs[1].size());
        Sprite tool = (Sprite) SpriteData.effects.elementAt(0);
        assertEquals(111, tool.code);
        assertEquals(2, tool.kind);
        assertEquals(3, tool.coinPrice);
        assertEquals("the stored seeds", 1, shop.tabs[2].size());
    }
}
