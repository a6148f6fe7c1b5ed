/*
 * Handles the save and cancel commands of MenuScreen's edit form. On save it reads both fields
 * trimmed, adds an entry when no row is selected or replaces the selected one, persists through
 * Actions.save, refreshes the list and shows it again; cancel only returns to the list.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class CommandHandler implements CommandListener {

    public void commandAction(Command c, Displayable d) {
        int LEVEL = ChoiceBuilder.getState();
        if (c == MenuScreen.getSaveCommand(new Object[0])) {
            String defVal = MenuScreen.getValueField(new Object[0]).getString().trim();
            String extraVal = MenuScreen.getExtraField(new Object[0]).getString().trim();

            if (MenuScreen.getSelectedIndex(new Object[0]) < 0) {
                Actions.addEntry(new Object[]{defVal, extraVal});
                // With a nonzero ChoiceBuilder state, setEntry is also called, with the selected
                // index that is still negative here.
                if (LEVEL != 0)
                    Actions.setEntry(new Object[]{new Integer(MenuScreen.getSelectedIndex(new Object[0])), defVal, extraVal});
            } else {
                Actions.setEntry(new Object[]{new Integer(MenuScreen.getSelectedIndex(new Object[0])), defVal, extraVal});
            }
            Actions.save(new Object[0]);
            MenuScreen.refreshList(new Object[0]);
            MenuScreen.getDisplay(new Object[0]).setCurrent(MenuScreen.getList(new Object[0]));
            // With state zero the method ends after a save; otherwise the cancel check below still
            // runs.
            if (LEVEL == 0) return;
        }
        if (c == MenuScreen.getCancelCommand(new Object[0])) {
            MenuScreen.getDisplay(new Object[0]).setCurrent(MenuScreen.getList(new Object[0]));
        }
    }

}
