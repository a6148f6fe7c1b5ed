/*
 * Grid cell for an item in a MenuScreen6 menu. drawText paints the item's image with its value in
 * the corner. When this cell is the selected one, showDetails fills the popup with the item's id,
 * label, amount, total price and status text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class NameLabel extends ActionItem {
    private int index = 0;
    private Item item;
    /**
     * Set once in the static block and put in front of the item key in showDetails.
     */
    private static final String idPrefix;

    // Decodes the prefix: each character is XORed with 29 and a key repeating every 7 characters
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        if (i < chars.length) do {
            switch (i % 7) {
                case 0: chars[i] = (char) (chars[i] ^ (29 ^ 76)); break;
                case 1: chars[i] = (char) (chars[i] ^ (29 ^ 31)); break;
                case 2: chars[i] = (char) (chars[i] ^ (29 ^ 10)); break;
                case 3: chars[i] = (char) (chars[i] ^ (29 ^ 104)); break;
                case 4: chars[i] = (char) (chars[i] ^ (29 ^ 105)); break;
                case 5: chars[i] = (char) (chars[i] ^ (29 ^ 55)); break;
                default: chars[i] = (char) (chars[i] ^ (29 ^ 125)); break;
            }
            i++;
        } while (i < chars.length);
        idPrefix = new String(chars).intern();
    }

  NameLabel(GameScreen gameScreen,String title,TaskHandler action,int index,Item item){
    super(title,action);this.index=index;
    this.item=item;
  }
  public final void drawText(Object[] obj){
    Graphics graphics=(Graphics)obj[0];int left=(Integer)obj[1],top=(Integer)obj[2];
    boolean flag=BaseScreen.isFlagSet();
    // Keys below 50 get a SpriteData shape at the cell center, and also the icon only when the
    // flag is set; keys of 50 or more get only the icon.
    icon:{
      if(item.key<50){
        SpriteData.findShape(new Object[]{new Integer(item.key)}).drawFrame(new Object[]{graphics,new Integer(7),new Integer(left+MenuScreen6.cellSize/2),new Integer(top+MenuScreen6.cellSize/2),new Integer(3)});
        if(!flag)break icon;
      }
      GameStore.drawIcon(new Object[]{graphics,new Integer(SpriteData.findInfo(new Object[]{new Integer(item.key)}).iconId),new Integer(left+MenuScreen6.cellSize/2),new Integer(top+MenuScreen6.cellSize/2),new Integer(3)});
    }
    // The value sits near the bottom-right corner: with cellSize 40 and left and top at 0, it is
    // drawn at 30, 34 with anchor 8.
    GameCanvas.fontHeader.open(new Object[]{graphics,String.valueOf(item.value),new Integer(left+MenuScreen6.cellSize-10),new Integer(top+MenuScreen6.cellSize-6),new Integer(8)});
      }

      public final void showDetails(Object[] obj){
        // Calls for other cells do nothing, so only the selected cell rewrites the popup, starting
        // from a cleared list.
        if(index==MenuScreen6.selectedIndex){MenuScreen6.clearPopups(new Object[0]);
            MenuScreen6.addMessage(new Object[]{new StringBuffer().append(idPrefix).append(item.key).toString()});
            MenuScreen6.addMessage(new Object[]{item.label});
            MenuScreen6.addMessage(new Object[]{new StringBuffer().append(StringTable.amountPrefix).append(item.value).toString()});
            // The price is coords[0] times the value, so 12 times 3 gives 36, formatted and framed
            // by the StringTable prefix and suffix.
            MenuScreen6.addMessage(new Object[]{new StringBuffer().append(StringTable.pricePrefix).append(GameCanvas.formatNumber(new Object[]{new Integer(item.coords[0]*item.value)})).append(StringTable.priceSuffix).toString()});
            MenuScreen6.addMessage(new Object[]{MainScreen.getStatusText(new Object[0])});}
        }
}
