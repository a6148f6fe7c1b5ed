package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

/**
 * Base of the tool layer's LCDUI settings forms: builds their text fields and choice groups and
 * applies stored flags to a multiple-choice group.
 */
public abstract class ChoiceBuilder {

    public static int getState() {
        return 0;
    }

    public static int probeState() {
        return 1;
    }

    public static TextField createTextField(Object[] args) {
        String label = (String) args[0];
        String text = (String) args[1];
        int maxSize = ((Integer) args[2]).intValue();
        int constraints = ((Integer) args[3]).intValue();
        // Null text becomes empty and long text is cut to maxSize, since TextField rejects text
        // longer than its maximum size.
        if (text == null) {
            text = "";
        }
        if (text.length() > maxSize) {
            text = text.substring(0, maxSize);
        }
        // Text that breaks the constraints (letters in a numeric field, for example) gives an
        // empty field instead of an exception.
        try {
            return new TextField(label, text, maxSize, constraints);
        } catch (IllegalArgumentException e) {
            return new TextField(label, "", maxSize, constraints);
        }
    }

    public static ChoiceGroup createChoiceGroup(Object[] args) {
        String label = (String) args[0];
        String[] choices = (String[]) args[1];
        int type = ((Integer) args[2]).intValue();
        int selected = ((Integer) args[3]).intValue();
        String[] elements = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            // Null choices become empty strings, since ChoiceGroup rejects null elements.
            elements[i] = choices[i] == null ? "" : choices[i];
        }
        ChoiceGroup group = new ChoiceGroup(label, type, elements, null);
        // An index out of range keeps the group's default selection.
        if (selected >= 0 && selected < group.size()) {
            group.setSelectedIndex(selected, true);
        }
        return group;
    }

    /**
     * Sets each entry from its flag; surplus flags or surplus entries are left alone, and null
     * flags change nothing.
     */
    public static void applySelection(Object[] args) {
        ChoiceGroup group = (ChoiceGroup) args[0];
        boolean[] flags = (boolean[]) args[1];
        if (flags == null) {
            return;
        }
        for (int i = 0; i < flags.length && i < group.size(); i++) {
            group.setSelectedIndex(i, flags[i]);
        }
    }
}
