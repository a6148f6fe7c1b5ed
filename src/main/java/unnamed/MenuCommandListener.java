/*
 * Handles the OK and Back commands of the settings form, and both commands return the display to
 * the menu list. OK first applies the field's trimmed text through MenuScreen.loadSettingsFrom.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MenuCommandListener implements CommandListener {
  public void commandAction(Command cmd, Displayable d) {
    int v = ChoiceBuilder.probeState();
    if (cmd == MenuScreen.getOkCommand(new Object[0])) {
      String s = MenuScreen.getSettingsField(new Object[0]).getString().trim();
      // Blank or whitespace-only input skips loading but still switches back to the list.
      if (s.length() > 0) {
        MenuScreen.loadSettingsFrom(new Object[]{
          s
        });
      }
      MenuScreen.getDisplay(new Object[0]).setCurrent(
          MenuScreen.getList(new Object[0]));
      if (v != 0) return;
    }
    if (cmd == MenuScreen.getBackCommand(new Object[0])) {
      MenuScreen.getDisplay(new Object[0]).setCurrent(
          MenuScreen.getList(new Object[0]));
    }
  }
}
