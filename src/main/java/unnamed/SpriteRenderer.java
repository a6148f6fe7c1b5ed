package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a tile as a filled rectangle and moves it with growing downward speed
 * and horizontal drift until it reaches its limit.
 */
final class SpriteRenderer extends Drawable {
    private static final int COLOR = (int) (0x6ef98e06f9fece4bL ^ 0x30ab8f2f9a4954dL);
    private final Tile sprite;

    SpriteRenderer(GameScreen gameScreen, Tile tile) {
        sprite = tile;
    }

    public final void paint(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        int screenX = sprite.x * Metrics.scale;
        int screenY = sprite.y * Metrics.scale;
        int iWidth = sprite.width;
        int iHeight = sprite.height;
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

    public final void step(Object[] args) {
        boolean hCurve = Input.isActive();
        if (sprite.y < sprite.limit) {
            sprite.x += sprite.stepX;
            sprite.y += sprite.accel;
            sprite.accel++;
            if (!hCurve) {
                return;
            }
        }
        sprite.stepX = 0;
        sprite.accel = 0;
    }
}
