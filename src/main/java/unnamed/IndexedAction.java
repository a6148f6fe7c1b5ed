/*
 * Task that reads the Settings label first; while Settings.state is 0 it passes its fixed index to
 * Config.choose and stops there if that label was null, otherwise it ends with Config.finish(0).
 */
package unnamed;

class IndexedAction implements TaskHandler {
   private final int index;
   private final MainMenuBuilder owner;

   IndexedAction(MainMenuBuilder owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   public void execute(Object[] args) {
      String label = Settings.getLabel();
      if(Settings.state == 0) {
         int currentIndex = this.index;
         Config.choose(new Object[]{new Integer(currentIndex)});
         if(label == null) {
            return;
         }
      }

      Config.finish(new Object[]{new Integer(0)});
   }
}
