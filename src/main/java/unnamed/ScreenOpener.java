/*
 * Holds a URL with a kind and priority, and when executed opens a sub-menu on main.GameCanvas that
 * pairs that URL with a SendStatusAction2 built around this handler.
 */
package unnamed;

final class ScreenOpener implements TaskHandler {

   private String url;
   byte kind;
   short priority;


   public ScreenOpener(MapEditor editor, byte kind, short priority, String url) {
      this.kind = kind;
      this.priority = priority;
      this.url = url;
   }

   public final void execute(Object[] args) {
      main.GameCanvas.openSubMenu(new Object[]{this.url, new SendStatusAction2(this)});
   }
}
