package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * The tool layer's LCDUI page viewer: a list of the lines of a text fetched over HTTP from the address
 * typed in its address form (TextInputListener loads it).
 */
public final class PageListScreens {
    private static Display display;
    private static List pageList;
    private static Form addressForm;
    private static TextField addressField;
    private static Command okCommand;
    private static Command backCommand;
    private static Command openCommand;
    private static Command exitCommand;
    private static Vector lines = new Vector();
    private static int page;

    /** Commands of the page list: open the address form, or return to the game. */
    private static final class ListListener implements CommandListener {
        /**
         * Compares by identity with the commands made in build.
         */
        public void commandAction(Command command, Displayable displayable) {
            if (command == openCommand) {
                getDisplay(new Object[0]).setCurrent(addressForm);
            } else if (command == exitCommand) {
                getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
            }
        }
    }

    private PageListScreens() {
    }

    /**
     * Builds the list and the address form once. Every getter calls this, so its commands are
     * never null when read.
     */
    private static void build() {
        if (pageList != null) {
            return;
        }
        pageList = new List(StringTable.labelList, Choice.IMPLICIT);
        // Null labels become empty strings, because a Command rejects a null label.
        openCommand = new Command(StringTable.selectLabel == null ? "" : StringTable.selectLabel, Command.SCREEN, 1);
        exitCommand = new Command(StringTable.backLabel == null ? "" : StringTable.backLabel, Command.BACK, 2);
        pageList.addCommand(openCommand);
        pageList.addCommand(exitCommand);
        pageList.setCommandListener(new ListListener());
        addressForm = new Form(StringTable.labelList);
        // A URL field of up to 256 characters.
        addressField = ChoiceBuilder.createTextField(new Object[]{null, "", new Integer(256), new Integer(TextField.URL)});
        addressForm.append(addressField);
        okCommand = new Command(StringTable.okLabel == null ? "" : StringTable.okLabel, Command.OK, 1);
        backCommand = new Command(StringTable.cancelLabel == null ? "" : StringTable.cancelLabel, Command.BACK, 2);
        addressForm.addCommand(okCommand);
        addressForm.addCommand(backCommand);
        addressForm.setCommandListener(new TextInputListener());
    }

    public static void show(Object[] args) {
        build();
        reloadList(new Object[0]);
        getDisplay(new Object[0]).setCurrent(pageList);
    }

    /**
     * Takes effect at the next reloadList. The value is the index of the first line shown.
     */
    public static void setPage(Object[] args) {
        page = ((Integer) args[0]).intValue();
    }

    /**
     * Clears the lines before fetching, so a null result leaves an empty list.
     */
    public static void loadUrl(Object[] args) {
        String address = (String) args[0];
        lines.removeAllElements();
        String text = DebugToDeath.fetchUrl(new Object[]{address});
        if (text == null) {
            return;
        }
        int start = 0;
        // Splits on '\n'. Trimming also drops a trailing '\r', and blank lines are skipped, so
        // "a\r\n\n b" gives "a" and "b".
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            if (line.length() > 0) {
                lines.addElement(line);
            }
            start = end + 1;
        }
    }

    public static void reloadList(Object[] args) {
        build();
        pageList.deleteAll();
        // Lists the lines from the page index on; an index at or past the line count gives an
        // empty list.
        for (int i = page; i < lines.size(); i++) {
            pageList.append((String) lines.elementAt(i), null);
        }
    }

    public static int getLineCount(Object[] args) {
        return lines.size();
    }

    public static TextField getAddressField(Object[] args) {
        build();
        return addressField;
    }

    public static List getPageList(Object[] args) {
        build();
        return pageList;
    }

    public static Command getOkCommand(Object[] args) {
        build();
        return okCommand;
    }

    public static Command getBackCommand(Object[] args) {
        build();
        return backCommand;
    }

    public static Display getDisplay(Object[] args) {
        if (display == null) {
            display = Display.getDisplay(DebugToDeath.instance);
        }
        return display;
    }
}
