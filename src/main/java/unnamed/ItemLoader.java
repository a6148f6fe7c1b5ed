/*
 * Lists the Settings controls as button items and shows them through ItemListView with layout 0.
 * Each control row yields a label made of name, separator and value, plus the set name when there
 * is one, and a SaveAction that carries that row's set and control names. A trailing item with a
 * NoOpHandler may be added, and the separators and its label come from the strings table filled by
 * the static initializer.
 */
package unnamed;

import java.util.Vector;

final class ItemLoader implements TaskHandler {

    public void execute(Object[] global) {
        String defVal = Settings.getDefaultValue();
        Vector list = new Vector();
        boolean addEmptyItem = true;
        // Build a list of available controls
        if (Settings.controls != null) {
            for (int i = 0; i < Settings.controls.length; i++) {
                // Each controls row is read as name, value and set name at indexes 0 to 2.
                String ctrlName = Settings.controls[i][0];
                String ctrlVal = Settings.controls[i][1];
                String setName = Settings.controls[i][2];
                String itemName = ctrlName + strings[1] + ctrlVal;
                if (setName != null && setName.length() > 0)
                    itemName += strings[2] + setName + "";
                list.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{itemName, new SaveAction(this, setName, ctrlName), new Integer(0)}));
                // When Settings has a default value, only the first row is listed.
                if (defVal != null) {
                    break;
                }
            }
            // The trailing no-op item is added when controls is null or a default value exists;
            // with controls present and no default it is left out.
            addEmptyItem = defVal != null;
        }
        if (addEmptyItem) {
            list.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{strings[0], new NoOpHandler(this), new Integer(0)}));
        }
        int defaultLayout = 0;
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{list, new Integer(defaultLayout)});
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[3];
        // Only one packed text is decoded, so the returned count is not needed.
        decode("", 20, 12, decoded, 0);
        strings = decoded;
    }

    // The packed text holds runs of characters; the first run's length is given,
    // every following run is preceded by a character holding its length.
    private static int decode(String packed, int runLength, int seed, String[] out, int count) {
        // Each character of a run is XORed with seed XORed with mask(k % 7); each run is interned
        // and stored, and the next free index is returned.
        int pos = 0;
        if (packed.length() == 0) return count; while (true) {
            char[] chars = packed.substring(pos, pos + runLength).toCharArray();
            int k = 0;
            do {
                chars[k] = (char) (chars[k] ^ (seed ^ mask(k % 7)));
                k++;
            } while (k < chars.length);
            out[count++] = new String(chars).intern();
            pos += runLength;
            if (pos >= packed.length()) {
                return count;
            }
            runLength = packed.charAt(pos);
            pos++;
        }
    }

    /**
     * Seven key values cycle with the character position modulo 7.
     */
    private static int mask(int position) {
        switch (position) {
            case 0: return 1;
            case 1: return 54;
            case 2: return 107;
            case 3: return 81;
            case 4: return 74;
            case 5: return 87;
            default: return 77;
        }
    }
}
