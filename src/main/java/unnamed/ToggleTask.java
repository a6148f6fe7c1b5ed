/*
 * Flips Settings.optionFlag, then rebuilds the main screen menu so it reflects the new value.
 */
package unnamed;

final class ToggleTask implements TaskHandler {
   public void execute(Object[] args) {
      Settings.optionFlag = !Settings.optionFlag;
      MainScreen.getInstance(new Object[0]).buildMenu(new Object[0]);
   }
}
