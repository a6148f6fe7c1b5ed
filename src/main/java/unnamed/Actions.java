package unnamed;

import java.util.Vector;

import main.DebugToDeath;

/**
 * The tool layer's list of saved logins (name and password) behind MenuScreen's list: added, edited, saved in the
 * profile's record module 6, looked up by name, and applied to the login screen's fields.
 */
final class Actions {
    private static final int MODULE = 6;
    private static Vector names;
    private static Vector hints;
    private static int selected = -1;

    private Actions() {
    }

    private static String store() {
        return RecordStore2.storeName(new Object[]{DebugToDeath.instance == null ? null : DebugToDeath.instance.name});
    }

    private static void load() {
        if (names != null) {
            return;
        }
        names = new Vector();
        hints = new Vector();
        String data = RecordStore2.read(new Object[]{store(), new Integer(MODULE)});
        if (data == null) {
            return;
        }
        int start = 0;
        while (start < data.length()) {
            int end = data.indexOf('\n', start);
            if (end < 0) {
                end = data.length();
            }
            String line = data.substring(start, end);
            int tab = line.indexOf('\t');
            if (tab >= 0) {
                names.addElement(line.substring(0, tab));
                hints.addElement(line.substring(tab + 1));
            }
            start = end + 1;
        }
    }

    static boolean isReady(Object[] args) {
        load();
        return names.size() > 0;
    }

    static void addEntry(Object[] args) {
        load();
        names.addElement((String) args[0]);
        hints.addElement((String) args[1]);
    }

    static void setEntry(Object[] args) {
        load();
        int index = ((Integer) args[0]).intValue();
        if (index < 0 || index >= names.size()) {
            return;
        }
        names.setElementAt((String) args[1], index);
        hints.setElementAt((String) args[2], index);
    }

    static void save(Object[] args) {
        load();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                buffer.append('\n');
            }
            buffer.append((String) names.elementAt(i)).append('\t').append((String) hints.elementAt(i));
        }
        RecordStore2.write(new Object[]{store(), new Integer(MODULE), buffer.toString()});
    }

    static int indexOf(Object[] args) {
        load();
        String name = (String) args[0];
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < names.size(); i++) {
            if (name.equalsIgnoreCase((String) names.elementAt(i))) {
                return i;
            }
        }
        return -1;
    }

    static String nameAt(Object[] args) {
        load();
        int index = ((Integer) args[0]).intValue();
        return index >= 0 && index < names.size() ? (String) names.elementAt(index) : null;
    }

    static String hintAt(Object[] args) {
        load();
        int index = ((Integer) args[0]).intValue();
        return index >= 0 && index < hints.size() ? (String) hints.elementAt(index) : null;
    }

    static void selectEntry(Object[] args) {
        load();
        selected = ((Integer) args[0]).intValue();
    }

    static void applyEntry(Object[] args) {
        String name = nameAt(new Object[]{new Integer(selected)});
        if (name == null) {
            return;
        }
        String hint = hintAt(new Object[]{new Integer(selected)});
        MenuScreen3 screen = MenuScreen3.getInstance(new Object[0]);
        screen.createMenuItems(new Object[0]);
        screen.nameField.setText(new Object[]{name});
        screen.passwordField.setText(new Object[]{hint == null ? "" : hint});
    }
}
