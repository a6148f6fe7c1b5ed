/*
 * Runs a singleton list screen that draws over the screen it was opened from. It shows either a
 * list of Profile entries with an icon (mode 0) or, when Config3.state is 25, two fixed button
 * rows (mode 1). open stores the parent and calls setupView, which loads the icon, picks the mode
 * and computes layout; it then installs soft-key ActionItems whose numbers 1, 2 and 0 match the
 * cases handled by showItem. update switches state between the rows (0) and an info panel (1), and
 * onHide moves the marquee offset of the selected text and reassigns soft keys. paint draws
 * according to mode and state, reading shared statics from GameCanvas, FontMetrics, MenuView and
 * LevelSelectScreen.ready.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class ItemListScreen3 extends BaseScreen {

    public static ItemListScreen3 instance;

    /**
     * Screen painted underneath this one and reshown by the back command.
     */
    private BaseScreen parent;

    /**
     * Profile entries shown in list mode; stays null until setItems runs, and layoutItems does
     * nothing while it is null.
     */
    Vector items;

    /**
     * Row icon, loaded by setupView only while null and cleared again by the back command.
     */
    private Image image;

    private ActionItem primaryItem;
    private ActionItem altItem;
    private ActionItem thirdItem;

    /**
     * 0 shows the Profile list, 1 shows the two button rows; set by setupView from Config3.state.
     */
    private int mode = 0;

    /**
     * 0 shows the rows, 1 shows the info panel; flipped by toggleMode.
     */
    private int state = 0;

    private int originX;
    private int originY;
    private int width;
    private int height;

    private int rowHeight;

    /**
     * Horizontal marquee offset of the selected row's text, moved by scrollStep in onHide.
     */
    private int scrollOffset;
    private int scrollStep;

    /**
     * Six-entry table filled by the static block; entries 1, 3, 4 and 5 are read below, with entry
     * 5 used as the image name passed to ImageArchive.getImage.
     */
    private static final String[] strings;

    /**
     * Fill colour for the selected row in ready mode; the int cast in drawItems passes only its
     * low 32 bits to setColor.
     */
    private static final long highlightColor = 0x5ad2d80cbe4c448L ^ 0x42b7e98dcb3e605fL;

    // The strings are stored as two length-prefixed, XOR-masked blocks and unmasked once at class load.
    static {
        final String[] decoded = new String[6];
        int count = 0;

        String blob = "";
        int blobLength = blob.length();
        int partLength = 7;
        int pos = -1;
        // Each block is a run of pieces. The first piece has the fixed length set above, and the
        // character after each piece gives the next piece's length; pos starts at -1, so the
        // increment at the top lands on index 0 and later skips over each length character.
        while (blob.length() > 0) {
            pos++;
            decoded[count++] = decode(blob.substring(pos, pos + partLength), 51);
            pos += partLength;
            if (pos >= blobLength) {
                break;
            }
            partLength = blob.charAt(pos);
        }

        blob = "";
        blobLength = blob.length();
        partLength = 10;
        pos = -1;
        while (blob.length() > 0) {
            pos++;
            decoded[count++] = decode(blob.substring(pos, pos + partLength), 62);
            pos += partLength;
            if (pos >= blobLength) {
                break;
            }
            partLength = blob.charAt(pos);
        }

        strings = decoded;
    }

    /**
     * Unmasks text one character at a time. The key cycles through seven constants by index modulo
     * 7 and is XORed with seed, so index 9 uses the case-2 constant. Interning makes equal results
     * share one String instance.
     */
    private static String decode(final String text, final int seed) {
        final char[] chars = text.toCharArray();
        int index = 0;
        do {
            final int key;
            switch (index % 7) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 56;
                    break;
                case 4:
                    key = 33;
                    break;
                case 5:
                    key = 15;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * scrollStep starts at -1, so the marquee first moves long text to the left.
     */
    public ItemListScreen3() {
        new Position(0, 1);
        scrollOffset = 0;
        scrollStep = -1;
    }

    /**
     * Lazily creates the shared instance; args is ignored.
     */
    public static ItemListScreen3 getInstance(final Object[] args) {
        if (instance == null) {
            instance = new ItemListScreen3();
        }
        return instance;
    }

    /**
     * args[0] must be a BaseScreen. It becomes the screen painted underneath and reshown by the
     * back command.
     */
    public final void open(final Object[] args) {
        final BaseScreen parentScreen = (BaseScreen) args[0];

        setupView(new Object[0]);

        state = 0;
        selectedIndex = 0;
        parent = parentScreen;
        createItems(new Object[0]);
        super.onShow(new Object[0]);
    }

    /**
     * In Config3 state 25 this switches to button mode, sends a status packet with two zeros and
     * opens help before layout. computeLayout must run before FontMetrics.configure because
     * configure is given width and height. originY is copied after the ready-mode override, so in
     * ready mode the rows start just below the top bar.
     */
    public final void setupView(final Object[] args) {
        if (image == null) {
            final String imageName = StringTable.imageArchiveName;
            ImageArchive.open(new Object[]{imageName});
            final String path = strings[5];
            image = ImageArchive.getImage(new Object[]{path});
            // The archive is released right after the single image is taken from it.
            ImageArchive.release(new Object[0]);
        }
        String label;
        if (Config3.state == 25) {
            mode = 1;
            label = StringTable.titles[1];

            final PacketWriter writer = PacketWriter.getInstance(new Object[0]);
            final Object[] packetArgs = {new Integer(0), new Integer(0)};
            writer.sendStatus(packetArgs);

            GameCanvas.openHelp(new Object[0]);
        } else {
            label = StringTable.titles[0];
            mode = 0;
        }

        computeLayout(new Object[0]);

        final FontMetrics list = FontMetrics.getInstance(new Object[0]);
        final int w = width;
        final int h = height;
        final Object[] scrollArgs = {label, new Integer(w), new Integer(h), new Integer(2)};
        list.configure(scrollArgs);

        if (LevelSelectScreen.ready) {
            FontMetrics.getInstance(new Object[0]).originY = 25 + barHeight + 1;
        }
        originY = FontMetrics.getInstance(new Object[0]).originY;

        layoutItems(new Object[0]);
    }

    /**
     * args[0] is the row and args[1] a confirm flag. Confirming the row that is already selected
     * runs the down soft key, or the left one if there is no down key, before the base class
     * handles the selection.
     */
    public final void selectIndex(final Object[] args) {
        final int intValue = (int) args[0];
        final boolean booleanValue = (boolean) args[1];
        if (booleanValue && selectedIndex == intValue) {
            if (downItem != null) {
                downItem.execute(new Object[0]);
            } else if (leftItem != null) {
                leftItem.execute(new Object[0]);
            }
        }
        final Object[] superArgs = {new Integer(intValue), new Boolean(booleanValue)};
        super.selectIndex(superArgs);
    }

    public final void showItem(final Object[] args) {
        final int command = (int) args[0];
        ((Integer) args[1]).intValue();

        switch (command) {
            case 100: {
                try {
                    // An empty field sends nothing; text that is not a number is caught below.
                    if (GameCanvas.hudScreen.getText(new Object[0]).equals("")) {
                        return;
                    }
                    final int value = Integer.parseInt(
                        GameCanvas.hudScreen.getText(new Object[0]));

                    final PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    // The second value is 1 when the first row is selected and 0 otherwise.
                    final Object[] packetArgs = {new Integer(value), new Integer(selectedIndex == 0 ? 1 : 0)};
                    writer.sendStatus(packetArgs);

                    GameCanvas.openHelp(new Object[0]);
                } catch (Exception e) {
                    // Input that is not a number is ignored.
                }
                break;
            }
            case 1:
            case 2: {
                // In button mode both commands open an input prompt; the 100 passed here is the
                // command value handled by the case above.
                if (mode != 0) {
                    final MessageScreen messages = GameCanvas.hudScreen;
                    final String title = StringTable.inputPrompt;
                    final Object[] messageArgs = {title, new Integer(100), new Integer(1)};
                    messages.showMessage(messageArgs);
                    break;
                }
                // In list mode the selected Profile's path decides the action; the branches are
                // tried in order and the first marker found wins.
                final Profile profile = (Profile) items.elementAt(selectedIndex);
                // A path with the submenu marker gets the version filled into its label and opens
                // a submenu whose TextAction holds this screen and that label.
                if (profile.path.indexOf(StringTable.subMenuMarker) != -1) {
                    final RecordSource font = GameCanvas.fontSmall;
                    final String pathA = profile.path;
                    final String sep1 = StringTable.versionPlaceholder;
                    final String folder = DebugToDeath.config.version;
                    final Object[] labelArgs = {pathA, sep1, folder};
                    final String label = font.label(labelArgs);

                    final String cmd = StringTable.subMenuTitle;
                    final TextAction action = new TextAction(this, label);
                    final Object[] subArgs = {cmd, action};
                    GameCanvas.openSubMenu(subArgs);
                } else if (profile.path.indexOf("") != -1) {
                    final int idx1 = profile.path.indexOf("");
                    final String path1 = profile.path.substring(0,
                        idx1 + "".length());

                    final RecordSource font = GameCanvas.fontSmall;
                    final String path2 = profile.path;
                    final String sep1 = "";
                    final Object[] labelArgs = {path2, path1, sep1};
                    final String label = font.label(labelArgs);

                    final String title = profile.title;

                    // Two text inputs with modes 0 and 1 feed a MenuScreen4 form. Its confirm item
                    // runs a ServerTask holding this screen, the label and both inputs. Making the
                    // form the popup screen also makes paint stop before the rows are drawn.
                    final TextInput[] inputs = new TextInput[2];
                    inputs[0] = new TextInput();
                    inputs[1] = new TextInput();
                    final Object[] modeArgs0 = {new Integer(0)};
                    inputs[0].setInputMode(modeArgs0);
                    final Object[] modeArgs1 = {new Integer(1)};
                    inputs[1].setInputMode(modeArgs1);

                    final MenuScreen4 menu = MenuScreen4.getInstance(new Object[0]);
                    final String[][] fieldNames = StringTable.formLabels;
                    final ServerTask task = new ServerTask(this, label, inputs);
                    final ActionItem actionItem = new ActionItem(StringTable.confirmLabel, task);
                    final Object[] setupArgs = {inputs, title, fieldNames, actionItem};
                    menu.setup(setupArgs);
                    GameCanvas.popupScreen = MenuScreen4.getInstance(new Object[0]);
                } else if (profile.path.indexOf(strings[4]) != -1) {
                    // The prefix kept ends right after the strings[1] marker and is passed to
                    // font.label along with the full path.
                    final int idx1 = profile.path.indexOf(strings[1]);
                    final String path1 = profile.path.substring(0,
                        idx1 + strings[1].length());

                    final RecordSource font = GameCanvas.fontSmall;
                    final String path2 = profile.path;
                    final String sep1 = "";
                    final Object[] labelArgs = {path2, path1, sep1};
                    final String label = font.label(labelArgs);

                    // The label goes out as a string in a PacketWriter3 stream keyed -76 and is
                    // flushed at once.
                    final PacketWriter3 report = PacketWriter3.getInstance(new Object[0]);
                    final Object[] reportKeyArgs = {new Integer(-76)};
                    report.createStream(reportKeyArgs);
                    final Object[] reportValArgs = {label};
                    report.writeString(reportValArgs);
                    report.flushPacket(new Object[0]);

                    GameCanvas.openHelp(new Object[0]);
                } else {
                    // Any other path opens help first and then sends the profile's url through
                    // DebugReporter under key -91.
                    GameCanvas.openHelp(new Object[0]);

                    final DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
                    final String url = profile.url;
                    final Object[] keyArgs = {new Integer(-91)};
                    reporter.begin(keyArgs);
                    final Object[] valArgs = {url};
                    reporter.writeString(valArgs);
                    reporter.end(new Object[0]);
                }
                break;
            }
            // Back command: clears the grid's dirty flag, reshows the parent and drops the icon so
            // setupView reloads it next time.
            case 0:
                GameCanvas.gridSelector.dirty = false;
                parent.onShow(new Object[0]);
                image = null;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the three soft-key items with numbers 1, 2 and 0. onHide later clears or swaps the
     * left and down slots depending on state and Config3.state, while the right slot keeps the
     * back item.
     */
    public final void createItems(final Object[] args) {
        primaryItem = new ActionItem(StringTable.titles[0], 1);
        leftItem = primaryItem;

        altItem = new ActionItem(StringTable.altLabel, 2);
        downItem = altItem;

        thirdItem = new ActionItem(StringTable.backLabel, 0);
        rightItem = thirdItem;
    }

    /**
     * Draw order: the ready-mode header, then the parent screen. Drawing stops there if the
     * MenuScreen4 form is the popup; otherwise the content box is clipped and the info panel
     * and/or rows are drawn, then base overlays, with drawEmptyA last.
     */
    public final void paint(final Object[] args) {
        final Graphics graphics = (Graphics) args[0];

        // busy holds the negation of BaseScreen.isBusy(), and every test below uses this local.
        final boolean busy = !BaseScreen.isBusy();

        GameCanvas.resetClip(new Object[]{graphics});

        if (LevelSelectScreen.ready) {
            GameCanvas.resourceLoader.delete(new Object[]{graphics});
            final CommandHandler2 loader = GameCanvas.resourceLoader;
            final String header = "".toUpperCase();
            final String line1 = new StringBuffer()
                .append(DebugToDeath.config.infoLines[0])
                .append(StringTable.line1Suffix)
                .toString();
            final String line2 = new StringBuffer()
                .append(DebugToDeath.config.infoLines[2])
                .append(StringTable.line2Suffix)
                .toString();
            final Object[] loaderArgs = {graphics, header, line1, line2};
            loader.fetch(loaderArgs);
        }

        // While busy in ready mode the parent screen is not painted underneath.
        if (!(LevelSelectScreen.ready && busy) && parent != null) {
            parent.paint(new Object[]{graphics});
        }

        if (MenuScreen4.instance != null
            && GameCanvas.popupScreen == MenuScreen4.instance) {
            return;
        }

        if (!LevelSelectScreen.ready) {
            FontMetrics.getInstance(new Object[0]).drawFrame(new Object[]{graphics});

            // Moves below the frame's header strip and clips to the box interior, leaving out the
            // header and twice the MenuView.itemCount margin.
            graphics.translate(0, originY + FontMetrics.colorIndex + MenuView.itemCount);
            graphics.setClip(originX + 5, 0,
                width - 10, FontMetrics.getInstance(new Object[0]).boxHeight - FontMetrics.colorIndex - 2 * MenuView.itemCount);

            if (!busy) {
                // Graphics.translate is relative, so this shifts down by originY again on top of
                // the offset above.
                graphics.translate(0, originY);
                graphics.setClip(originX + 5, 0, width - 10, height);
            }
        } else {
            graphics.translate(0, originY);
            graphics.setClip(originX + 5, 0, width - 10, height);
        }

        if (state == 1) {
            // The info panel splits the area into six equal rows and centres each line at a row
            // midpoint. For example, height 180, colorIndex 20 and itemCount 4 give (180 - 20 + 8)
            // / 6 = 28, so lines sit at y 14, 42, 70 and 98. GameScreen.flagA decides whether the
            // update row or the status row is drawn.
            final int panelHeight = (height - FontMetrics.colorIndex + (MenuView.itemCount << 1)) / 6;

            int textY = panelHeight / 2;
            RecordSource font = GameCanvas.fontTiny;
            final String versionStr = StringTable.versionLabel + DebugToDeath.config.version;
            int textX = originX + width / 2;
            Object[] fontArgs = {graphics, versionStr, new Integer(textX), new Integer(textY), new Integer(2)};
            font.open(fontArgs);

            if (!GameScreen.flagA) {
                textY = panelHeight / 2 + panelHeight;
                font = GameCanvas.fontTiny;
                final String updateMsg = StringTable.updateLabel + strings[3] + DebugToDeath.config.updateInfo;
                textX = originX + width / 2;
                fontArgs = new Object[]{graphics, updateMsg, new Integer(textX), new Integer(textY), new Integer(2)};
                font.open(fontArgs);
            }

            textY = panelHeight / 2 + (panelHeight << 1);
            font = GameCanvas.fontTiny;
            final String regCode = DebugToDeath.config.infoLines[2] + StringTable.line2Suffix;
            textX = originX + width / 2;
            fontArgs = new Object[]{graphics, regCode, new Integer(textX), new Integer(textY), new Integer(2)};
            font.open(fontArgs);

            if (GameScreen.flagA) {
                textY = panelHeight / 2 + panelHeight * 3;
                font = GameCanvas.fontTiny;
                final String status = MainScreen.getStatusText(new Object[0]);
                textX = originX + width / 2;
                fontArgs = new Object[]{graphics, status, new Integer(textX), new Integer(textY), new Integer(2)};
                font.open(fontArgs);
            }
        }

        // Rows are skipped only when the info panel shows and busy is true. The -scrollY shift
        // scrolls the rows, and in list mode the buttons are added only when busy is false.
        if (state != 1 || !busy) {
            graphics.translate(0, -GridSelector.scrollY);

            if (mode == 0) {
                drawItems(new Object[]{graphics});
                if (!busy) {
                    drawButtons(new Object[]{graphics});
                }
            } else {
                drawButtons(new Object[]{graphics});
            }
        }

        // Base overlays are skipped only when an overlay screen exists and the game menu is
        // visible.
        if (GameCanvas.overlayScreen == null || !GameMenu.visible) {
            super.paint(new Object[]{graphics});
        }

        GameCanvas.drawEmptyA(new Object[]{graphics});
    }

    /**
     * Nothing is switched in ready mode. Key slots 4 and 6 switch between the rows and the info
     * panel, and so does a tap on the header strip at FontMetrics.originY that spans the screen
     * width and is colorIndex high. The tap flag is cleared once it is used.
     */
    public final void update(final Object[] args) {
        super.update(new Object[0]);

        if (LevelSelectScreen.ready) {
            return;
        }

        if (GameCanvas.pressedKeys[4]
            || GameCanvas.pressedKeys[6]) {
            toggleMode(new Object[0]);
        }

        if (GameCanvas.pointerPressedFlag) {
            final int y = FontMetrics.getInstance(new Object[0]).originY;
            final int w = GameCanvas.screenWidth;
            final byte h = FontMetrics.colorIndex;
            final Object[] pointerArgs = {new Integer(0), new Integer(y), new Integer(w), new Integer(h)};
            if (GameCanvas.isPointerInRect(pointerArgs)) {
                GameCanvas.pointerPressedFlag = false;
                toggleMode(new Object[0]);
            }
        }
    }

    /**
     * Entering the info panel removes the left soft key and shows titles[2]; leaving restores the
     * mode's own title. The new title and state are passed to FontMetrics.setSelection.
     */
    private void toggleMode(final Object[] args) {
        String newTitle;
        if (state == 0) {
            state = 1;
            leftItem = null;
            newTitle = StringTable.titles[2];
        } else {
            newTitle = (mode == 1)
                ? StringTable.titles[1]
                : StringTable.titles[0];
            state = 0;
        }

        final Object[] selectArgs = {newTitle, new Integer(state)};
        FontMetrics.getInstance(new Object[0]).setSelection(selectArgs);
    }

    public final void onKey(final Object[] args) {
        ((Integer) args[0]).intValue();
    }

    /**
     * Forwards to the parent, then moves the marquee for the selected text and reassigns soft
     * keys.
     */
    public final void onHide(final Object[] args) {
        if (parent != null) {
            parent.onHide(new Object[0]);
        }

        int textWidth;
        // Measures the selected row's text: the Profile title in list mode, the button label in
        // button mode.
        if (mode == 0) {
            final Profile profile = (Profile) items.elementAt(selectedIndex);
            final RecordSource font = GameCanvas.fontSmall;
            final String title = profile.title;
            final Object[] textArgs = {title};
            textWidth = font.count(textArgs);
        } else {
            final RecordSource font = GameCanvas.fontSmall;
            final String label = StringTable.buttonLabels[selectedIndex];
            final Object[] textArgs = {label};
            textWidth = font.count(textArgs);
        }

        // Text wider than width - 20 bounces between 0 and -(textWidth - (width - 30)). For
        // example, width 100 and textWidth 120 move the text left to -50, then right until the
        // offset passes 0. Narrower text is held at 0.
        if (textWidth > width - 20) {
            scrollOffset += scrollStep;
            if (scrollOffset <= -(textWidth - (width - 30))) {
                scrollStep = 1;
            }
            if (scrollOffset > 0) {
                scrollStep = -1;
            }
        } else {
            scrollOffset = 0;
        }

        // In the row state the left slot gets the primary item, or in Config3 state 25 the down
        // slot gets the alternate item instead; the info panel has neither.
        if (state == 0) {
            if (Config3.state != 25) {
                leftItem = primaryItem;
                downItem = null;
            } else {
                leftItem = null;
                downItem = altItem;
            }
        } else {
            leftItem = null;
            downItem = null;
        }
    }

    /**
     * Draws the two fixed button rows from StringTable.buttonLabels, 5 pixels below the top, and
     * shifts only the selected label by scrollOffset. For example, rowHeight 30 and pressedKey 12
     * put row 1's text at y = 30 + 5 + 15 - 6 = 44.
     */
    private void drawButtons(final Object[] args) {
        final Graphics graphics = (Graphics) args[0];

        for (int i = 0; i < 2; i++) {
            if (!hideSelection && i == selectedIndex) {
                final CommandHandler2 loader = GameCanvas.resourceLoader;
                final int x = originX + 3 * MenuView.scale;
                final int y = i * rowHeight + 5;
                final int w = width - 6 * MenuView.scale;
                final int h = rowHeight;
                final Object[] loaderArgs = {graphics, new Integer(x), new Integer(y), new Integer(w), new Integer(h)};
                loader.yieldTurn(loaderArgs);
            }

            final RecordSource font = GameCanvas.fontSmall;
            final String text = StringTable.buttonLabels[i];
            final int baseX = originX + 10;
            final int offsetX = (selectedIndex == i) ? scrollOffset : 0;
            final int baseY = i * rowHeight + 5;
            final int offsetY = (rowHeight / 2) - MenuView.pressedKey / 2;
            final Object[] fontArgs = {
                graphics,
                text,
                new Integer(baseX + offsetX),
                new Integer(baseY + offsetY),
                new Integer(0)
            };
            font.open(fontArgs);
        }
    }

    /**
     * Sets up the shared GridSelector for the rows. In Config3 state 25 it counts two rows, since
     * the buttons are drawn instead of the profiles. The top moves below the header only outside
     * ready mode, and the visible height leaves room for the header and margins.
     */
    private void layoutItems(final Object[] args) {
        if (items != null) {
            int totalHeight = items.size() * rowHeight;
            int visibleItems = items.size();

            if (Config3.state == 25) {
                totalHeight = rowHeight << 1;
                visibleItems = 2;
            }

            final GridSelector grid = GameCanvas.gridSelector;
            final Object[] gridArgs = {
                new Integer(originX),
                new Integer(originY + (!LevelSelectScreen.ready
                    ? (FontMetrics.colorIndex + MenuView.itemCount) : 0)),
                new Integer(width),
                new Integer(rowHeight),
                new Integer(width),
                new Integer(totalHeight),
                new Integer(width),
                new Integer(height - (FontMetrics.colorIndex + 2 * MenuView.itemCount) - MenuView.itemCount),
                new Integer(visibleItems)
            };
            grid.configure(gridArgs);
        }
    }

    /**
     * args[0] must be a Vector of Profile. Layout is recomputed before the grid is configured, so
     * the new row count uses the current width and row height; the marquee restarts at 0 for the
     * new text.
     */
    public final void setItems(final Object[] args) {
        final Vector newItems = (Vector) args[0];
        computeLayout(new Object[0]);
        items = newItems;
        layoutItems(new Object[0]);
        scrollOffset = 0;
    }

    /**
     * Needs image and items to be set. The first pass draws highlights and icons and the second
     * draws titles, each clipped to start right of the icon column. The clip top is
     * GridSelector.scrollY because paint moved the origin up by that amount.
     */
    private void drawItems(final Object[] args) {
        final Graphics graphics = (Graphics) args[0];

        // The icon column is the image width plus 14 pixels; for example, a 16-pixel icon gives
        // 30, and the icon is centred at originX + 15.
        final int iconWidth = image.getWidth() + 14;
        final int itemCount = items.size();

        for (int i = 0; i < itemCount; i++) {
            if (i == selectedIndex
                && !hideSelection) {
                if (LevelSelectScreen.ready) {
                    graphics.setColor((int) highlightColor);
                    graphics.fillRect(originX, i * rowHeight, width - 3 * MenuView.scale, rowHeight);
                } else {
                    final CommandHandler2 loader = GameCanvas.resourceLoader;
                    final int x = originX + 6;
                    final int y = i * rowHeight;
                    final int w = width - 6 * MenuView.scale;
                    final int h = rowHeight;
                    final Object[] loaderArgs = {graphics, new Integer(x), new Integer(y), new Integer(w), new Integer(h)};
                    loader.yieldTurn(loaderArgs);
                }
            }

            final int centerX = originX + iconWidth / 2;
            final int centerY = i * rowHeight + rowHeight / 2;
            // Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, which centres the icon on that
            // point.
            graphics.drawImage(image, centerX, centerY, 3);
        }

        for (int i = 0; i < itemCount; i++) {
            final Profile item = (Profile) items.elementAt(i);
            graphics.setClip(originX + iconWidth - 3, GridSelector.scrollY,
                width - iconWidth - 2, height - (!LevelSelectScreen.ready
                    ? (FontMetrics.colorIndex + 2 * MenuView.itemCount) : 0));

            final RecordSource font = GameCanvas.fontSmall;
            final String title = item.title;
            final int textX = originX + iconWidth;
            final int textY = i * rowHeight + rowHeight / 2 - MenuView.pressedKey / 2;
            final Object[] fontArgs = {
                graphics,
                title,
                new Integer(textX),
                new Integer(textY),
                new Integer(0)
            };
            font.open(fontArgs);
        }
    }

    /**
     * Ready mode spans the screen width plus 8 and fills the height under the top bar; otherwise
     * the size comes from MenuScreen3's panel. originX centres the box on GameCanvas.centerX.
     */
    private void computeLayout(final Object[] args) {
        if (LevelSelectScreen.ready) {
            width = GameCanvas.screenWidth + 8;
            height = (GameCanvas.screenHeight - 25 - barHeight) + (MenuView.itemCount << 1);
        } else {
            width = MenuScreen3.getInstance(new Object[0]).panelWidth;
            height = MenuScreen3.getInstance(new Object[0]).panelHeight;
        }
        rowHeight = rowSpacing;
        originX = GameCanvas.centerX - width / 2;
    }
}
