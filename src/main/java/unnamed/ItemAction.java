/*
 * Task that fetches the shop item at its stored position only when executed, so it sees current
 * stock, then asks GameScreen's shared instance to confirm selling by key and label.
 */
package unnamed;

final class ItemAction implements TaskHandler {
   private int position;

   public ItemAction(GameScreen screen, int position) {
      this.position = position;
   }

   public final void execute(Object[] args) {
      Item item = (Item)GameScreen.shopStock.elementAt(this.position);
      GameScreen screen = GameScreen.getInstance(new Object[0]);
      short key = item.key;
      String itemLabel = item.label;
      screen.confirmSell(new Object[]{new Integer(key), itemLabel});
   }
}
