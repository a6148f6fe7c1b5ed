/*
 * Menu entry that draws the shape for its item's key in place of text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class LevelBadge extends ActionItem {
    private final Item item;

  LevelBadge(GameScreen gameScreen,String title,int slot,int value,Item item){
    super(title,7,value);
    this.item=item;
  }

  public final void drawText(Object[] obj){
    Graphics graphics=(Graphics)obj[0];int left=(Integer)obj[1],top=(Integer)obj[2];
    // The shape is looked up by item.key and drawn at left and top, with 7 and 3 passed through
    // unchanged.
    SpriteData.findShape(new Object[]{new Integer(item.key)}).drawFrame(new Object[]{graphics,new Integer(7),new Integer(left),new Integer(top),new Integer(3)});
    }
}
