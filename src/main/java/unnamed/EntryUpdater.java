/*
 * Uses a carried item whose key is 121 through GameScreen.onUse, passing the owner screen, the
 * item info found for that key, the key and this handler's Building. If no item gets used, it
 * opens StringTable.defaultPath and calls showItem on the GameScreen instance with 8 and -1.
 */
package unnamed;

import main.GameCanvas;

final class EntryUpdater implements TaskHandler {
   private GameScreen owner;
   private final Building listener;

   EntryUpdater(GameScreen owner, Building listener) {
      this.owner = owner;
      this.listener = listener;
   }

   public final void execute(Object[] args) {
      boolean pressed = Input.isPressed();
      boolean used = false;

      // When pressed, the scan stops at the first item with key 121. When not pressed, only index
      // 0 is checked. Example: keys [5, 121], not pressed, so nothing is used.
      for(int index = 0; index < GameScreen.carried.size(); ++index) {
         Item item;
         if ((item = (Item)GameScreen.carried.elementAt(index)).key == 121) {
            short itemKey = item.key;
            Sprite info = GameScreen.findItemInfo(new Object[]{new Integer(itemKey)});
            GameScreen screen = this.owner;
            short useKey = item.key;
            Building widget = this.listener;
            Object[] useArgs = new Object[4];
            useArgs[3] = widget;
            useArgs[2] = new Integer(useKey);
            useArgs[1] = info;
            useArgs[0] = screen;
            GameScreen.onUse(useArgs);
            used = true;
            if (pressed) {
               break;
            }
         }

         if (!pressed) {
            break;
         }
      }

      if (!used) {
         String path = StringTable.defaultPath;
         GameCanvas.openFile(new Object[]{path});
         GameScreen instance = GameScreen.getInstance(new Object[0]);
         Object[] updateArgs = new Object[2];
         updateArgs[1] = new Integer(-1);
         updateArgs[0] = new Integer(8);
         instance.showItem(updateArgs);
      }

   }
}
