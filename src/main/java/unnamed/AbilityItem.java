package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A seed entry of the farm shop: shows the seed's sprite and its name, and selects the seed.
 */
final class AbilityItem extends ActionItem {
    private final int seedId;

    AbilityItem(GameScreen screen, String label, int code, int seedId, int index) {
        super(label, code, seedId);
        this.seedId = seedId;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        // When no sprite or seed is found for the id, that part is left undrawn.
        SpriteDrawer sprite = SpriteData.findShape(new Object[]{new Integer(this.seedId)});
        if (sprite != null) {
            // The sprite is drawn at the centre of the cell.
            sprite.drawFrame(new Object[]{g, new Integer(7), new Integer(x + MenuScreen6.cellSize / 2), new Integer(y + MenuScreen6.cellSize / 2), new Integer(3)});
        }
        Seed seed = SpriteData.findSeed(new Object[]{new Integer(this.seedId)});
        if (seed != null && seed.name != null) {
            // Anchor 8 is Graphics.RIGHT, so the name ends 5 px in from the cell's right edge.
            main.GameCanvas.fontHeader.open(new Object[]{g, seed.name, new Integer(x + MenuScreen6.cellSize - 5), new Integer(y + MenuScreen6.cellSize - 8), new Integer(8)});
        }
    }
}
