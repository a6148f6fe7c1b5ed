package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

/**
 * The tool layer's LCDUI list of saved logins (Actions): add, edit, apply an entry to the login
 * screen, and import entries from text; with its edit form and its import form.
 */
public final class MenuScreen {
    private static Display display;
    private static List list;
    private static Form editForm;
    private static Form settingsForm;
    private static TextField valueField;
    private static TextField extraField;
    private static TextField settingsField;
    private static Command firstCommand;
    private static Command secondCommand;
    private static Command thirdCommand;
    private static Command fourthCommand;
    private static Command fifthCommand;
    private static Command saveCommand;
    private static Command cancelCommand;
    private static Command okCommand;
    private static Command backCommand;
    /**
     * -1 stands for a new entry; editItem with a negative index opens the form with both fields
     * blank.
     */
    private static int selectedIndex = -1;

    private MenuScreen() {
    }

    /**
     * A Command label must not be null, so a missing string becomes "".
     */
    private static String label(String text) {
        return text == null ? "" : text;
    }

    /**
     * Builds all three screens once. A non-null list is taken to mean that the forms and commands
     * exist too, and every public accessor calls this first.
     */
    private static void build() {
        if (list != null) {
            return;
        }
        // With IMPLICIT, selecting a row fires List.SELECT_COMMAND at the listener.
        list = new List(StringTable.labelList, Choice.IMPLICIT);
        firstCommand = new Command(label(StringTable.backLabel), Command.BACK, 1);
        secondCommand = new Command(label(StringTable.LABEL_ADD), Command.SCREEN, 2);
        thirdCommand = new Command(label(StringTable.LABEL_EDIT), Command.SCREEN, 3);
        fourthCommand = new Command(label(StringTable.selectLabel), Command.SCREEN, 4);
        fifthCommand = new Command(label(StringTable.settingsLabel), Command.SCREEN, 5);
        list.addCommand(firstCommand);
        list.addCommand(secondCommand);
        list.addCommand(thirdCommand);
        list.addCommand(fourthCommand);
        list.addCommand(fifthCommand);
        list.setCommandListener(new ListCommandListener());

        editForm = new Form(StringTable.editTitle);
        // Name and password are each limited to 64 characters.
        valueField = ChoiceBuilder.createTextField(new Object[]{StringTable.nameLabel, "", new Integer(64), new Integer(TextField.ANY)});
        extraField = ChoiceBuilder.createTextField(new Object[]{StringTable.passwordLabel, "", new Integer(64), new Integer(TextField.ANY)});
        editForm.append(valueField);
        editForm.append(extraField);
        saveCommand = new Command(label(StringTable.LABEL_SAVE), Command.OK, 1);
        cancelCommand = new Command(label(StringTable.cancelLabel), Command.BACK, 2);
        editForm.addCommand(saveCommand);
        editForm.addCommand(cancelCommand);
        editForm.setCommandListener(new CommandHandler());

        settingsForm = new Form(StringTable.settingsLabel);
        // This field receives the pasted import text, up to 2000 characters, and has no label.
        settingsField = ChoiceBuilder.createTextField(new Object[]{null, "", new Integer(2000), new Integer(TextField.ANY)});
        settingsForm.append(settingsField);
        okCommand = new Command(label(StringTable.okLabel), Command.OK, 1);
        backCommand = new Command(label(StringTable.backLabel), Command.BACK, 2);
        settingsForm.addCommand(okCommand);
        settingsForm.addCommand(backCommand);
        settingsForm.setCommandListener(new MenuCommandListener());
    }

    public static void show(Object[] args) {
        build();
        refreshList(new Object[0]);
        getDisplay(new Object[0]).setCurrent(list);
    }

    public static Display getDisplay(Object[] args) {
        if (display == null) {
            // Bound to the MIDlet instance and cached after the first call.
            display = Display.getDisplay(DebugToDeath.instance);
        }
        return display;
    }

    public static List getList(Object[] args) {
        build();
        return list;
    }

    public static void refreshList(Object[] args) {
        build();
        list.deleteAll();
        String name;
        // Stops at the first index whose name is null, so any entry after a gap is not listed.
        for (int i = 0; (name = Actions.nameAt(new Object[]{new Integer(i)})) != null; i++) {
            list.append(name, null);
        }
    }

    public static void editItem(Object[] args) {
        build();
        // args[0] must be an Integer; the index is kept so the save command knows which entry it
        // edits.
        selectedIndex = ((Integer) args[0]).intValue();
        String name = selectedIndex < 0 ? null : Actions.nameAt(new Object[]{new Integer(selectedIndex)});
        String hint = selectedIndex < 0 ? null : Actions.hintAt(new Object[]{new Integer(selectedIndex)});
        valueField.setString(name == null ? "" : name);
        extraField.setString(hint == null ? "" : hint);
        getDisplay(new Object[0]).setCurrent(editForm);
    }

    public static int getSelectedIndex(Object[] args) {
        return selectedIndex;
    }

    public static void showSettings(Object[] args) {
        build();
        settingsField.setString("");
        getDisplay(new Object[0]).setCurrent(settingsForm);
    }

    /**
     * Import format is one entry per line, split into name and value at the first tab. Because
     * trim removes "\r" and any leading tabs, "bob\tpw\r\n" gives name "bob" and value "pw", while
     * a line with no tab is skipped. Empty text adds nothing but still saves and refreshes.
     */
    public static void loadSettingsFrom(Object[] args) {
        String text = (String) args[0];
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            int tab = line.indexOf('\t');
            if (tab > 0) {
                Actions.addEntry(new Object[]{line.substring(0, tab), line.substring(tab + 1)});
            }
            start = end + 1;
        }
        // Saves once after all lines are read, not after each entry.
        Actions.save(new Object[0]);
        refreshList(new Object[0]);
    }

    public static TextField getValueField(Object[] args) {
        build();
        return valueField;
    }

    public static TextField getExtraField(Object[] args) {
        build();
        return extraField;
    }

    public static TextField getSettingsField(Object[] args) {
        build();
        return settingsField;
    }

    public static Command getFirstCommand(Object[] args) {
        build();
        return firstCommand;
    }

    public static Command getSecondCommand(Object[] args) {
        build();
        return secondCommand;
    }

    public static Command getThirdCommand(Object[] args) {
        build();
        return thirdCommand;
    }

    public static Command getFourthCommand(Object[] args) {
        build();
        return fourthCommand;
    }

    public static Command getFifthCommand(Object[] args) {
        build();
        return fifthCommand;
    }

    public static Command getSaveCommand(Object[] args) {
        build();
        return saveCommand;
    }

    public static Command getCancelCommand(Object[] args) {
        build();
        return cancelCommand;
    }

    public static Command getOkCommand(Object[] args) {
        build();
        return okCommand;
    }

    public static Command getBackCommand(Object[] args) {
        build();
        return backCommand;
    }
}
