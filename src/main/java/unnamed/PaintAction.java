/*
 * Menu action item that paints a Sprite instead of text. It passes the graphics context and the x
 * and y it receives from array[1] and array[2] to handler2.draw, with the extra arguments 3 and 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PaintAction extends ActionItem
{
    private final Sprite handler2;
    
    PaintAction(final GameScreen gameScreen, final String s, final TaskHandler taskHandler, final Sprite handler2) {
        super(s, taskHandler);
        this.handler2 = handler2;
    }
    
    public final void paint(final Object[] array) {
        final Graphics graphics = (Graphics)array[0];
        final int n = (Integer)array[1];
        final int n2 = (Integer)array[2];
        this.handler2.draw(new Object[] { graphics, new Integer(n), new Integer(n2), new Integer(3), new Integer(0) });
    }
}
