package unnamed;

import java.util.Enumeration;
import java.util.Vector;

final class AltIdMenuAction implements TaskHandler {

    private static final String[] strings;

    static {
        // Strings are stored XOR-encoded, each one prefixed by its length.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '\u0002';
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 97;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (82 ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        strings = decoded;
    }

    public void execute(Object[] params) {
        String key = Settings.currentKey();
        Vector items = new Vector();

        Enumeration enumeration = NameIdTable.altIdTable.keys();

        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            int id = ((Integer) NameIdTable.altIdTable.get(name)).intValue();

            ActionItem item = ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{
                    name + strings[1] + id + strings[0],
                    new SetIndexAction(this, id),
                    new Integer(0)});
            items.addElement(item);

            if (key != null) break;
        }

        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items,
                new Integer(0)});
    }
}
