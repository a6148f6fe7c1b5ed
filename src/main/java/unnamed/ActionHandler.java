/*
 * When executed, ignores its arguments and has the screen select the item given at construction.
 */
package unnamed;

final class ActionHandler implements TaskHandler {
    private final Item item;

    private MainScreen screen;
  ActionHandler(MainScreen screen,Item item){this.screen=screen;this.item=item;}
  public final void execute(Object[] obj){
    screen.selectItem(new Object[]{item});}
}
