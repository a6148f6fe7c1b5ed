/*
 * A paged dialog box drawn over the current screen that walks through several scripted text
 * sequences (intro, stage, hint, body, footer, summary, question, step). Each show method loads
 * its StringTable texts on first use, names the owner screen, often scrolls ScrollController to a
 * target and adds a kind -9 marker to Config3.objects, then passes its next text to
 * GameCanvas.dialogScreen.wrapLines and advances a static counter. handleAction pages through the
 * wrapped text and, on the last page, picks the next step by Config3.state or hides the box.
 * Counters, targets and flags are static, so every instance shares them; resetState zeros the
 * counters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameMenu extends MenuView {
    /**
     * Left and right inset of the box; its width is screenWidth minus twice this.
     */
    private int marginX;
    /**
     * Top of the box; layoutBox sets 0, and handleAction sets a decoded constant when hiding.
     */
    private int boxY;
    private int boxHeight;
    /**
     * Page of pages now drawn; it must stay below pages.length for layoutBox and paint.
     */
    private int pageIndex;
    /**
     * One entry per text passed to wrapLines, each holding that text's lines already wrapped to
     * the box width.
     */
    private String[][] pages;
    /**
     * Counts 0 to 7 and wraps, stepped once per paint that draws text.
     */
    public byte frameTick = 0;
    /**
     * paint and update act only while this is GameCanvas.currentScreen.
     */
    public static BaseScreen ownerScreen;
    /**
     * Next stepTexts entry showStep shows; like the other counters it is shared by every GameMenu
     * and zeroed by resetState.
     */
    public static int stepIndex;
    private String[][] stepTexts;
    private static int questionIndex;
    private String[][] questionTexts;
    /**
     * Shared across instances; false hides the action items and makes the box blink instead of
     * being drawn every frame.
     */
    public static boolean visible;
    private static int introIndex;
    private String[][] introTexts;
    public static int stageIndex;
    /**
     * Target coordinates of whichever sequence ran last; every show method stores its own array
     * here, and handleAction and openSummary read it.
     */
    private static short[] targetX;
    private static short[] targetY;
    private String[][] stageTexts;
    private String[][] hintTexts;
    private static int hintIndex;
    public static int bodyIndex;
    private static int footerIndex;
    private String[][] bodyTexts;
    private String[][] footerTexts;
    /**
     * Choices matchesChoice accepts, indexed by the step just shown.
     */
    private static byte[] expectedChoices;
    private static int summaryIndex;
    private String[][] summaryTexts;
    /**
     * Set by showFinal; while true, matchesChoice accepts any choice and showStep is no longer
     * chained from handleAction.
     */
    public static boolean completed;
    /**
     * Map selections applied by advanceIntro; the initializer leaves it empty and nothing shown
     * fills it.
     */
    private static byte[] introSelections;
    private static final long[] constantKeys;
    /**
     * Four lazily filled slots, one per constantKeys entry.
     */
    private static final Integer[] constantCache;

    // Decodes the packed constant table read by constant() and sets the initial state.
    static {
        try {
            long key = 54555499848011468L;
            long[] decoded = new long[4];
            int count = 0;
            String data = "";
            int length = "".length();
            int offset = 0;
            decodeLoop: while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = (data.length() == 0 ? new byte[8] : data.substring(start, offset).getBytes(""));
                long[] target = decoded;
                int slot = count;
                count++;
                // Packs the eight bytes big-endian: byte 0 becomes the top 8 bits and byte 7 the
                // lowest.
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                int stage = -1;
                while (true) {
                    // Each stored entry is the packed chunk XORed with the fixed key; constant()
                    // applies its own key on top of this.
                    long plain = value ^ key;
                    switch (stage) {
                        case 0:
                            target[slot] = plain;
                            // Once offset reaches length, the decoded table is published, a
                            // matching four-slot cache is allocated and every progress counter and
                            // flag gets its start value before both loops exit.
                            if (offset >= length) {
                                constantKeys = decoded;
                                constantCache = new Integer[4];
                                stepIndex = 0;
                                questionIndex = 0;
                                visible = false;
                                introIndex = 0;
                                stageIndex = 0;
                                hintIndex = 0;
                                bodyIndex = 0;
                                footerIndex = 0;
                                summaryIndex = 0;
                                completed = false;
                                introSelections = new byte[]{};
                                break decodeLoop;
                            }
                            break;
                        default:
                            target[slot] = plain;
                            if (offset >= length) {
                                data = "";
                                length = "".length();
                                offset = 0;
                                break;
                            }
                            continue decodeLoop;
                    }
                    int nextStart = offset;
                    offset += 8;
                    byte[] nextBytes = (data.length() == 0 ? new byte[8] : data.substring(nextStart, offset).getBytes(""));
                    target = decoded;
                    slot = count;
                    count++;
                    value = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48 | (nextBytes[2] & 0xffL) << 40
                            | (nextBytes[3] & 0xffL) << 32 | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
                            | (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
                    // Stage -1 marks only the first chunk; every later chunk takes the case 0
                    // path.
                    stage = 0;
                }
            }
        } catch (Throwable thrown) {
            // Passes the caught throwable on unchanged, checked ones included; rethrow itself
            // never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * completed and visible are static, so building a new menu also resets them for every other
     * instance.
     */
    public GameMenu() {
        completed = false;
        visible = true;
        marginX = 0;
        pageIndex = 0;
        // Both action items receive this menu; the down item has an empty label, the right one
        // shows StringTable.backLabel.
        downItem = new ActionItem("", new TriggerAdapter(this));
        rightItem = new ActionItem(StringTable.backLabel, new OpenPageAction(this));
    }

    public final void handleInput(Object[] args) {}

    /**
     * While the box is up over its owner screen, it swallows input meant for the screen beneath.
     */
    public final void update(Object[] args) {
        if (visible) {
            super.update(new Object[0]);
        }
        if (visible && ownerScreen == main.GameCanvas.currentScreen && main.GameCanvas.loadingScreen == null && main.GameCanvas.overlayScreen == null) {
            if (pages != null) {
                // Held-key slots 2, 4, 6 and 8 are cleared every update while text is loaded, so
                // holding those keys has no effect under the box.
                main.GameCanvas.heldKeys[8] = main.GameCanvas.heldKeys[6] = main.GameCanvas.heldKeys[4] = main.GameCanvas.heldKeys[2] = false;
            }
            // Before the last page, pending pointer press and release flags are dropped too,
            // except when MenuScreen6's instance is current.
            if (pages != null && pageIndex < pages.length - 1 && main.GameCanvas.currentScreen != MenuScreen6.getInstance(new Object[0])) {
                main.GameCanvas.pointerReleasedFlag = false;
                main.GameCanvas.pointerDown = false;
                main.GameCanvas.pointerPressedFlag = false;
            }
        }
    }

    /**
     * Sizes the box to the current page: lines times itemHeight plus padding above and below, but
     * never less than two lines' worth. With itemHeight 10 and padding 4, a one-line page gives
     * 18, raised to 28. Needs pages set and pageIndex in range.
     */
    private void layoutBox(Object[] args) {
        boxHeight = pages[pageIndex].length * MenuView.itemHeight + (MenuView.padding << 1);
        if (boxHeight < (MenuView.itemHeight << 1) + (MenuView.padding << 1)) {
            boxHeight = (MenuView.itemHeight << 1) + (MenuView.padding << 1);
        }
        boxY = 0;
    }

    public final void paint(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        boolean pressed = BaseScreen.isPressed();
        if (ownerScreen == main.GameCanvas.currentScreen && main.GameCanvas.loadingScreen == null && main.GameCanvas.overlayScreen == null) {
            main.GameCanvas.resetClip(new Object[]{graphics});
            graphics.translate(0, main.GameCanvas.scrollState);
            // A visible box is drawn every frame; a hidden one still draws when frameCounter % 20
            // is above 2, that is 17 of every 20 frames, which makes it blink.
            if (visible || main.GameCanvas.frameCounter % 20 > 2) {
                // The box spans (marginX, boxY) with width screenWidth - 2*marginX and height
                // boxHeight; one style argument comes from the decoded constant table.
                Popup.show(new Object[]{graphics, new Integer(marginX), new Integer(boxY), new Integer(main.GameCanvas.screenWidth - (marginX << 1)), new Integer(boxHeight), new Integer(constant(23614, 1612634951652034213L)), new Integer(1), new Integer(0)});
                if (pages != null && pages[pageIndex] != null) {
                    int shift = 0;
                    // A single-line page is drawn 2 pixels higher.
                    if (pages[pageIndex].length == 1) {
                        shift = 2;
                    }
                    for (int line = 0; line < pages[pageIndex].length; line++) {
                        // Each line is centred on the box's middle column; vertically the block of
                        // length*itemHeight is centred in the box and line i sits i*itemHeight
                        // lower. With boxY 0, boxHeight 40, two lines and itemHeight 10, the lines
                        // land at y 10 and 20.
                        main.GameCanvas.fontTiny.open(new Object[]{graphics, pages[pageIndex][line], new Integer(marginX + (main.GameCanvas.screenWidth - (marginX << 1)) / 2), new Integer(boxY + boxHeight / 2 - pages[pageIndex].length * MenuView.itemHeight / 2 + line * MenuView.itemHeight - shift), new Integer(2)});
                        // While BaseScreen reports a press, only the first line is drawn this
                        // frame.
                        if (pressed) {
                            break;
                        }
                    }
                    frameTick++;
                    if (frameTick >= 8) {
                        frameTick = 0;
                    }
                    // Moves the origin into map scroll coordinates for whatever is drawn
                    // afterwards: on MapScreen its scroll and offset are used, plus
                    // ScrollController's scroll while pressed; elsewhere only ScrollController's
                    // scroll.
                    if (main.GameCanvas.currentScreen == MapScreen.instance) {
                        graphics.translate(-MapScreen.scrollX + MapScreen.getInstance(new Object[0]).offsetX, -MapScreen.scrollY + MapScreen.getInstance(new Object[0]).offsetY);
                        if (pressed) {
                            graphics.translate(-ScrollController.getInstance(new Object[0]).scrollX, -ScrollController.getInstance(new Object[0]).scrollY);
                        }
                    } else {
                        graphics.translate(-ScrollController.getInstance(new Object[0]).scrollX, -ScrollController.getInstance(new Object[0]).scrollY);
                    }
                }
            }
            if (visible) {
                super.paint(new Object[]{graphics});
                // The time label shows on 4 of every 10 frames (frameCounter % 10 above 5), or on
                // every frame in the large font once stateIndex is positive.
                if (main.GameCanvas.frameCounter % 10 > 5 || main.GameCanvas.stateIndex > 0) {
                    RecordSource font = main.GameCanvas.fontMedium;
                    if (main.GameCanvas.stateIndex > 0) {
                        font = main.GameCanvas.fontLarge;
                    }
                    font.open(new Object[]{graphics, StringTable.timeLabel, new Integer(main.GameCanvas.sceneSlots[1].x + BaseScreen.screenWidth / 2), new Integer(main.GameCanvas.sceneSlots[1].y + main.GameCanvas.extraHeight / 2 - MenuView.lineHeight / 2), new Integer(2)});
                }
            }
        }
    }

    /**
     * Shows intro texts one per call on MapScreen; when introIndex reaches introSelections.length
     * + 1 it instead clears the dialog screen and pauseFlag. With the empty introSelections from
     * the initializer, the first call shows introTexts[0] and the second ends the intro.
     */
    public final void advanceIntro(Object[] args) {
        if (introIndex == introSelections.length + 1) {
            main.GameCanvas.dialogScreen = null;
            main.GameCanvas.pauseFlag = false;
        } else {
            if (introTexts == null) {
                introTexts = StringTable.configPairs(new Object[0]);
            }
            ownerScreen = MapScreen.instance;
            visible = true;
            if (introIndex < introSelections.length) {
                MapScreen.getInstance(new Object[0]).selectedIndex = introSelections[introIndex];
            }
            // The text goes to the current dialogScreen, which must be non-null and may be another
            // instance than this one.
            main.GameCanvas.dialogScreen.wrapLines(new Object[]{introTexts[introIndex]});
            introIndex++;
        }
    }

    /**
     * Turns each text into one page of wrapped lines, keeping a 35-tile allowance off the box's
     * inner width, then resizes the box. pageIndex is not reset here, so it must already fit the
     * new page count; a new menu starts at 0 and showFinal resets it.
     */
    private void wrapLines(Object[] args) {
        String[] texts = (String[]) args[0];
        pages = new String[texts.length][];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = main.GameCanvas.fontTiny.names(new Object[]{texts[i], new Integer(main.GameCanvas.screenWidth - (marginX << 1) - 35 * MenuView.tileSize)});
        }
        layoutBox(new Object[0]);
        visible = true;
    }

    /**
     * Stage sequence for MainScreen: step 0 only shows text, steps 1 and 2 scroll to targetX times
     * tileSize (y 20 tiles), pause scrolling and add a marker at (targetX, 50); when stageIndex
     * reaches 3, the final text at (288, 150) is shown instead.
     */
    public final void showStage(Object[] args) {
        if (stageTexts == null) {
            stageTexts = StringTable.optionPairs(new Object[0]);
        }
        ownerScreen = MainScreen.instance;
        targetX = new short[]{180, 312, 720};
        // Empty, so in state 9 matchesChoice is false until completed is set.
        expectedChoices = new byte[]{};
        if (stageIndex != 0) {
            if (stageIndex == targetX.length) {
                showFinal(new Object[]{new Integer(288), new Integer(150)});
                return;
            }
            ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(targetX[stageIndex] * MenuView.tileSize), new Integer(20 * MenuView.tileSize)});
            ScrollController.paused = true;
        }
        if (stageIndex != 0) {
            MapObject marker = new MapObject(-9, targetX[stageIndex], 50, 20);
            Config3.objects.addElement(marker);
            Config3.sortObjects(new Object[]{Config3.objects});
        }
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{stageTexts[stageIndex]});
        stageIndex++;
    }

    /**
     * Hint sequence, same shape as showStage with its own three targets and its final at (640,
     * 150); step 0's marker is added by handleAction when its last page comes up.
     */
    public final void showHint(Object[] args) {
        if (hintTexts == null) {
            hintTexts = StringTable.listPairs(new Object[0]);
        }
        ownerScreen = MainScreen.instance;
        targetX = new short[]{865, 445, 95};
        expectedChoices = new byte[]{};
        if (hintIndex != 0) {
            if (hintIndex == targetX.length) {
                showFinal(new Object[]{new Integer(640), new Integer(150)});
                return;
            }
            ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(targetX[hintIndex] * MenuView.tileSize), new Integer(20 * MenuView.tileSize)});
            ScrollController.paused = true;
            MapObject marker = new MapObject(-9, targetX[hintIndex], 50, 20);
            Config3.objects.addElement(marker);
            Config3.sortObjects(new Object[]{Config3.objects});
        }
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{hintTexts[hintIndex]});
        hintIndex++;
    }

    /**
     * Returns true once completed; otherwise Config3.state picks a sequence (9 stage, 23 hint, 25
     * body, 57 question) and the choice must equal expectedChoices at that counter minus one, the
     * step just shown, since each show method increments after showing. After the first
     * showQuestion, questionIndex is 1, so only choice 56 matches.
     */
    public static boolean matchesChoice(Object[] args) {
        int choice = ((Integer) args[0]).intValue();
        if (completed) {
            return true;
        }
        switch (Config3.state) {
            case 9:
                if (stageIndex - 1 < expectedChoices.length && choice == expectedChoices[stageIndex - 1]) {
                    return true;
                }
                break;
            case 23:
                if (hintIndex - 1 < expectedChoices.length && choice == expectedChoices[hintIndex - 1]) {
                    return true;
                }
                break;
            case 25:
                if (bodyIndex <= expectedChoices.length && choice == expectedChoices[bodyIndex - 1]) {
                    return true;
                }
                break;
            case 57:
                if (questionIndex <= expectedChoices.length && choice == expectedChoices[questionIndex - 1]) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Body sequence on the given screen: step 0 allocates six zeroed target slots and empty
     * choices, step 1 first clears earlier markers, and every step adds a marker at its target,
     * scrolls there (y 20 tiles) and pauses scrolling. When bodyIndex reaches the text count, the
     * final at (170, 150) is shown.
     */
    public final void showBody(Object[] args) {
        BaseScreen screen = (BaseScreen) args[0];
        if (bodyTexts == null) {
            bodyTexts = StringTable.sectionPairs(new Object[0]);
        }
        ownerScreen = screen;
        if (bodyIndex == 0) {
            targetX = new short[6];
            targetY = new short[6];
            expectedChoices = new byte[]{};
        } else if (bodyIndex == bodyTexts.length) {
            showFinal(new Object[]{new Integer(170), new Integer(150)});
            return;
        }
        if (bodyIndex == 1) {
            clearMarkers(new Object[0]);
        }
        MapObject marker = new MapObject(-9, targetX[bodyIndex], targetY[bodyIndex], 20);
        Config3.objects.addElement(marker);
        Config3.sortObjects(new Object[]{Config3.objects});
        ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(targetX[bodyIndex] * MenuView.tileSize), new Integer(20 * MenuView.tileSize)});
        ScrollController.paused = true;
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{bodyTexts[bodyIndex]});
        bodyIndex++;
    }

    /**
     * Only shows the next footer text: no owner change, marker or scrolling.
     */
    public final void showFooter(Object[] args) {
        if (footerTexts == null) {
            footerTexts = StringTable.headerPairs(new Object[0]);
        }
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{footerTexts[footerIndex]});
        footerIndex++;
    }

    /**
     * Summary sequence on GameScreen: step 0 builds five targets from the first spawn point (tile
     * coordinates times tileSize plus 12), the exit position, spareA/spareB, levelInfo offsets
     * (offsetY in the x list, offsetX in the y list) and the entry position.
     */
    private void showSummary(Object[] args) {
        if (summaryTexts == null) {
            summaryTexts = StringTable.summaryPairs(new Object[0]);
        }
        ownerScreen = GameScreen.instance;
        if (summaryIndex == 0) {
            targetX = new short[]{(short) (GameScreen.getInstance(new Object[0]).spawnPoints[0].x * Config3.tileSize + 12), (short) (GameScreen.exitPos.x + 12), (short) GameScreen.spareA,
                    (short) GameScreen.levelInfo.offsetY, (short) (GameScreen.entryPos.x + 12)};
            targetY = new short[]{(short) (GameScreen.getInstance(new Object[0]).spawnPoints[0].y * Config3.tileSize + 12), (short) (GameScreen.exitPos.y + 12), (short) GameScreen.spareB,
                    (short) GameScreen.levelInfo.offsetX, (short) (GameScreen.entryPos.y + 12)};
        }
        // Summary steps 0-2 share the first target; later steps map onto the following ones.
        int slot = summaryIndex;
        if (slot < 3) {
            slot = 0;
        } else if (slot == 3) {
            slot = 1;
        } else if (slot == 4) {
            slot = 2;
        } else if (slot == 5) {
            slot = 3;
        } else if (slot == 6) {
            slot = 4;
        }
        // Markers go down only for steps 0-2, 4 and 5; steps 3 and 6 only scroll to their target.
        if (summaryIndex < 3 || summaryIndex == 4 || summaryIndex == 5) {
            MapObject marker = new MapObject(-9, targetX[slot], targetY[slot], 20);
            Config3.objects.addElement(marker);
            Config3.sortObjects(new Object[]{Config3.objects});
        }
        // Scrolls to the target's x times tileSize at a fixed height of 36 tiles.
        ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(targetX[slot] * MenuView.tileSize), new Integer(36 * MenuView.tileSize)});
        ScrollController.paused = true;
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{summaryTexts[summaryIndex]});
        summaryIndex++;
        // Clears GameScreen's active unit on every summary step.
        GameScreen.getInstance(new Object[0]).activeUnit = null;
    }

    /**
     * Question sequence: step 0 sets one target (192) and expected choice 56, puts a marker at
     * (204, 135) and scrolls to x 204 unscaled and y 130 tiles; later steps only pause scrolling,
     * and at the end the final at (180, 240) is shown.
     */
    public final void showQuestion(Object[] args) {
        BaseScreen screen = (BaseScreen) args[0];
        if (questionTexts == null) {
            questionTexts = StringTable.questionPairs(new Object[0]);
        }
        ownerScreen = screen;
        if (questionIndex == 0) {
            targetX = new short[]{192};
            expectedChoices = new byte[]{56};
            MapObject marker = new MapObject(-9, targetX[questionIndex] + 12, 135, 20);
            Config3.objects.addElement(marker);
            Config3.sortObjects(new Object[]{Config3.objects});
            ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(targetX[questionIndex] + 12), new Integer(130 * MenuView.tileSize)});
        } else {
            if (questionIndex == questionTexts.length) {
                showFinal(new Object[]{new Integer(180), new Integer(240)});
                return;
            }
            ScrollController.paused = true;
        }
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{questionTexts[questionIndex]});
        questionIndex++;
    }

    /**
     * Step sequence on MainScreen: step 0 sets expected choice 56; steps 1-3 scroll to target
     * stepIndex-1 scaled by tileSize, pause scrolling and mark it; step 4 and later resume
     * scrolling. When stepIndex reaches the text count, the final at (170, 170) is shown.
     */
    public final void showStep(Object[] args) {
        if (stepTexts == null) {
            stepTexts = StringTable.keyPairs(new Object[0]);
        }
        ownerScreen = MainScreen.instance;
        if (stepIndex == 0) {
            expectedChoices = new byte[]{56};
        } else {
            if (stepIndex == stepTexts.length) {
                showFinal(new Object[]{new Integer(170), new Integer(170)});
                return;
            }
            if (stepIndex < 4) {
                targetX = new short[]{12, 480, 230};
                targetY = new short[]{110, 110, 12};
                ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(targetX[stepIndex - 1] * MenuView.tileSize), new Integer(targetY[stepIndex - 1] * MenuView.tileSize)});
                ScrollController.paused = true;
                MapObject marker = new MapObject(-9, targetX[stepIndex - 1], targetY[stepIndex - 1], 20);
                Config3.objects.addElement(marker);
                Config3.sortObjects(new Object[]{Config3.objects});
            } else {
                ScrollController.paused = false;
            }
        }
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{stepTexts[stepIndex]});
        stepIndex++;
    }

    // Removes every marker object of kind -9.
    private static void clearMarkers(Object[] args) {
        for (int i = 0; i < Config3.objects.size(); i++) {
            Scale drawable;
            // flags 1 identifies MapObject entries, so the cast to read kind only happens for
            // them.
            if ((drawable = (Scale) Config3.objects.elementAt(i)).flags == 1 && ((MapObject) drawable).kind == -9) {
                Config3.objects.removeElement(drawable);
                // Removing shifts the next element into slot i, so i steps back to check it too.
                i--;
            }
        }
    }

    /**
     * Ends a sequence: resets paging for the new text, sets completed, replaces every marker with
     * one at (x, y), scrolls there in tile units and pauses scrolling, then shows
     * StringTable.defaultList.
     */
    private void showFinal(Object[] args) {
        int x = ((Integer) args[0]).intValue();
        int y = ((Integer) args[1]).intValue();
        pageIndex = 0;
        completed = true;
        clearMarkers(new Object[0]);
        MapObject marker = new MapObject(-9, x, y, 20);
        Config3.objects.addElement(marker);
        Config3.sortObjects(new Object[]{Config3.objects});
        ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(x * MenuView.tileSize), new Integer(y * MenuView.tileSize)});
        ScrollController.paused = true;
        String[] lines = StringTable.defaultList(new Object[0]);
        main.GameCanvas.dialogScreen.wrapLines(new Object[]{lines});
    }

    /**
     * Opens the next summary step in a new GameMenu, using the same index-to-target mapping as
     * showSummary for steps 0-4; the bound check runs against whatever targetX the last show
     * method stored.
     */
    public static void openSummary(Object[] args) {
        int slot = summaryIndex;
        if (slot < 3) {
            slot = 0;
        } else if (slot == 3) {
            slot = 1;
        } else if (slot == 4) {
            slot = 2;
        }
        if (slot < targetX.length) {
            (main.GameCanvas.dialogScreen = new GameMenu()).showSummary(new Object[0]);
        }
    }

    /**
     * Only clears the shared flag, hiding whichever instance is shown.
     */
    public static void dismiss(Object[] args) {
        visible = false;
    }

    /**
     * Sets pauseFlag and restarts every sequence; targetX, expectedChoices and loaded texts stay
     * as they are.
     */
    public static void resetState(Object[] args) {
        main.GameCanvas.pauseFlag = true;
        summaryIndex = 0;
        bodyIndex = 0;
        stepIndex = 0;
        stageIndex = 0;
        introIndex = 0;
        questionIndex = 0;
        hintIndex = 0;
        footerIndex = 0;
        completed = false;
        visible = false;
    }

    /**
     * Advances the given menu by one page; pages must be set.
     */
    static void handleAction(Object[] args) {
        GameMenu menu = (GameMenu) args[0];
        boolean released = BaseScreen.isReleased();
        if (menu.pageIndex < menu.pages.length - 1) {
            menu.pageIndex++;
            visible = true;
            menu.layoutBox(new Object[0]);
            // In state 23, reaching the last page of hint step 1 scrolls to targetX[0] unscaled at
            // y 20, pauses scrolling and marks that spot.
            if (Config3.state == 23) {
                if (hintIndex == 1 && menu.pageIndex == menu.pages.length - 1) {
                    ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(targetX[0]), new Integer(20)});
                    ScrollController.paused = true;
                    MapObject marker = new MapObject(-9, targetX[hintIndex - 1], 50, 20);
                    Config3.objects.addElement(marker);
                    Config3.sortObjects(new Object[]{Config3.objects});
                    return;
                }
            } else if (Config3.state == 9 && stageIndex == 1 && menu.pageIndex == menu.pages.length - 1) {
                menu.showStage(new Object[0]);
                return;
            }
        } else if (menu.pageIndex == menu.pages.length - 1) {
            // On the last page scrolling resumes, then the state decides what follows.
            ScrollController.paused = false;
            if (100 == Config3.state) {
                main.GameCanvas.dialogScreen = null;
                return;
            }
            // On MapScreen once every intro text has been shown, advanceIntro takes over.
            if (main.GameCanvas.currentScreen == MapScreen.instance && menu.introTexts != null && introIndex == menu.introTexts.length) {
                menu.advanceIntro(new Object[0]);
                return;
            }
            modeChecks: {
                if (Config3.state == 24) {
                    // In state 24, summary steps 3-6 replace the dialog with a new menu showing
                    // the next step; at step 7, a visible unfinished run shows the final at (470,
                    // 168).
                    if (summaryIndex == 3 || summaryIndex == 4 || summaryIndex == 5 || summaryIndex == 6) {
                        clearMarkers(new Object[0]);
                        (main.GameCanvas.dialogScreen = new GameMenu()).showSummary(new Object[0]);
                        visible = true;
                        return;
                    }
                    if (summaryIndex == 7 && visible && !completed) {
                        menu.showFinal(new Object[]{new Integer(470), new Integer(168)});
                        return;
                    }
                } else {
                    if (Config3.state == 25) {
                        // In state 25 the dialog screen is cleared only when bodyIndex is one
                        // short of the body text count; the box then hides below in every case.
                        if (bodyIndex != menu.bodyTexts.length - 1) {
                            break modeChecks;
                        }
                        main.GameCanvas.dialogScreen = null;
                        if (released) {
                            break modeChecks;
                        }
                    }
                    // In state 13 paging restarts and, until completed, the next step is shown.
                    if (Config3.state == 13) {
                        menu.pageIndex = 0;
                        if (!completed) {
                            menu.showStep(new Object[0]);
                            return;
                        }
                    }
                }
            }
            // Every last-page case that does not return ends here: the box is moved to a decoded
            // constant position and hidden.
            menu.boxY = constant(9990, 5311303424222805404L);
            visible = false;
        }
    }

    // Looks up a decoded constant, caching it on first use.
    private static int constant(int id, long key) {
        // The slot comes from id XOR the key's low 15 bits XOR 0x1a9b and must land in 0-3, the
        // size of both tables.
        int index = id ^ (int) (key & 0x7fffL) ^ 0x1a9b;
        if (constantCache[index] == null) {
            // The cached value is the stored entry XORed with the same key, truncated to int.
            constantCache[index] = new Integer((int) (constantKeys[index] ^ key));
        }
        return constantCache[index].intValue();
    }

    /**
     * The unchecked cast lets any throwable, checked ones included, be thrown without being
     * declared; it never returns, so callers write throw rethrow(...) only to satisfy the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
