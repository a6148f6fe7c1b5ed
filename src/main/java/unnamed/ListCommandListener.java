/*
 * Routes list screen commands to MenuScreen and Actions by comparing the command against each
 * MenuScreen command getter in turn. Row-based commands read the list's selected index first and
 * do nothing when it is negative, which a List reports when no row is selected. When
 * ChoiceBuilder's state is 0 each handled command returns at once; otherwise control continues
 * into the later comparisons.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.GameCanvas;

final class ListCommandListener implements CommandListener {
   public void commandAction(Command command, Displayable displayable) {
      int state = ChoiceBuilder.getState();
      int selected = MenuScreen.getList(new Object[0]).getSelectedIndex();
      if(command == List.SELECT_COMMAND) {
         if(selected < 0) {
            return;
         }

         MenuScreen.editItem(new Object[]{new Integer(selected)});
         if(state == 0) {
            return;
         }
      }

      // This command edits with -1 instead of a row, so it needs no selection.
      if(command == MenuScreen.getSecondCommand(new Object[0])) {
         MenuScreen.editItem(new Object[]{new Integer(-1)});
         if(state == 0) {
            return;
         }
      }

      if(command == MenuScreen.getThirdCommand(new Object[0])) {
         if(selected < 0) {
            return;
         }

         MenuScreen.editItem(new Object[]{new Integer(selected)});
         if(state == 0) {
            return;
         }
      }

      if(command == MenuScreen.getFourthCommand(new Object[0])) {
         if(selected < 0) {
            return;
         }

         // The entry is selected before it is applied, and the list is refreshed last so it shows
         // the applied result.
         Actions.selectEntry(new Object[]{new Integer(selected)});
         Actions.applyEntry(new Object[0]);
         MenuScreen.refreshList(new Object[0]);
         if(state == 0) {
            return;
         }
      }

      if(command == MenuScreen.getFifthCommand(new Object[0])) {
         MenuScreen.showSettings(new Object[0]);
         if(state == 0) {
            return;
         }
      }

      if(command == MenuScreen.getFirstCommand(new Object[0])) {
         // Leaves the list screen by putting the game canvas back on the display.
         MenuScreen.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
      }

   }
}
