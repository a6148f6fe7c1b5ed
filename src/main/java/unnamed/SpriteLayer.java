/*
 * A menu action item that draws one fixed sprite. paint reads the graphics and an x, y point from
 * its argument array and passes them, with the stored sprite id and anchor value 3, to
 * GameStore.drawIcon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SpriteLayer extends ActionItem {
   private final short spriteId;


   SpriteLayer(Config4 config, String label, TaskHandler handler, short spriteId) {
      super(label, handler);
      this.spriteId = spriteId;
   }

   public final void paint(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      int x = ((Integer)args[1]).intValue();
      int y = ((Integer)args[2]).intValue();
      short id = this.spriteId;
      Object[] drawArgs = new Object[5];
      drawArgs[4] = new Integer(3);
      drawArgs[3] = new Integer(y);
      drawArgs[2] = new Integer(x);
      drawArgs[1] = new Integer(id);
      drawArgs[0] = graphics;
      GameStore.drawIcon(drawArgs);
   }
}
