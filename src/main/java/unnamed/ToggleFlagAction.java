/*
 * Flips Settings.flag, then refreshes the main screen.
 */
package unnamed;

final class ToggleFlagAction implements TaskHandler {
  public void execute(Object[] args) {
    Settings.flag = !Settings.flag;
    MainScreen.getInstance(new Object[0]).refresh(new Object[0]);
  }
}
