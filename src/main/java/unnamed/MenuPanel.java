/*
 * A menu box anchored near the bottom of the canvas, showing a wrapped title with one selectable
 * action label beneath it, which the user cycles with keys or taps. configure takes the title, a
 * focused item and a vector of items, selects the first entry, measures label widths, calls layout
 * to size and place the box, and installs the shared menu manager as the overlay screen. update
 * runs per tick to animate the arrow, handle keys 4 and 6 and pointer releases, and count down the
 * two arrow cooldowns that paint passes on when drawing. Numeric constants come from lazily cached
 * table lookups in decodeInt and decodeLong.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuPanel extends AbstractPanel
{
    /**
     * Title lines wrapped by fontLarge to listWidth - 16; their count drives listHeight and the
     * vertical centring in paint.
     */
    private Vector items;
    /**
     * Item acted on when the label is tapped; configure and moveSelection replace it with the
     * currently selected entry.
     */
    public ActionItem focusedItem;
    private String title = "";
    private Vector menuItems = new Vector();
    private int selectedIndex = 0;
    private int listWidth;
    private int listHeight;
    private int originX;
    private int originY;
    public boolean open = false;
    private int animFrame = 0;
    /**
     * Size of menuItems captured in configure; moveSelection wraps against this count rather than
     * re-reading the vector.
     */
    private int itemCount2 = 0;
    private int rowHeight;
    /**
     * Height added below the title area for the label strip and, when open, the arrow; paint
     * subtracts it so title lines centre only in the remaining space.
     */
    private int extraHeight = 0;
    /**
     * Set to 8 after a leftward move (scrollCooldown) or rightward move (repeatCooldown) and
     * counted down once per update; paint passes each divided by 3, so the values seen are 2, 1 or
     * 0.
     */
    private int scrollCooldown = 0;
    private int repeatCooldown = 0;
    private int fontHeight;
    public static TileSheet arrowIcon;
    /**
     * update compares this against a decoded sentinel value, and configure resets it to that same
     * sentinel, which keeps the check in update from firing.
     */
    private long deadline = decodeLong(22264, 639712612719888669L);
    private long lastScrollTime;
    /**
     * Set in seconds only when configure receives no items; paint draws nothing until the current
     * second reaches this value.
     */
    private long openedTime;
    private int maxLabelWidth = 0;

    public MenuPanel()
    {
        // Title row spacing is fixed at construction from MenuView.lastKey and is not refreshed by
        // configure.
        rowHeight = MenuView.lastKey;
    }

    public final void configure(Object args[])
    {
        // Arguments are positional: title String, ActionItem, then a Vector of ActionItem; other
        // types throw ClassCastException.
        String title2 = (String) args[0];
        ActionItem focused = (ActionItem) args[1];
        Vector data = (Vector) args[2];

        if (OptionsCanvas.active)
        {
            // An active options canvas is dismissed first, so only this menu occupies the overlay.
            OptionsCanvas.getInstance(new Object[0]).dismiss(new Object[0]);
        }
        fontHeight = BaseScreen.lineSpacing;
        open = false;
        title = title2;
        focusedItem = focused;
        selectedIndex = 0;
        menuItems = data;

        // Select the first item
        if (data != null && data.size() > 0)
        {
            ActionItem item2 = (ActionItem) menuItems.elementAt(selectedIndex);
            focusedItem = item2;
            if (focusedItem != null)
            {
                focusedItem.handler = item2.handler;
                focusedItem.code = item2.code;
                focusedItem.listener = item2.listener;
            }
            maxLabelWidth = 0;
            for (int i = 0; i < data.size(); i++)
            {
                ActionItem d = (ActionItem) data.elementAt(i);
                // maxLabelWidth only grows when a label is wider than the stored value, and that
                // stored value already includes listWidth / 3 padding on pointer devices. Example:
                // labels 40 and 50 with listWidth 120: the first gives 40 + 40 = 80, and 50 is not
                // above 80, so it stays 80. listWidth here is still the value from the previous
                // layout call.
                if (main.GameCanvas.fontSmall.count(new Object[] { d.name }) > maxLabelWidth)
                {
                    maxLabelWidth = main.GameCanvas.fontSmall.count(new Object[] { d.name }) + (main.GameCanvas.hasPointer ? listWidth / 3 : 0);
                }
            }
        }
        else
        {
            openedTime = System.currentTimeMillis() / 1000L;
        }
        itemCount2 = 0;
        if (menuItems != null)
        {
            itemCount2 = menuItems.size();
        }

        animFrame = 0;
        // Resetting deadline to the sentinel disables the timed key press in update for this
        // configuration.
        deadline = decodeLong(32225, 4321040678414197255L);

        // Layout must run before the overlay is shown because paint and update read the geometry
        // it computes.
        layout(new Object[0]);
        main.GameCanvas.overlayScreen = main.GameCanvas.menuManager;
    }

    public final void layout(Object args[])
    {
        // Width shrinks its margin on small screens: 240 gives 160, 176 gives 136, and 128 gives
        // 118.
        listWidth = main.GameCanvas.screenWidth - 80;
        if (main.GameCanvas.screenWidth < 200)
        {
            listWidth = main.GameCanvas.screenWidth - 40;
            if (main.GameCanvas.screenWidth <= 128)
            {
                listWidth = main.GameCanvas.screenWidth - 10;
            }
        }

        if (title.equals(Texts.noTitle))
        {
            // When the title is the no-title text, the box is half the screen wide, since centerX
            // is used as the width.
            listWidth = main.GameCanvas.centerX;
        }
        // Wrapping 16 pixels narrower than the box leaves an 8-pixel margin on each side.
        items = main.GameCanvas.fontLarge.items(new Object[] { title, new Integer(listWidth - 16) });
        // Example: two wrapped lines with rowHeight 20 give 2 * 20 + 20 = 60 before the label
        // strip is added.
        listHeight = items.size() * rowHeight + 20;

        extraHeight = 0;

        if (focusedItem != null)
        {
            // The same amount goes into extraHeight, so paint can place the label strip at the
            // bottom and keep it out of the title centring.
            listHeight += (fontHeight + 15 * MenuView.scale);
            extraHeight += (fontHeight + 15 * MenuView.scale);
        }

        // enforce a minimum height
        if (listHeight < fontHeight * 3 + (MenuView.scale - 1) * 15)
        {
            listHeight = fontHeight * 3 + (MenuView.scale - 1) * 15;
        }

        originX = main.GameCanvas.centerX - (listWidth / 2);
        // The box is bottom-anchored, sitting 10 pixels above the canvas's reserved extraHeight,
        // so a taller box grows upward.
        originY = main.GameCanvas.canvasHeight - main.GameCanvas.extraHeight - listHeight - 10;
    }

    public final void setOpen(Object args[])
    {
        // Height is rebuilt from the title lines, and the arrow allowance of 25 * scale + 4 is
        // added only when opening.
        open = ((Boolean) args[0]).booleanValue();
        listHeight = (items.size() * rowHeight + 20);
        if (open)
        {
            listHeight += 25 * MenuView.scale + 4;
            extraHeight += 25 * MenuView.scale + 4;
        }

        int subH = fontHeight * 3 + (MenuView.scale - 1) * 15;

        if (listHeight < subH)
        {
            listHeight = subH;
        }

        originY = main.GameCanvas.canvasHeight - main.GameCanvas.extraHeight - listHeight - 10;

        // Starts the idle timer that update compares against while the menu is open.
        lastScrollTime = main.GameCanvas.currentSeconds(new Object[0]);
    }

    public final void paint(Object args[])
    {
        Graphics g = (Graphics) args[0];
        // When this flag is false, paint draws only the first title line, and both the selected
        // label and the focused item name are drawn at the same spot.
        boolean isRepeating = !BaseScreen.isRepeating();

        main.GameCanvas.resetClip(new Object[] { g });

        if (System.currentTimeMillis() / 1000L - openedTime >= 0L)
        {
            // Draws the box frame and fill using the first two FontMetrics colours.
            main.GameCanvas.resourceLoader.start(new Object[] {
                g,
                new Integer(originX), new Integer(originY), new Integer(listWidth),
                new Integer(listHeight), new Integer(FontMetrics.colors[0x00]), new Integer(FontMetrics.colors[0x01]), new Integer(0)
            });
            if (focusedItem != null)
            {
                // Highlight strip for the label, placed fontHeight + 15 * scale - 4 above the box
                // bottom and inset one pixel on each side.
                FontMetrics.fillRectColor(new Object[] {
                    new Integer(originX + 1), new Integer(originY + listHeight - (fontHeight + 15 * MenuView.scale - 4)), new Integer(listWidth - 2),
                    new Integer(fontHeight), new Integer(decodeInt(24686, 7489331916830605102L)), g
                });
            }

            if (open)
            {
                // The arrow is centred horizontally and placed halfway between the bottom of the
                // centred title block and the bottom of the box, cycling through animFrame.
                arrowIcon.drawFrame(new Object[] { new Integer(animFrame), new Integer(originX + listWidth / 2),
                                    new Integer(originY + 4 + (listHeight - extraHeight) / 2 + items.size() * MenuView.lastKey / 2
                                                + (listHeight - (4 + (listHeight - extraHeight) / 2 + items.size() * MenuView.lastKey / 2)) / 2),
                                    new Integer(0), new Integer(3), g
                                });
            }

            drawLabel:
            {
                if (itemCount2 > 0)
                {
                    ActionItem mi = (ActionItem) menuItems.elementAt(selectedIndex);
                    main.GameCanvas.fontSmall.open(new Object[] { g, mi.name, new Integer(main.GameCanvas.centerX),
                                                  new Integer(originY + listHeight - (fontHeight + 15 * MenuView.scale - 4) + (fontHeight / 2) - (MenuView.pressedKey / 2)),
                                                  new Integer(2)
                                              });

                    if (itemCount2 > 1)
                    {
                        // left/right arrows around the selected label
                        main.GameCanvas.resourceLoader.attach(new Object[] {
                            g, new Integer(main.GameCanvas.centerX - (maxLabelWidth / 2) - 11),
                            new Integer((main.GameCanvas.stateIndex != 2 ? MenuView.pressedKey / 2 : 0) + originY + listHeight - (fontHeight + 15 * MenuView.scale - 4)
                                        + (BaseScreen.lineSpacing / 2) + 1 + (main.GameCanvas.stateIndex == 1 ? -7 : 0)
                                        + (main.GameCanvas.stateIndex == 0 ? -3 : 0)),
                            new Integer(17 + (maxLabelWidth)), new Integer(scrollCooldown / 3), new Integer(repeatCooldown / 3)
                        });
                    }

                    if (isRepeating)
                    {
                        break drawLabel;
                    }
                }

                if (focusedItem != null)
                {
                    main.GameCanvas.fontSmall.open(new Object[] { g, focusedItem.name, new Integer(main.GameCanvas.centerX),
                                                  new Integer((originY + listHeight - (fontHeight + 15 * MenuView.scale - 4)) + (fontHeight / 2) - (MenuView.pressedKey / 2)),
                                                  new Integer(2)
                                              });
                }
            }

            for (int i = 0; i < items.size(); i++)
            {
                // Each line is offset from the middle of listHeight - extraHeight by half the
                // block height, so the title block stays vertically centred.
                main.GameCanvas.fontLarge.open(new Object[] { g, items.elementAt(i), new Integer(main.GameCanvas.centerX),
                                               new Integer(originY + 4 + ((listHeight - extraHeight) / 2 - items.size() * MenuView.lastKey / 2 + MenuView.lastKey * i)),
                                               new Integer(2)
                                           });
                if (!isRepeating)
                {
                    break;
                }
            }
        }
    }

    public final void showItem(Object args[])
    {
        int id = ((Integer) args[0]).intValue();
        int itemIndex = ((Integer) args[1]).intValue();

        // An id of -2 opens the about dialog and -1 closes this overlay; any other id is forwarded
        // with the item index to the current screen.
        switch (id)
        {
        case -2:
            MainScreen.getInstance(new Object[0]).showAboutDialog(new Object[0]);
            return;
        case -1:
            open = false;
            main.GameCanvas.overlayScreen = null;
            return;
        default:
            main.GameCanvas.currentScreen.showItem(new Object[] { new Integer(id), new Integer(itemIndex) });
        }
    }

    private void moveSelection(Object args[]) // moves the selection by the given step, wrapping around
    {
        // Wrapping covers a single step: with 3 items, index 0 and step -1 gives 2, and index 2
        // and step +1 gives 0. With no items, nothing changes.
        int direction = ((Integer) args[0]).intValue();

        if (itemCount2 > 0)
        {
            selectedIndex += direction;
            if (selectedIndex < 0)
            {
                selectedIndex = itemCount2 - 1;
            }
            if (selectedIndex >= itemCount2)
            {
                selectedIndex = 0;
            }

            focusedItem = (ActionItem) menuItems.elementAt(selectedIndex);
        }
    }

    public final void update(Object args[])
    {
        boolean isRepeating = !BaseScreen.isRepeating();

        if (open)
        {
            // animFrame cycles 0 to 7 and is used as the arrow frame in paint.
            animFrame++;
            if (animFrame >= 8)
            {
                animFrame = 0;
            }
            // Once the decoded interval since setOpen has passed, the title lines are joined with
            // trailing spaces and handed to openMenuIconCheck. lastScrollTime is not refreshed
            // here, so this repeats on every later update while open.
            if (main.GameCanvas.currentSeconds(new Object[0]) - lastScrollTime > decodeLong(17982, 5747884357927606745L))
            {
                String entireThing = "";
                for (int a = 0; a < items.size(); a++)
                {
                    entireThing = entireThing + (String) items.elementAt(a) + " ";
                    if (!isRepeating)
                    {
                        break;
                    }
                }
                main.GameCanvas.openMenuIconCheck(new Object[] { entireThing, new Integer(-2), (MenuView) null });
            }
        }

        // When deadline is set away from the sentinel and the time, scaled by a decoded divisor,
        // passes it, key slot 5 is marked pressed as if by the user.
        if (deadline != decodeLong(32225, 4321040678414197255L) && (System.currentTimeMillis() / decodeLong(4232, 3501305265833234280L) - deadline > 0))
        {
            main.GameCanvas.pressedKeys[5] = true;
        }

        if (scrollCooldown > 0)
        {
            scrollCooldown--;
        }
        if (repeatCooldown > 0)
        {
            repeatCooldown--;
        }

        bkeybr:
        {
            // Key 4 moves back and key 6 moves forward; when isRepeating is true, the break skips
            // the key 6 check so only one move happens per tick.
            if (main.GameCanvas.consumeKey(new Object[] { new Integer(4) }))
            {
                moveSelection(new Object[] { new Integer(-1) });
                scrollCooldown = 8;
                if (isRepeating)
                {
                    break bkeybr;
                }
            }

            if (main.GameCanvas.consumeKey(new Object[] { new Integer(6) }))
            {
                moveSelection(new Object[] { new Integer(1) });
                repeatCooldown = 8;
            }
        }

        int width2;

        if (main.GameCanvas.pointerReleasedFlag)
        {
            // width2 is the tap width of the label: text width plus 20, times scale. Example: a
            // 60-pixel label at scale 2 gives 160.
            width2 = 0;
            twCond:
            {
                if (menuItems != null && menuItems.size() > 0)
                {
                    ActionItem mi = (ActionItem) menuItems.elementAt(selectedIndex);
                    width2 = 20 + main.GameCanvas.fontSmall.count(new Object[] { mi.name });
                    if (isRepeating)
                    {
                        break twCond;
                    }
                }

                if (focusedItem != null)
                {
                    width2 = 20 + main.GameCanvas.fontSmall.count(new Object[] { focusedItem.name });
                }
            }
            width2 *= MenuView.scale;

            // A release inside the centred label rectangle closes the dialog and dispatches
            // focusedItem. This hit area uses 18 * scale where paint uses 15 * scale.
            if (focusedItem != null &&
                    main.GameCanvas.isPointerInRect(new Object[] {
                        new Integer(main.GameCanvas.centerX - width2 / 2), new Integer(originY + listHeight - (fontHeight + 18 * MenuView.scale - 4)),
                        new Integer(width2), new Integer(fontHeight)
                    }))
            {
                main.GameCanvas.closeDialog(new Object[0]);
                dispatchItem(new Object[] {focusedItem});
                if (isRepeating)
                {
                    main.GameCanvas.pointerReleasedFlag = false;
                    super.update(new Object[0]);
                    return;
                }
            }

            if (main.GameCanvas.isPointerInRect(new Object[] {
                         new Integer(originX + 1), new Integer(originY + listHeight - (fontHeight + 18 * MenuView.scale - 4)),
                         new Integer(listWidth - 2), new Integer(fontHeight)
                     }) || !isRepeating
                    )
            {
                // tapping left or right of the label scrolls the selection
                int nad = main.GameCanvas.centerX - main.GameCanvas.pointerX;
                // Example: centerX 120 and width2 160 give a half-width of 80; pointerX 30 gives
                // nad 90, which moves left, and pointerX 210 gives nad -90, which moves right.
                if (nad > width2 / 2)
                {
                    moveSelection(new Object[] { new Integer(-1) });
                    scrollCooldown = 8;
                    if (isRepeating)
                    {
                        main.GameCanvas.pointerReleasedFlag = false;
                        super.update(new Object[0]);
                        return;
                    }
                }

                if (nad < -width2 / 2)
                {
                    moveSelection(new Object[] { new Integer(1) });
                    repeatCooldown = 8;
                }

                // Clearing the flag makes each release count once, so the next update does not
                // scroll again.
                main.GameCanvas.pointerReleasedFlag = false;
            }
        }

        // The base panel update runs on every path, including the early returns above.
        super.update(new Object[0]);
    }

    /**
     * Three boxed ints, indexed by id XOR the low 15 bits of key XOR 8000; each slot is filled on
     * first use with longKeys[i] XOR key, truncated to int.
     */
    private static final Integer[] intCache = new Integer[3];
    private static final long[] longKeys;

    // cached lookup of a decoded int constant
    private static int decodeInt(int id, long key)
    {
        int i = id ^ (int) (key & 32767) ^ 8000;
        if (intCache[i] == null)
        {
            intCache[i] = new Integer((int) (longKeys[i] ^ key));
        }
        return intCache[i].intValue();
    }

    /**
     * Six boxed longs filled lazily by decodeLong; later calls with the same slot return the
     * cached value.
     */
    private static final Long[] longCache = new Long[6];
    private static final long[] longKeysAlt;

    /**
     * Builds both key tables by taking 8-character chunks, packing their 8 bytes big-endian into a
     * long and XORing it with a fixed mask. The second table can read two chunks in turn and stops
     * after the second one ends. Any failure is rethrown unchecked, which fails class
     * initialisation.
     */
    static
    {
        try
        {
            long[] keys = new long[3];
            int count = 0;
            String data = "";
            int length = "".length();
            int pos = 0;
            if (data.length() > 0) do
            {
                int start = pos;
                pos += 8;
                byte[] bytes = data.substring(start, pos).getBytes("");
                keys[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ 9173753012832869136L;
            }
            while (pos < length);
            longKeys = keys;

            // the second table is read from two consecutive chunks
            long[] keysAlt = new long[6];
            count = 0;
            data = "";
            length = "".length();
            pos = 0;
            boolean secondChunk = false;
            while (data.length() > 0)
            {
                int start = pos;
                pos += 8;
                byte[] bytes = data.substring(start, pos).getBytes("");
                keysAlt[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ 3512377766303759280L;
                if (pos >= length)
                {
                    if (secondChunk)
                    {
                        break;
                    }
                    data = "";
                    length = "".length();
                    pos = 0;
                    secondChunk = true;
                }
            }
            longKeysAlt = keysAlt;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    // cached lookup of a decoded long constant
    private static long decodeLong(int id, long key)
    {
        // The index is masked to 15 bits; it must land within the six slots of longCache and
        // longKeysAlt.
        int i = (id ^ ((int) key) ^ 24549) & 32767;
        if (longCache[i] == null)
        {
            longCache[i] = new Long(longKeysAlt[i] ^ key);
        }
        return longCache[i].longValue();
    }

    /**
     * The unchecked generic cast lets any Throwable, checked ones included, propagate without a
     * throws clause. Declaring a RuntimeException return lets callers write throw rethrow(t) so
     * the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
