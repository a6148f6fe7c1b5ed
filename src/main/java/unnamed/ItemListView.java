/*
 * Shows a popup list of ActionItems, either as a horizontal strip (showItems) or as a vertical
 * list (showItemsAligned). While shown it installs itself as GameCanvas.loadingScreen. update
 * turns key presses, taps and drags into selection, scroll targets and fling speed. onHide
 * advances the slide-in, fling and spring-scroll animation. paint draws whichever layout the open
 * flag selects. Choosing an item removes the popup and goes through activateSelected, which calls
 * the item's handler, then its listener, and otherwise the current screen's handleAction. Leaving
 * without a choice calls the static listener.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ItemListView extends EmptyCanvas {

    /**
     * The single shared instance, built lazily by getInstance.
     */
    private static ItemListView instance;
    /**
     * ActionItems being shown; set by both show methods and read by index in activateSelected and
     * paint.
     */
    private Vector items;
    /**
     * Index of the highlighted item; clampSelection resets it to 0 whenever it falls outside
     * 0..count-1.
     */
    private int selected;
    private int firstVisible;
    public int left;
    public int top;
    public int width;
    /**
     * Panel height in pixels: one item band plus margins for the strip, or rows times rowHeight
     * plus 4 for the list.
     */
    public int height3;
    /**
     * Top y of the vertical list's drawing and hit area.
     */
    private int cursorY;
    public int itemHeight;
    public static TileSheet activeView = null;
    /**
     * True only after showItems, so it selects the horizontal strip in update (deltaX, pointerX)
     * and in paint; showItemsAligned and both ways of closing set it false.
     */
    private boolean open = false;
    /**
     * scrollTarget is where scrolling is headed, and scrollPos is the offset actually drawn;
     * onHide eases scrollPos toward scrollTarget.
     */
    private int scrollTarget;
    private int scrollPos;
    /**
     * Carries the remainder of the spring step between onHide calls, in sixteenths of a pixel.
     */
    private int scrollSpeed;
    private int scrollDelta;
    /**
     * Largest in-range scroll offset; never below 0, and drags past 0 or past it are damped.
     */
    private int maxScroll;
    /**
     * Vertical offset added in paint; it starts at screenHeight so the panel slides up, and onHide
     * halves it toward 0.
     */
    private int slideOffset;
    private int count = 0;
    private static ActionItem hoverItem = null;
    /**
     * Called when the popup is dismissed without a choice; both show methods reset it to null, so
     * it must be set after showing.
     */
    public static TaskHandler listener;
    /**
     * Optional entity id for each row, drawn as an icon before the label, where -1 means no icon;
     * reset to null by both show methods.
     */
    public static short[] itemFlags;
    /**
     * Fling velocity in tenths of a pixel per onHide call, e.g. 200 moves scrollPos by 20 on the
     * first call.
     */
    private int flingSpeed;
    /**
     * Overscroll allowance: a fling may run past either end by at most half of this value.
     */
    private int edgeSlack;
    /**
     * scrollPos at the moment a drag began; drag deltas are applied relative to it.
     */
    private int dragStart = 0;
    /**
     * Pointer y sampled every third canvas frame; on release, the distance from it gives the fling
     * strength.
     */
    private int lastPointerY;
    private boolean dragging = false;
    private long dragStartTime;
    /**
     * Counts update calls and is compared with lastSampleFrame to measure how recently the sample
     * was taken.
     */
    private long frameCounter;
    private long lastSampleFrame;
    /**
     * Fill colour for the selected row when LevelSelectScreen.ready is set, worked out once at
     * class load.
     */
    private static final long highlightColor;
    private static final long[] lookupKeys;
    private static final Long[] lookupCache;
    
    static {
        try {
            highlightColor = 0x47036cd73eea8884L ^ 0x351dfab83eea0115L;
            long k1 = 2270960989837606489L;
            String encoded = "";
            long[] result = new long[4];
            int idx = 0;
            int len = "".length();
            int pos = 0;
            boolean secondPart = false;

            // Two encoded blocks are read back to back into the key table.
            while (encoded.length() > 0) {
                int start = pos;
                pos += 8;
                byte[] b = encoded.substring(start, pos).getBytes("");
                // Eight characters are packed big-endian into one long, then XORed with k1 to give
                // a key-table entry.
                long val = (0xffL & b[0]) << 56 | (0xffL & b[1]) << 48 | (0xffL & b[2]) << 40 | (0xffL & b[3]) << 32 
                        | (0xffL & b[4]) << 24 | (0xffL & b[5]) << 16 | (0xffL & b[6]) << 8 | (0xffL & b[7]);
                result[idx++] = val ^ k1;
                // The end of the first block switches the loop to the second block exactly once;
                // the end of the second block stops it.
                if (pos >= len) {
                    if (secondPart) {
                        break;
                    }
                    encoded = "";
                    len = "".length();
                    pos = 0;
                    secondPart = true;
                }
            }

            lookupKeys = result;
            lookupCache = new Long[result.length];
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards.
     */
    public static ItemListView getInstance(Object[] args) {
        return instance == null ? (instance = new ItemListView()) : instance;
    }

    /**
     * Creates the soft-key items at once through onShow.
     */
    public ItemListView() {
        this.onShow(new Object[0]);
    }

    /**
     * args[0] is the action code of the soft-key items made in onShow: 0 activates the selected
     * item, 1 dismisses the popup and notifies listener; args[1] must also be an Integer, though
     * it is not used here.
     */
    @Override
    public final void showItem(Object[] args) {
        int action = (Integer) args[0];
        int payload = (Integer) args[1];

        switch (action) {
            case 0:
                this.activateSelected(new Object[0]);
                return;
            case 1:
                open = false;
                GameCanvas.loadingScreen = null;
                if (listener != null) {
                    listener.execute(new Object[0]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The left item (code 0) is created only when stateIndex is 0; the right item (code 1) is
     * always replaced.
     */
    @Override
    public final void onShow(Object[] args) {
        if (GameCanvas.stateIndex == 0) {
            leftItem = new ActionItem(StringTable.leftLabel, 0);
        }
        rightItem = new ActionItem(StringTable.rightLabel, 1);
    }

    /**
     * args are the items, the centre x, the width of one item and the item height; an empty vector
     * returns with all earlier state left as it was.
     */
    public final void showItems(Object[] args) {
        Vector items = (Vector) args[0];
        int centerX = (Integer) args[1];
        int itemWidth = (Integer) args[2];
        int itemHeight = (Integer) args[3];

        if (items.size() == 0) {
            return;
        }

        // With dirty set, paint draws no highlight until a key press clears it.
        if (GameCanvas.stateIndex > 0) {
            dirty = true;
        }

        count = items.size();
        slideOffset = GameCanvas.screenHeight;
        open = true;
        // Worked example: 3 items of width 40 with itemCount 2 give 120 + 4 + 4 = 128, which is
        // then capped at the screen width.
        width = count * itemWidth + (MenuView.itemCount << 1) + 4;
        if (width > GameCanvas.screenWidth) {
            width = GameCanvas.screenWidth;
        }

        // Centres the strip on centerX; only a negative left is clamped, so the strip may still
        // run past the right edge.
        left = centerX - width / 2;
        height3 = itemHeight + (MenuView.itemCount << 1) + 4;
        if (left < 0) {
            left = 0;
        }

        top = GameCanvas.canvasHeight - GameCanvas.extraHeight - height3 - (MenuView.itemCount << 1);
        cursorY = top;
        this.itemHeight = itemHeight;
        this.items = items;
        // The old selection is kept if it is still in range for the new count; otherwise it
        // becomes 0.
        this.clampSelection(new Object[0]);

        // In strip mode itemHeight is the step along x; e.g. 3 items × 40 minus an inner width of
        // 128 - 4 - 4 = 120 gives 0, meaning no scrolling.
        maxScroll = count * this.itemHeight - (width - (MenuView.itemCount << 1) - 4);
        if (maxScroll < 0) {
            maxScroll = 0;
        }

        edgeSlack = width;
        hoverItem = null;
        listener = null;
        itemFlags = null;
        // Clears pending input so the key or tap that opened the popup cannot act on it, then
        // takes over loadingScreen.
        GameCanvas.resetInput(new Object[0]);
        GameCanvas.loadingScreen = this;
    }

    /**
     * Both out-of-range cases reset to 0, e.g. with count 3 a selection of 5 becomes 0 and not 2;
     * an empty list also leaves 0.
     */
    private void clampSelection(Object[] args) {
        if (selected < 0) {
            selected = 0;
        }
        if (selected >= count) {
            selected = 0;
        }
    }

    /**
     * args are the items and an alignment: 0 places the list at the left, 1 at the right, any
     * other value centres it; an empty vector returns with nothing changed.
     */
    public final void showItemsAligned(Object[] args) {
        Vector items = (Vector) args[0];
        int align = (Integer) args[1];

        if (items.size() == 0) {
            return;
        }

        if (GameCanvas.stateIndex > 0) {
            dirty = true;
        }

        itemHeight = BaseScreen.rowHeight;
        itemFlags = null;
        slideOffset = GameCanvas.screenHeight;
        firstVisible = 0;
        this.items = items;
        count = this.items.size();
        height3 = 0;
        width = 0;

        int i;
        // The width becomes the widest label in fontSmall plus 20, and the height grows by one
        // rowHeight for each item.
        for (i = 0; i < count; ++i) {
            ActionItem item = (ActionItem) this.items.elementAt(i);
            int textWidth;
            if ((textWidth = GameCanvas.fontSmall.count(new Object[]{item.name}) + 20) > width) {
                width = textWidth;
            }
            height3 += itemHeight;
        }

        // Keeps the width between a third of the screen and the screen width minus 4.
        if (width < GameCanvas.screenWidth / 3) {
            width = GameCanvas.screenWidth / 3;
        }

        if (width > GameCanvas.screenWidth - 4) {
            width = GameCanvas.screenWidth - 4;
        }

        height3 += 4;
        if (align == 0) {
            left = GameCanvas.stateIndex != 0 ? 4 : 2;
        } else if (align == 1) {
            left = GameCanvas.screenWidth - width - 2;
        } else {
            left = (GameCanvas.screenWidth >> 1) - (width >> 1);
        }

        // At most five rows show at once; e.g. with rowHeight 20 the height is 104, and 8 items
        // give maxScroll (8 - 5) × 20 = 60.
        if (count > 5) {
            height3 = BaseScreen.rowHeight * 5 + 4;
        }

        // Later assignments override earlier ones: LevelSelectScreen.ready, small screens and a
        // nonzero stateIndex each move top in turn.
        top = GameCanvas.screenHeight - height3 - MenuView.itemCount - GameCanvas.extraHeight;
        if (LevelSelectScreen.ready) {
            top = GameCanvas.canvasHeight - GameCanvas.extraHeight - height3 - 5;
        }

        if (GameCanvas.screenHeight < 200) {
            top += 10;
        }

        cursorY = GameCanvas.screenHeight - itemHeight;
        if (GameCanvas.stateIndex > 0) {
            top = GameCanvas.canvasHeight - height3 - MenuView.itemCount - 3;
            if (GameCanvas.stateIndex == 1) {
                top -= 7;
            }
            leftItem = null;
        }

        open = false;
        selected = 0;
        maxScroll = (count - 5) * itemHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }

        scrollTarget = 0;
        scrollPos = 0;
        hoverItem = null;
        GameCanvas.resetInput(new Object[0]);
        listener = null;
        edgeSlack = height3;
        GameCanvas.loadingScreen = this;
    }

    /**
     * Hides the popup before dispatching, so a callback may open it again; items must hold an
     * entry at selected.
     */
    private void activateSelected(Object[] args) {
        open = false;
        GameCanvas.loadingScreen = null;
        ActionItem item;
        if ((item = (ActionItem) items.elementAt(selected)).handler != null) {
            item.handler.onScrollChanged(new Object[]{new Integer(item.code)});
        } else if (item.listener != null) {
            item.listener.execute(new Object[0]);
        } else {
            GameCanvas.currentScreen.handleAction(new Object[]{new Integer(item.code), new Integer(item.param)});
        }
    }

    /**
     * Runs key navigation, then pointer press, drag and release, then dismissal, and finally
     * recentres the scroll after a key move.
     */
    @Override
    public final void update(Object[] args) {
        super.update(new Object[0]);
        ++frameCounter;
        boolean changed = false;

        // Codes 2 or 4 step back and wrap to the last item; codes 8 or 6 step forward and wrap to
        // 0. Either way dirty is cleared so the highlight shows.
        if (GameCanvas.consumeKey(new Object[]{new Integer(2)}) || GameCanvas.consumeKey(new Object[]{new Integer(4)})) {
            changed = true;
            if (--selected < 0) {
                selected = count - 1;
            }
            dirty = false;
        } else if (GameCanvas.consumeKey(new Object[]{new Integer(8)}) || GameCanvas.consumeKey(new Object[]{new Integer(6)})) {
            changed = true;
            selected++;
            if (selected > count - 1) {
                selected = 0;
            }
            dirty = false;
        }

        if (GameCanvas.pointerPressedFlag) {
            // The hit box is the list grown by 2 px at each side, 7 px above and 8 px below; only
            // a press inside it starts a drag.
            Object[] bounds = new Object[]{new Integer(left - 2), new Integer(cursorY - 7), new Integer(width + 4), new Integer(height3 + 15)};
            if (GameCanvas.pointInRect(bounds)) {
                GameCanvas.pointerPressedFlag = false;
                dragStart = scrollPos;
                dragStartTime = System.currentTimeMillis() / decodeLong(8999, 1851965955354656906L);
                dragging = true;
            }
        }

        if (dragging) {
            int delta = GameCanvas.deltaY(new Object[0]);
            if (open) {
                delta = GameCanvas.deltaX(new Object[0]);
            }

            long now = System.currentTimeMillis() / decodeLong(22677, 3128879484668279610L) - dragStartTime;
            if (GameCanvas.pointerDown) {
                // The pointer is sampled only on every third canvas frame, so the fling on release
                // uses movement over a few frames.
                if (GameCanvas.frameCounter % 3 == 0) {
                    lastPointerY = GameCanvas.pointerY;
                    lastSampleFrame = frameCounter;
                }

                flingSpeed = 0;
                // A move under 20 × scale counts as a tap, and the row under the pointer is
                // selected; e.g. scrollTarget 40, pointer 25 px below cursorY and itemHeight 20
                // give (40 + 25) / 20 = 3.
                if (Math.abs(delta) < 20 * MenuView.scale) {
                    selected = open ? (scrollTarget + GameCanvas.pointerX - left) / itemHeight : (scrollTarget + GameCanvas.pointerY - cursorY) / itemHeight;
                    this.clampSelection(new Object[0]);
                }

                // A larger move sets dirty, which hides the highlight and stops the release from
                // activating anything.
                if (ColorUtil.abs(new Object[]{new Integer(delta)}) >= 20 * MenuView.scale) {
                    dirty = true;
                } else if (now > decodeLong(22677, 3128879484668279610L) && now < decodeLong(1976, 136919748215743508L)) {
                    dirty = false;
                }

                scrollTarget = dragStart + delta;
                // Past either end the drag is damped to a third, e.g. dragStart 0, delta 90 and
                // maxScroll 60 give 90, which is too far, so 30 is used.
                if (scrollTarget < 0 || scrollTarget > maxScroll) {
                    scrollTarget = dragStart + delta / 3;
                }

                scrollPos = scrollTarget;
            }

            if (GameCanvas.pointerReleasedFlag) {
                if (GameCanvas.pointInRect(new Object[]{new Integer(left - 2), new Integer(cursorY - 7), new Integer(width + 4), new Integer(height3 + 15)})) {
                    int diff = (int) (frameCounter - lastSampleFrame);
                    int throwVal = lastPointerY - GameCanvas.pointerY;
                    // A fling needs more than 40 px of travel since a sample less than 10 frames
                    // old, starting from inside the range; e.g. 60 px over 3 frames gives 10 × 20
                    // = 200.
                    if (ColorUtil.abs(new Object[]{new Integer(throwVal)}) > 40 && diff < 10 && scrollTarget > 0 && scrollTarget < maxScroll) {
                        flingSpeed = 10 * (throwVal / diff);
                    }

                    lastSampleFrame = decodeLong(28896, 2679049751757345614L);
                    // A short tap on release activates the row under the pointer unless a larger
                    // move set dirty.
                    if (Math.abs(delta) < 20 * MenuView.scale) {
                        if (now <= decodeLong(22677, 3128879484668279610L)) {
                            dirty = false;
                        }

                        if (!dirty) {
                            selected = open ? (scrollTarget + GameCanvas.pointerX - left) / itemHeight : (scrollTarget + GameCanvas.pointerY - cursorY) / itemHeight;
                            this.clampSelection(new Object[0]);
                            this.activateSelected(new Object[0]);
                        }
                    }

                    // Consuming the release here keeps the block below from treating it as a
                    // dismissal.
                    GameCanvas.pointerReleasedFlag = false;
                }
            }
        }

        // A release with no drag under way, such as a tap outside the hit box, closes the popup
        // and notifies listener; in every case the drag ends.
        if (GameCanvas.pointerReleasedFlag) {
            if (!dragging) {
                open = false;
                GameCanvas.loadingScreen = null;
                if (listener != null) {
                    listener.execute(new Object[0]);
                }
            }

            dragging = false;
            GameCanvas.pointerReleasedFlag = false;
        }

        if (changed) {
            // Centres the selected item in the visible span and clamps it; e.g. selected 6,
            // itemHeight 20 and height3 104 give 120 - 52 + 10 = 78, which is clamped to maxScroll
            // 60.
            scrollTarget = selected * itemHeight - (open ? width : height3) / 2 + itemHeight / 2;
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            } else if (scrollTarget < 0) {
                scrollTarget = 0;
            }
        }
    }

    @Override
    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        boolean drawFull = BaseScreen.isAnimating();
        g.translate(0, slideOffset);

        ActionItem item;
        int baseY;
        // Strip mode: the background is drawn first, then drawing is clipped to one item-sized
        // band inside the margins and shifted left by scrollPos.
        if (open) {
            GameCanvas.resetClip(new Object[]{g});
            GameCanvas.resourceLoader.notifyListeners(new Object[]{g, new Integer(left), new Integer(top), new Integer(width), new Integer(height3)});
            g.translate(left + MenuView.itemCount + 2, top + MenuView.itemCount + 2);
            g.setClip(0, 0, width - (MenuView.itemCount << 1) - 4, itemHeight);
            g.translate(-scrollPos, 0);

            // Only the items that can be seen are drawn; e.g. scrollPos 50, itemHeight 40 and
            // width 128 give the range 1 to 1 + 3 + 2 = 6, capped at count.
            int i = scrollPos / itemHeight;
            if (i < 0) {
                i = 0;
            }

            int i2;
            if ((i2 = i + width / itemHeight + 2) > count) {
                i2 = count;
            }

            if (!dirty) {
                baseY = selected * itemHeight;
                FontMetrics.drawFrame(new Object[]{g, new Integer(baseY), new Integer(0), new Integer(itemHeight), new Integer(itemHeight)});
            }

            for (; i < i2; ++i) {
                item = (ActionItem) items.elementAt(i);
                item.paint(new Object[]{g, new Integer(i * itemHeight + itemHeight / 2), new Integer(itemHeight / 2)});
                if (!drawFull) {
                    break;
                }
            }

            if (selected >= 0 && selected < items.size()) {
                item = (ActionItem) items.elementAt(selected);
                // The clip is widened well past the strip so the label above it can be drawn.
                g.setClip(scrollPos - 50, -100, scrollPos + GameCanvas.screenWidth + 100, height3 + 200);
                int itemY = selected * itemHeight + itemHeight / 2;
                // keep the selected label inside the visible strip
                clampLabel:
                if (count * itemHeight + (MenuView.itemCount << 1) + 10 > GameCanvas.screenWidth) {
                    int w;
                    if (itemY - (w = GameCanvas.fontMedium.count(new Object[]{item.name}) / 2) < scrollPos) {
                        itemY = scrollPos + w;
                        if (drawFull) {
                            break clampLabel;
                        }
                    }

                    if (itemY + w > GameCanvas.screenWidth + scrollPos - 15) {
                        itemY = GameCanvas.screenWidth + scrollPos - w - 15;
                    }
                }

                // The label sits above the strip at a negative y, raised 15 px more when scale is
                // 2.
                GameCanvas.fontMedium.open(new Object[]{g, item.name, new Integer(itemY), new Integer(-MenuView.holdKey - MenuView.itemCount - 6 - (MenuView.scale == 2 ? 15 : 0)), new Integer(2)});
            }

            GameCanvas.resetClip(new Object[]{g});
            if (drawFull) {
                super.paint(new Object[]{g});
                return;
            }
        }

        // This part runs in list mode, and also in strip mode when drawFull is false; the
        // translation is reset to the origin first.
        if (count != 0) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            GameCanvas.resetClip(new Object[]{g});
            if (LevelSelectScreen.ready) {
                GameCanvas.resourceLoader.enable(new Object[]{g, new Integer(left - 2), new Integer(cursorY - 7), new Integer(width + 4), new Integer(height3 + 15)});
                if (!drawFull) {
                    GameCanvas.resourceLoader.notifyListeners(new Object[]{g, new Integer(left - 2), new Integer(cursorY - 7), new Integer(width + 4), new Integer(height3 + 15)});
                }
            } else {
                GameCanvas.resourceLoader.notifyListeners(new Object[]{g, new Integer(left - 2), new Integer(cursorY - 7), new Integer(width + 4), new Integer(height3 + 15)});
            }

            // Drawing is clipped to the list area with a 3 px inset, and rows are shifted up by
            // scrollPos.
            g.setClip(left, cursorY, width, height3);
            g.translate(left + 3, cursorY + 1);
            g.translate(0, -scrollPos);
            baseY = (itemHeight - MenuView.pressedKey) / 2;
            short iconW = 0;

            for (int i = 0; i < count; ++i) {
                g.setColor(0);
                // The selected row gets a highlight unless dirty; LevelSelectScreen.ready picks a
                // solid highlightColor fill over the resourceLoader one.
                if (!dirty && i == selected) {
                    if (LevelSelectScreen.ready) {
                        g.setColor((int) highlightColor);
                        g.fillRect(0, i * itemHeight, width - 6, itemHeight);
                        if (!drawFull) {
                            GameCanvas.resourceLoader.jump(new Object[]{g, new Integer(0), new Integer(i * itemHeight), new Integer(width - 6), new Integer(itemHeight)});
                        }
                    } else {
                        GameCanvas.resourceLoader.jump(new Object[]{g, new Integer(0), new Integer(i * itemHeight), new Integer(width - 6), new Integer(itemHeight)});
                    }
                }

                iconW = 0;
                // An icon is drawn only for a row whose itemFlags entry exists, is not -1 and
                // names an existing entity; the label then moves right by that entity's width.
                if (itemFlags != null && i < itemFlags.length && itemFlags[i] != -1 && GameStore.getEntity(new Object[]{new Integer(itemFlags[i])}) != null) {
                    iconW = GameStore.getEntity(new Object[]{new Integer(itemFlags[i])}).width;
                    GameStore.drawIcon(new Object[]{g, new Integer(itemFlags[i]), new Integer(3), new Integer(i * itemHeight + baseY + 1), new Integer(0)});
                }

                if (LevelSelectScreen.ready) {
                    GameCanvas.fontMedium.open(new Object[]{g, ((ActionItem) items.elementAt(i)).name, new Integer(iconW + 5), new Integer(i * itemHeight + baseY), new Integer(0)});
                    if (!drawFull) {
                        GameCanvas.resourceLoader.pause(new Object[]{g, ((ActionItem) items.elementAt(i)).name, new Integer(iconW + 5), new Integer(i * itemHeight + baseY), new Integer(0)});
                    }
                } else {
                    GameCanvas.resourceLoader.pause(new Object[]{g, ((ActionItem) items.elementAt(i)).name, new Integer(iconW + 5), new Integer(i * itemHeight + baseY), new Integer(0)});
                }

                if (!drawFull) {
                    break;
                }
            }
        }

        super.paint(new Object[]{g});
    }

    /**
     * Advances the animation by one step per call: the slide-in, then any fling, then the spring
     * toward scrollTarget.
     */
    @Override
    public final void onHide(Object[] args) {
        // Halves slideOffset toward 0 using an arithmetic shift, e.g. 3 becomes 1 and then 0; a
        // negative value can settle at -1, which the next check turns into 0.
        if (slideOffset != 0) {
            slideOffset += -slideOffset >> 1;
        }

        if (slideOffset == -1) {
            slideOffset = 0;
        }

        if (flingSpeed != 0) {
            // Out of range, the fling loses a quarter and moves at half pace, and it stops once
            // flingSpeed / 10 is 1 or less.
            if (scrollPos < 0 || scrollPos > maxScroll) {
                flingSpeed -= flingSpeed / 4;
                scrollPos += flingSpeed / 20;
                if (flingSpeed / 10 <= 1) {
                    flingSpeed = 0;
                }
            }

            // Overshoot is held to half of edgeSlack; reaching that limit aims the target at the
            // nearest end and stops the fling.
            if (scrollPos < 0) {
                if (scrollPos < -edgeSlack / 2) {
                    scrollPos = -edgeSlack / 2;
                    scrollTarget = 0;
                    flingSpeed = 0;
                }
            } else if (scrollPos > maxScroll) {
                if (scrollPos > maxScroll + edgeSlack / 2) {
                    scrollPos = maxScroll + edgeSlack / 2;
                    scrollTarget = maxScroll;
                    flingSpeed = 0;
                }
            } else {
                scrollPos += flingSpeed / 10;
            }

            // During a fling the target follows scrollPos so the spring does nothing; each call
            // removes a tenth of the speed, and below 10 the speed is zeroed.
            scrollTarget = scrollPos;
            flingSpeed -= flingSpeed / 10;
            if (flingSpeed / 10 == 0) {
                flingSpeed = 0;
            }
        } else if (scrollPos < 0) {
            scrollTarget = 0;
        } else if (scrollPos > maxScroll) {
            scrollTarget = maxScroll;
        }

        if (scrollPos != scrollTarget) {
            // Moves about a quarter of the gap each call, e.g. a gap of 20 gives 80 / 16 = 5 px;
            // the low 4 bits of scrollSpeed carry the remainder into the next call.
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollSpeed += scrollDelta;
            scrollPos += scrollSpeed >> 4;
            scrollSpeed &= 15;
        }

        // The step is a quarter of the distance above top and at least 1, e.g. 40 px gives a step
        // of 10.
        if (cursorY > top) {
            int step;
            if ((step = cursorY - top >> 2) <= 0) {
                step = 1;
            }
            cursorY -= step;
        }

        cursorY = top;
    }

    // Returns a decoded constant from the key table, caching the boxed value.
    private static long decodeLong(int ki, long eid) {
        int pos = (ki ^ (int) eid ^ 0x23ae) & 0x7fff;
        if (lookupCache[pos] == null) {
            lookupCache[pos] = new Long(lookupKeys[pos] ^ eid);
        }

        return lookupCache[pos];
    }
    
    /**
     * Throws any Throwable unchecked, so the static initializer can pass on checked exceptions
     * without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
