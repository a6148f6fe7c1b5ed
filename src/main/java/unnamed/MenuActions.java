/*
 * Holds the parameters of one menu entry and, when executed, shows a list of one or two buttons
 * whose handlers receive this object, so they can read the parameters back through the static
 * getters. The button labels are decoded once, in the static initializer.
 */
package unnamed;

import java.util.Vector;

final class MenuActions implements TaskHandler {
    private final int kind;
    private final int level;
    private final int index;
    private final String label;
    private final MainScreen target;
    private static final String[] labels;

    static {
        // Decodes the button labels from the packed string
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The packed string is a run of parts, each preceded by a length character; the first
        // part's length is given here instead.
        char partLength = '\u0010';
        // Starting at -1 makes the first pass read from index 0; on later passes the increment
        // steps over the length character read at the end of the previous pass.
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int at = 0;
            // a part of at most one character is decoded without the bounds check
            boolean first = chars.length <= 1;
            while (first || at < chars.length) {
                first = false;
                int mask;
                switch (at % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 67;
                        break;
                    case 3:
                        mask = 81;
                        break;
                    case 4:
                        mask = 107;
                        break;
                    case 5:
                        mask = 114;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                // Each char is XORed with 23 combined with a mask that repeats every 7 positions,
                // so positions 1 and 8 both use 73.
                chars[at] = (char) (chars[at] ^ (23 ^ mask));
                at++;
            }
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            // The loop stops once pos reaches the end, so no length character is read past the
            // string.
            if (pos >= packedLength) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        labels = decoded;
    }

    MenuActions(int kind, int level, int index, String label, MainScreen target) {
        this.kind = kind;
        this.level = level;
        this.index = index;
        this.label = label;
        this.target = target;
    }

    public void execute(Object[] args) {
        Vector items = new Vector();
        // The first button is added only while the ready flag is set, so the list may hold just
        // one item.
        if (MenuRegistry.isReadyFlag(new Object[0])) {
            items.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[] { labels[0], new ConfigUpdater(this), new Integer(0) }));
        }

        items.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[] { labels[1], new ReportSender2(this), new Integer(0) }));
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] { items, new Integer(0) });
    }

    /**
     * Each getter casts args[0] to MenuActions, so any other type there throws ClassCastException;
     * getter names differ from the fields they return, e.g. getCount returns kind.
     */
    static int getCount(Object[] args) {
        return ((MenuActions) args[0]).kind;
    }

    static int getLimit(Object[] args) {
        return ((MenuActions) args[0]).level;
    }

    static int getOffset(Object[] args) {
        return ((MenuActions) args[0]).index;
    }

    static String getLabel(Object[] args) {
        return ((MenuActions) args[0]).label;
    }

    static MainScreen getOwner(Object[] args) {
        return ((MenuActions) args[0]).target;
    }
}
