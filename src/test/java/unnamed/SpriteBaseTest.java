package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A thrown item as GameScreen builds it: a Unit driven through its Scale base by a SpriteRenderer host. */
public class SpriteBaseTest {

    @Test
    public void eachUpdateMovesTheUnitUntilItLands() {
        Unit unit = new Unit(100, 60);
        unit.column = 2;
        unit.row = 2;
        unit.cost = -4;
        unit.size = 3;
        unit.height = 62;
        unit.host = new SpriteRenderer(null, unit);
        Scale effect = unit;

        // One update: offsetY 100 + size 3 = 103, offsetX 60 + cost −4 = 56, and cost rises by one
        // to −3.
        effect.update(new Object[0]);
        assertEquals(103, unit.offsetY);
        assertEquals(56, unit.offsetX);
        assertEquals(-3, unit.cost);

        // Capped at 40 updates; stops once offsetX reaches the height of 62.
        for (int i = 0; i < 40 && unit.offsetX < unit.height; i++) {
            effect.update(new Object[0]);
        }
        int landedX = unit.offsetY;
        int landedY = unit.offsetX;
        // Two more updates after landing must move nothing.
        effect.update(new Object[0]);
        effect.update(new Object[0]);
        assertEquals(landedX, unit.offsetY);
        assertEquals(landedY, unit.offsetX);
        assertEquals(true, landedY >= 62);
    }
}
