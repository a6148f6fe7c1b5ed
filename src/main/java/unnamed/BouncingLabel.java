/*
 * Draws a map label as a shadow image, an optional frame from the map HUD panel, and a header-font
 * text line. The frame and text drift down and back as a counter cycles: update advances the
 * counter each tick and paint reads it. paint draws nothing when settings item 1 equals 1, a
 * dialog is open, the item list screen is current, or the position lies outside the scrolled
 * viewport.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class BouncingLabel extends MapObject
{
    private String label;
    private byte bobOffset;
    private static final long OBJECT_TYPE;
    
    /**
     * posX is stored in offsetY and posY in offsetX, and paint uses offsetY as the horizontal
     * coordinate. The counter starts from ColorUtil.randomInt with argument 8, so labels need not
     * bob in step.
     */
    public BouncingLabel(final String label, final int posX, final int posY) {
        super();
        this.flags = (byte)(int)BouncingLabel.OBJECT_TYPE;
        this.offsetY = posX;
        this.offsetX = posY;
        this.label = label;
        this.bobOffset = (byte)ColorUtil.randomInt(new Object[] { new Integer(8) });
    }
    
    /**
     * Wraps bobOffset back to 0 once it reaches 8. paint halves it, so the frame and text shift 0,
     * 0, 1, 1, 2, 2, 3, 3 map units before scaling.
     */
    public final void update(final Object[] array) {
        ++this.bobOffset;
        if (this.bobOffset >= 8) {
            this.bobOffset = 0;
        }
    }
    
    public final void paint(final Object[] array) {
        final Graphics graphics = (Graphics)array[0];
        // The vertical test allows 10 extra pixels below the screen, so a label whose anchor sits
        // just under the bottom edge still draws.
        if (SettingsCanvas.getInstance(new Object[0]).itemValues[1] != 1 && GameCanvas.dialogScreen == null && this.offsetY * Scale.screenScale >= ScrollController.getInstance(new Object[0]).scrollX && this.offsetY * Scale.screenScale <= ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth && this.offsetX * Scale.screenScale >= ScrollController.getInstance(new Object[0]).scrollY && this.offsetX * Scale.screenScale <= ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.screenHeight + 10 && GameCanvas.currentScreen != ItemListScreen.getInstance(new Object[0])) {
            graphics.drawImage(Config3.shadowImage, this.offsetY * Scale.screenScale, this.offsetX * Scale.screenScale, 3);
            if (MapScreen.getInstance(new Object[0]).hudPanel != null) {
                MapScreen.getInstance(new Object[0]).hudPanel.drawFrame(new Object[] { new Integer(0), new Integer(this.offsetY * Scale.screenScale), new Integer((this.offsetX - 10 + this.bobOffset / 2) * Scale.screenScale), new Integer(0), new Integer(33), graphics });
            }
            // The text uses the same bob as the frame but sits 22 map units higher (-32 against
            // -10).
            GameCanvas.fontHeader.open(new Object[] { graphics, this.label, new Integer(this.offsetY * Scale.screenScale), new Integer((this.offsetX - 32 + this.bobOffset / 2) * Scale.screenScale), new Integer(2) });
        }
    }
    
    static {
        OBJECT_TYPE = 0x23ba11ea1af3743eL ^ 0x3feeacd31af37436L;
    }
}
