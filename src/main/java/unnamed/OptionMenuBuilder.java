package unnamed;

import java.util.Vector;

final class OptionMenuBuilder implements TaskHandler {

    private static final String[] strings;

    static {
        // Strings are stored XOR-encoded in two blocks, each one prefixed by its length.
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '\u0014';
        int seed = 105;
        boolean secondBlock = false;
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 49;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 114;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (seed ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
            } else if (!secondBlock) {
                packed = "";
                packedLength = "".length();
                chunkLength = '\u0005';
                seed = 44;
                secondBlock = true;
                pos = -1;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    public void execute(Object[] params) {
        Vector items = new Vector();
        String key = Settings.currentKey();

        for (int i = 3; i < Settings.menuItems.length; i++) {
            int tag = ((Integer) Settings.menuItems[i][0]).intValue();

            boolean found = false;
            for (int j = 0; j < MenuRegistry.itemCodes.length; j++) {
                if (tag == MenuRegistry.itemCodes[j]) {
                    found = true;
                    if (key == null) break;
                }
                if (key != null) break;
            }

            if (!found) {
                if (key == null) continue;
                break;
            }

            String label = (String) Settings.menuItems[i][1];

            if (tag == 104 || tag == 107) {
                String displayLabel = (Settings.mode == tag ? strings[1] : strings[3]) + label;
                ActionItem item = ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{
                        displayLabel,
                        new DelayedAction2(this, tag),
                        new Integer(0)});
                items.addElement(item);
                if (key == null) continue;
            }

            ActionItem actionItem = ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{
                    strings[2] + label,
                    new OptionAction(this, tag),
                    new Integer(0)});
            items.addElement(actionItem);

            if (tag == 3) {
                ActionItem backItem = ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{
                        strings[0],
                        new BackAction(this),
                        new Integer(0)});
                items.addElement(backItem);
            }

            if (key != null) break;
        }

        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items,
                new Integer(0)});
    }
}
