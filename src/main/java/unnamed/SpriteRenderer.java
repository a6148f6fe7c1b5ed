/*
 * paint fills the tile's rectangle at its offsets multiplied by MenuView.scale. update advances
 * those offsets each frame and zeroes both speeds once the limit is reached or input is paused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a tile as a filled rectangle and moves it with growing downward speed
 * and horizontal drift until it reaches its limit.
 */
final class SpriteRenderer extends Scale {
    private static final int COLOR = (int) (0x6ef98e06f9fece4bL ^ 0x30ab8f2f9a4954dL);
    private final Unit sprite;

    SpriteRenderer(GameScreen gameScreen, Unit tile) {
        sprite = tile;
    }

    public final void paint(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        // Screen x comes from offsetY and screen y from offsetX, because update drives the
        // accelerating motion through offsetX.
        int screenX = sprite.offsetY * MenuView.scale;
        int screenY = sprite.offsetX * MenuView.scale;
        int iWidth = sprite.column;
        int iHeight = sprite.row;
        int iColor = COLOR;

        Object[] fillArgs = new Object[6];
        fillArgs[5] = graphics;
        fillArgs[4] = new Integer(iColor);
        fillArgs[3] = new Integer(iHeight);
        fillArgs[2] = new Integer(iWidth);
        fillArgs[1] = new Integer(screenY);
        fillArgs[0] = new Integer(screenX);
        FontMetrics.fillRectColor(fillArgs);
    }

    public final void update(Object[] args) {
        boolean hCurve = Input.isPaused();
        // While offsetX is below height, cost grows by one per frame. Starting from cost 0, three
        // updates add 0, 1 and 2, so offsetX rises by 3.
        if (sprite.offsetX < sprite.height) {
            sprite.offsetY += sprite.size;
            sprite.offsetX += sprite.cost;
            sprite.cost++;
            // When paused, a moving tile still moves this frame and then has its speeds zeroed.
            if (!hCurve) {
                return;
            }
        }
        sprite.size = 0;
        sprite.cost = 0;
    }
}
