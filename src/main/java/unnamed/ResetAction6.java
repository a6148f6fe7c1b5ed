/*
 * Task handler that resets shared state in a fixed order: it sets DebugToDeath.level from KEY,
 * clears the pending value of the current Config4, clears the Manager2 instance, rebuilds the
 * MenuScreen3 menu items, removes the loading screen, releases the sound player and resets
 * SpriteData.
 */
package unnamed;

import main.DebugToDeath;
import main.GameCanvas;

final class ResetAction6 implements TaskHandler
{
    ResetAction6(final Owner owner) {
    }
    
    public final void execute(final Object[] array) {
        DebugToDeath.level = (int)ResetAction6.KEY;
        Config4.getCurrent(new Object[0]).pending = null;
        Manager2.getInstance(new Object[0]).clear(new Object[0]);
        MenuScreen3.getInstance(new Object[0]).createMenuItems(new Object[0]);
        GameCanvas.loadingScreen = null;
        SoundPlayer.instance.release(new Object[0]);
        SpriteData.reset(new Object[0]);
    }
    private static final long KEY;
    static {
        KEY = 0x39D4AA9219AE80D7L ^ 0x2383EDC219AE80DFL;
    }
}
