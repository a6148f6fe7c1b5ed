/*
 * Builds and shows a popup list of buttons: two fixed buttons around the shared utility entry,
 * then one button for each qualifying row of Settings.entryTable. Each row button carries a
 * SelectEntryAction bound to that row's code. The four strings in labels, filled by the static
 * initializer, supply the fixed button texts and the row prefixes. The finished Vector goes to
 * ItemListView in a single call, so insertion order here is the on-screen order.
 */
package unnamed;

import java.util.Vector;

final class EntryMenuAction implements TaskHandler {

    /**
     * Indexes 0 and 2 prefix row names for the current and the other rows; indexes 1 and 3 are the
     * fixed button texts.
     */
    private static final String[] labels;

    public void execute(Object[] args) {
        // The token is only tested against null to decide how far the scans below run; its value
        // is never shown or passed on.
        String token = Settings.getToken();
        Vector entries = new Vector();
        // The fixed items come first and the row buttons follow all three.
        entries.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{labels[3], new TopEntryAction(this), new Integer(0)}));
        entries.addElement(MenuRegistry.utilityEntry);
        entries.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{labels[1], new ExtraEntryAction(this), new Integer(0)}));

        // Rows 0 to 2 never produce a button because the scan starts at index 3.
        int i = 3;
        while (i < Settings.entryTable.length) {
            int code = ((Integer) Settings.entryTable[i][0]).intValue();
            // Codes 16 and 17 are excluded before any tag lookup.
            if (code != 16 && code != 17) {
                int found = 0;
                int tag = 0;
                // With a null token, this loop compares the code with MenuRegistry.tagCodes in
                // order. A match sets found and leaves the labeled block. Running off the end
                // leaves found at 0, so the row is skipped.
                while (true) {
                    scan: {
                        if (tag < MenuRegistry.tagCodes.length) {
                            if (code == MenuRegistry.tagCodes[tag]) {
                                found = 1;
                                if (token == null) {
                                    break scan;
                                }
                            }
                            tag++;
                            if (token == null) {
                                continue;
                            }
                        }
                    }
                    if (found == 0) {
                        break;
                    }
                    // Column 1 of the row is its display name; column 0, read above, is its
                    // Integer code.
                    String name = (String) Settings.entryTable[i][1];
                    ItemListScreen screen = ItemListScreen.getInstance(new Object[0]);
                    // The current entry gets a different prefix.
                    String label = (Settings.currentCode == code ? labels[0] : labels[2]) + name;
                    entries.addElement(screen.createButtonItem(new Object[]{label, new SelectEntryAction(this, code), new Integer(0)}));
                    break;
                }
            }
            i++;
            if (token != null) {
                break;
            }
        }

        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{entries, new Integer(0)});
    }

    // Decodes the menu labels from the packed string tables.
    static {
        // count is the next free slot; the array becomes visible through labels only after the
        // last chunk of the second table is stored.
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // This is the first chunk's length; each later length is read from the character just
        // before that chunk.
        char chunkLength = '\n';
        int offset = -1;
        outer: while (true) {
            // The first table uses key 82; once it runs out, the loop moves to the second table
            // with key 52, set further down.
            int key = 82;
            offset++;
            String chunk = packed.substring(offset, Math.min(offset + chunkLength, packed.length()));
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int end = chars.length;
                int index = 0;
                int passKey = key;
                int decrypted;
                // A one-character chunk starts at the XOR step; longer chunks start at the end
                // check, which falls through to it while characters remain. Either way each
                // character is transformed once before the string is stored.
                if (end == 1) {
                    decrypted = 0;
                } else {
                    decrypted = 1;
                }
                while (true) {
                    if (decrypted != 0) {
                        if (end <= index) {
                            String value = new String(chars).intern();
                            // A pass of -1 marks the first table and 0 the second; the default
                            // branch loads the second table, and case 0 publishes labels.
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    labels = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            key = 52;
                            offset++;
                            chunk = packed.substring(offset, Math.min(offset + chunkLength, packed.length()));
                            pass = 0;
                            break;
                        }
                        decrypted = 0;
                        continue;
                    }
                    int xorKey = passKey;
                    int target = index;
                    while (true) {
                        char ch = chars[target];
                        int mask;
                        // The mask repeats every 7 characters and is combined with the table key
                        // before the XOR.
                        switch (index % 7) {
                            case 0:
                                mask = 59;
                                break;
                            case 1:
                                mask = 79;
                                break;
                            case 2:
                                mask = 3;
                                break;
                            case 3:
                                mask = 106;
                                break;
                            case 4:
                                mask = 113;
                                break;
                            case 5:
                                mask = 126;
                                break;
                            default:
                                mask = 78;
                                break;
                        }
                        chars[target] = (char) (ch ^ (xorKey ^ mask));
                        index++;
                        // Both keys are nonzero, so one character is transformed per trip through
                        // this loop.
                        if (passKey != 0) {
                            decrypted = 1;
                            break;
                        }
                        xorKey = passKey;
                        target = passKey;
                    }
                }
            }
        }
    }
}
