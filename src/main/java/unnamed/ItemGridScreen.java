/*
 * Shows ListEntry objects grouped under header rows, either as a one-column list or as a grid,
 * depending on main.GameCanvas.stateIndex and touch support. setItems sorts the entries by group
 * and puts a header before each group; outside state 0 it pads the groups with filler cells so
 * each header fills its own row. layoutItems derives rowHeight and columns and passes the geometry
 * to main.GameCanvas.gridSelector. selectIndex tracks the highlighted cell, and activateSelected
 * hands its code to Session2.useItem. getInstance lazily creates one shared instance whose items
 * persist between shows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;

public final class ItemGridScreen extends BaseScreen {
    /**
     * This is created lazily by getInstance; the public constructor does not set it.
     */
    public static ItemGridScreen instance;
    public static Object context;
    /**
     * Holds headers, filler cells and real entries in display order; it is null until setItems
     * runs, and layoutItems skips configuring the selector until then.
     */
    private Vector items;
    /**
     * Set by setTitleAndScreen and painted after prefix; it is static, so it survives between
     * shows.
     */
    public static String title;
    /**
     * Index into items of the highlighted cell, pushed to gridSelector through setIndex.
     */
    private int selectedIndex;
    /**
     * Cell side, or the row height in the list form; it is 0 until layoutItems has run in state 0,
     * 1 or 2.
     */
    private int rowHeight;
    private ActionItem firstTab;
    private ActionItem secondTab;
    /**
     * Cells per row; it is 1 for the touch list in state 0 and otherwise screenWidth / rowHeight.
     */
    private int columns = 0;
    private static final String prefix;
    // Packed values, decoded lazily by decodeInt.
    private static final long[] encodedInts;
    /**
     * This is a cache parallel to encodedInts; a null slot has not been decoded yet.
     */
    private static final Integer[] decodedInts;

    public static ItemGridScreen getInstance(Object[] args) {
        if(instance == null) {
            instance = new ItemGridScreen();
        }
        return instance;
    }

    /**
     * Layout runs while items is still null, so only rowHeight and columns are set here.
     */
    public ItemGridScreen() {
        layoutItems(new Object[0]);
        initTabs(new Object[0]);
    }

    public final void onShow(Object[] args) {
        main.GameCanvas.resourceLoader.add(new Object[0]);
        super.onShow(new Object[0]);
        rightItem = secondTab;
        if (main.GameCanvas.stateIndex == 0) {
            // In state 0 the bottom action opens the list menu (code 3); in other states it
            // selects directly (code 1).
            downItem = new ActionItem(StringTable.labelList, 3);
        } else {
            downItem = new ActionItem(StringTable.labelSelect, 1);
        }

        // Layout is recomputed on every show, so rowHeight and columns follow the current
        // stateIndex.
        dirty = true;
        layoutItems(new Object[0]);
        LevelSelectScreen.releaseResources(new Object[0]);
        // setItems puts a header at index 0, and in the padded grid that header fills the first
        // row, so index columns is the first real entry.
        selectedIndex = columns;
        main.GameCanvas.gridSelector.setIndex(new Object[]{new Integer(selectedIndex)});
    }

    public final void handleAction(Object[] args) {
        // args[1] is cast to Integer but not used. Each of the three commands calls openHelp
        // first; other codes do nothing.
        int command = ((Integer) args[0]).intValue();
        ((Integer) args[1]).intValue();
        switch (command) {
            case 1:
                main.GameCanvas.openHelp(new Object[0]);
                Session2.getInstance(new Object[0]).showPrimaryView(new Object[0]);
                return;
            case 2:
                main.GameCanvas.openHelp(new Object[0]);
                Session2.getInstance(new Object[0]).showSecondaryView(new Object[0]);
                return;
            case 3:
                main.GameCanvas.openHelp(new Object[0]);
                DebugReporter.getInstance(new Object[0]).sendIntSignal(new Object[]{new Integer(DebugToDeath.config.selectedId)});
                break;
            default:
                break;
        }
    }

    public final void showItem(Object[] args) {
        int command = ((Integer) args[0]).intValue();
        ((Integer) args[1]).intValue();
        switch (command) {
            // Command 0 opens a popup of item actions, offering the utility entry only in state 0.
            // The item codes 1, 2 and 3 equal the cases below: 1 and 3 use the selected entry, and
            // 2 sends event 9.
            case 0:
                {
                    Vector entries = new Vector();
                    entries.addElement(new ActionItem(StringTable.labelSelect, 1));
                    entries.addElement(new ActionItem(StringTable.labelInfo, 2));
                    if (main.GameCanvas.stateIndex == 0) {
                        entries.addElement(MenuRegistry.utilityEntry);
                    }
                    entries.addElement(new ActionItem(StringTable.labelUse, 3));
                    ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{entries, new Integer(0)});
                    return;
                }
            case 1:
                activateSelected(new Object[0]);
                return;
            case 2:
                DebugReporter.getInstance(new Object[0]).sendOptionalIntEvent(new Object[]{new Integer(9)});
                main.GameCanvas.openHelp(new Object[0]);
                return;
            case 3:
                activateSelected(new Object[0]);
                break;
            default:
                break;
        }
    }

    public final void update(Object[] args) {
        // Outside state 0 the three soft-key items are gathered by resourceLoader instead of going
        // through the base update.
        if(main.GameCanvas.stateIndex != 0) {
            main.GameCanvas.resourceLoader.gather(new Object[]{leftItem, downItem, rightItem});
        } else {
            super.update(new Object[0]);
        }

    }

    public final void onHide(Object[] args) {
    }

    public final void initTabs(Object[] args) {
        firstTab = new ActionItem(StringTable.tabMain, 0);
        new ActionItem(StringTable.labelList, 1);
        secondTab = new ActionItem(StringTable.tabSecond, 2);
        leftItem = firstTab;
        rightItem = secondTab;
    }

    public static void setTitleAndScreen(Object[] args) {
        // args[0] must be a valid index into whichever name table LevelSelectScreen.ready selects
        // at call time.
        int idx = ((Integer)args[0]).intValue();
        GameScreen2 screen = (GameScreen2)args[1];
        if(!LevelSelectScreen.ready) {
            title = StringTable.shortNames[idx];
        } else {
            title = StringTable.longNames[idx];
        }

        Navigation.returnScreen = screen;
    }

    public final void layoutItems(Object[] args) {
        boolean touch = BaseScreen.isTouch();
        // In state 0 rows are 100 high, and a touch screen keeps one column, skipping the
        // division. Otherwise columns = screenWidth / rowHeight; for example, width 240 with
        // rowHeight 100 gives 2. States 1 and 2 take their height from decodeInt, and any other
        // state keeps the previous rowHeight.
        sizing: {
            if(main.GameCanvas.stateIndex == 0) {
                rowHeight = 100;
                columns = 1;
                if (touch) {
                    break sizing;
                }
            }

            heights: {
                if(main.GameCanvas.stateIndex == 1) {
                    rowHeight = decodeInt(3572, 2499450500930367962L);
                    if (touch) {
                        break heights;
                    }
                }

                if(main.GameCanvas.stateIndex == 2) {
                    rowHeight = decodeInt(25156, 8723375374445289067L);
                }
            }

            columns = main.GameCanvas.screenWidth / rowHeight;
        }

        // Geometry is pushed only once items exist and rowHeight is nonzero; this also skips the
        // call made from the constructor.
        if(items != null && rowHeight != 0) {
            configured: {
                if(main.GameCanvas.stateIndex == 0) {
                    // In the list form, full-width rows start at rowHeight / 2 on screens under
                    // 200 wide and at 50 otherwise, and the content height is one rowHeight per
                    // item. A touch screen in state 0 stops here.
                    main.GameCanvas.gridSelector.configure(new Object[]{new Integer(0), new Integer(main.GameCanvas.screenWidth < 200?rowHeight / 2:50), new Integer(main.GameCanvas.screenWidth), new Integer(rowHeight), new Integer(main.GameCanvas.screenWidth), new Integer(rowHeight * items.size()), new Integer(main.GameCanvas.screenWidth), new Integer(main.GameCanvas.screenHeight - (main.GameCanvas.screenWidth < 200?rowHeight / 2:50) - 4), new Integer(items.size())});
                    if (touch) {
                        break configured;
                    }
                }

                // In the grid form the cells are centered; for example, width 240, rowHeight 100
                // and 2 columns give a left margin of (240 - 200) / 2 = 20. The content height is
                // size / columns plus 2 rows.
                main.GameCanvas.gridSelector.configure(new Object[]{new Integer((main.GameCanvas.screenWidth - rowHeight * columns) / 2), new Integer(50 * MenuView.scale), new Integer(rowHeight), new Integer(rowHeight), new Integer(main.GameCanvas.screenWidth), new Integer((items.size() / columns + 2) * rowHeight), new Integer(main.GameCanvas.screenWidth), new Integer(main.GameCanvas.screenHeight - 50 * MenuView.scale - 4), new Integer(items.size())});
            }

            // The selection is re-sent after every reconfiguration so the selector's index matches
            // selectedIndex.
            main.GameCanvas.gridSelector.setIndex(new Object[]{new Integer(selectedIndex)});
        }
    }

    private void activateSelected(Object[] args) {
        byte code;
        // Headers have code -1 and are ignored; any other code goes to Session2.useItem, and
        // openHelp runs afterwards.
        if((code = ((ListEntry)items.elementAt(selectedIndex)).code) != -1) {
            Session2.getInstance(new Object[0]).useItem(new Object[]{new Integer(code)});
            main.GameCanvas.openHelp(new Object[0]);
        }

    }

    public final void paint(Object[] args) {
        Graphics graphics = (Graphics)args[0];
        // Contents are drawn first, then the overlay with the three soft-key items, and drawEmptyA
        // last.
        paintContents(new Object[]{graphics});
        LevelSelectScreen.paintOverlay(new Object[]{graphics, leftItem, downItem, rightItem});
        main.GameCanvas.drawEmptyA(new Object[]{graphics});
    }

    public final void paintContents(Object[] args) {
        Graphics graphics = (Graphics)args[0];
        main.GameCanvas.resourceLoader.delete(new Object[]{graphics});
        // The heading is rebuilt on each paint, so a new title appears on the next frame.
        String heading = prefix + title;
        paintTitle(new Object[]{graphics, heading});
        main.GameCanvas.resourceLoader.pick(new Object[]{graphics, items, new Integer(rowHeight), new Integer(selectedIndex)});
    }

    public static void paintTitle(Object[] args) {
        Graphics graphics = (Graphics)args[0];
        String text = (String)args[1];
        main.GameCanvas.resourceLoader.delete(new Object[]{graphics});
        // The title box is drawn only on screens wider than 200; narrower screens get no title.
        if(main.GameCanvas.screenWidth > 200) {
            // The box is 200 by 44 units times MenuView.scale, centered on centerX, and its top
            // shifts by GridSelector.lastScrollX so it scrolls with the content.
            main.GameCanvas.resourceLoader.enable(new Object[]{graphics, new Integer(main.GameCanvas.centerX - 100 * MenuView.scale), new Integer(5 * MenuView.scale - GridSelector.lastScrollX), new Integer(200 * MenuView.scale), new Integer(44 * MenuView.scale)});
            // The bold font is used except in state 0. The text y is the box top plus 22 scaled
            // units, half the 44-unit box, minus half the font size.
            GameFont font = main.GameCanvas.fontBold;
            if(main.GameCanvas.stateIndex == 0) {
                font = main.GameCanvas.fontMedium;
            }

            // Text is vertically centered inside the title box.
            font.open(new Object[]{graphics, text, new Integer(main.GameCanvas.centerX), new Integer(5 * MenuView.scale - GridSelector.lastScrollX + 22 * MenuView.scale - font.size(new Object[0]) / 2), new Integer(2)});
        }

    }

    public final void setItems(Object[] args) {
        // The caller's vector is reordered in place by the sort below.
        Vector entries = (Vector)args[0];

        // Sort entries by group.
        for(int i = 0; i < entries.size(); ++i) {
            // This is an exchange sort: any later entry with a smaller group is swapped into slot
            // i. For example, groups [2,0,1] become [0,2,1] after i = 0 and [0,1,2] after i = 1.
            // Equal groups can still change their relative order, as [1a,1b,0] ends as [0,1b,1a].
            ListEntry lowest = (ListEntry)entries.elementAt(i);

            for(int j = i; j < entries.size(); ++j) {
                ListEntry candidate;
                if((candidate = (ListEntry)entries.elementAt(j)).group < lowest.group) {
                    entries.setElementAt(lowest, j);
                    entries.setElementAt(candidate, i);
                    lowest = candidate;
                }
            }
        }

        // Put a header entry before each group.
        items = new Vector();
        // The -1 start forces a header before the first entry; each entry whose group is -1 also
        // gets its own header through this test.
        byte lastGroup = -1;

        for(int i = 0; i < entries.size(); ++i) {
            ListEntry entry = (ListEntry)entries.elementAt(i);
            if(lastGroup == -1 || entry.group != lastGroup) {
                // The header carries code -1 and the group it introduces, which is what
                // insertPadding and activateSelected check for.
                items.addElement(new ListEntry((byte)-1, (byte)0, (byte)0, entry.group));
            }

            items.addElement(entry);
            lastGroup = entry.group;
        }

        // Only the grid states are padded; in the state-0 list each header stays a single row.
        if(main.GameCanvas.stateIndex != 0) {
            insertPadding(new Object[0]);
        }

        // Index 1 is the entry after the leading header; onShow later sets the selection to
        // columns.
        selectedIndex = 1;
        layoutItems(new Object[0]);
    }

    // Pads the list so that every group header starts and fills its own grid row.
    private boolean insertPadding(Object[] args) {
        for(int i = 0; i < items.size(); ++i) {
            ListEntry header;
            if((header = (ListEntry)items.elementAt(i)).code == -1) {
                int padding;
                // padding is the number of cells left in the current row; a value equal to columns
                // means the header already starts a row. For example, with 3 columns a header at 7
                // gets 3 - 1 = 2 fillers and moves to 9.
                if((padding = columns - i % columns) != columns) {
                    for(int k = 0; k < padding; ++k) {
                        // Fillers use code -2 so they are not taken for headers, and they share
                        // the header's group.
                        items.insertElementAt(new ListEntry((byte)-2, (byte)0, (byte)0, header.group), i);
                    }

                    i += padding;
                }

                // columns - 1 fillers after the header complete its row.
                for(int k = 0; k < columns - 1; ++k) {
                    items.insertElementAt(new ListEntry((byte)-2, (byte)0, (byte)0, header.group), i + 1);
                }

                // This skips the header and its fillers; together with ++i the group's first entry
                // is not examined, since a header is always followed by an entry.
                i += columns;
            }
        }

        // The result is always false and setItems ignores it.
        return false;
    }

    public final void selectIndex(Object[] args) {
        int index = ((Integer)args[0]).intValue();
        boolean activate = ((Boolean)args[1]).booleanValue();
        // Selecting the highlighted cell again with activate set uses it; otherwise the call only
        // moves the highlight.
        if(activate) {
            if(selectedIndex == index) {
                activateSelected(new Object[0]);
            }
        }

        // In the list state the index moves only while the current one lies strictly inside the
        // list.
        if(main.GameCanvas.stateIndex == 0) {
            if(selectedIndex > 0 && selectedIndex < items.size()) {
                ListEntry entry;
                if(index >= 0 && index < items.size() && ((entry = (ListEntry)items.elementAt(index)).code == -1 || entry.code == -1)) {
                    // Skip over group headers.
                    if(index > selectedIndex) {
                        // Landing on a header goes one row further in the same direction; for
                        // example, with one column, moving from 4 onto a header at 5 selects 6.
                        selectedIndex = index + columns;
                    } else {
                        selectedIndex = index - columns;
                    }
                } else if(index >= 0 && index < items.size()) {
                    selectedIndex = index;
                }

                main.GameCanvas.gridSelector.setIndex(new Object[]{new Integer(selectedIndex)});
                // Stepping up onto the leading header gives 0 or less, which wraps to the last
                // item; with one column, moving from 1 to 0 gives -1 and then size - 1.
                if(selectedIndex <= 0) {
                    selectedIndex = items.size() - 1;
                    main.GameCanvas.gridSelector.setIndex(new Object[]{new Integer(selectedIndex)});
                    return;
                }
            }
        } else {
            // Other states take the index without checks.
            selectedIndex = index;
        }

    }

    private static int decodeInt(int id, long key) {
        // The slot comes from id mixed with the low 15 bits of key, and the value is that slot of
        // encodedInts XORed with key and cut to an int. It is decoded once and then served from
        // decodedInts.
        int index = id ^ (int) (key & 0x7fffL) ^ 0x7c2e;
        if(decodedInts[index] == null) {
            decodedInts[index] = new Integer((int) (encodedInts[index] ^ key));
        }

        return decodedInts[index].intValue();
    }

    // Decodes the title prefix and the packed int table.
    static {
        try {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int index = 0;
            int end = length;
            int key = 60;
            int phase;
            // Phase 1 checks for the end and otherwise switches to phase 0, which XORs one
            // character with key 60 and the 7-step mask; so each character is transformed once
            // before prefix is built.
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int xorKey = key;
                    int target = index;
                    while (true) {
                        char ch = chars[target];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 64;
                                break;
                            case 1:
                                mask = 69;
                                break;
                            case 2:
                                mask = 69;
                                break;
                            case 3:
                                mask = 69;
                                break;
                            case 4:
                                mask = 2;
                                break;
                            case 5:
                                mask = 23;
                                break;
                            default:
                                mask = 76;
                                break;
                        }
                        chars[target] = (char) (ch ^ (xorKey ^ mask));
                        index++;
                        if (key != 0) {
                            break;
                        }
                        xorKey = key;
                        target = key;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= index) {
                    prefix = new String(chars).intern();
                    long tableKey = 8050967147369700088L;
                    long[] table = new long[3];
                    int slot = 0;
                    String packed = "";
                    int packedLength = ""
                            .length();
                    int pos = 0;
                    if (packed.length() > 0) do {
                        int start = pos;
                        pos += 8;
                        // Each 8-character slice becomes 8 bytes, packed big-endian into a long
                        // and XORed with tableKey, filling table in order.
                        byte[] bytes = packed.substring(start, pos).getBytes("");
                        table[slot++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                                | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                                | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ tableKey;
                    } while (pos < packedLength);
                    encodedInts = table;
                    // All three slots start null and are filled on demand by decodeInt.
                    decodedInts = new Integer[3];
                    break;
                }
                phase = 0;
            }
        } catch (Throwable thrown) {
            // Any failure here, including the checked exception getBytes throws for an unknown
            // charset name, leaves the initializer through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked Throwable passes without a
     * throws clause. The unchecked cast throws the original object unchanged, and the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
