/*
 * Handles keyboard and pointer selection over a grid of cells and tracks the selected index plus a
 * scroll position held in static fields shared by every instance. configure must run first to set
 * the geometry and scroll limits, and tick is then called once per frame. tick reads key and
 * pointer state from GameCanvas, moves the index, drags or flings the scroll, and reports to
 * GameCanvas.currentScreen through selectIndex and setScrolling. selectIndex gets false for a
 * focus change and true for a confirmation, and short taps delay the confirmation through the
 * cooldown counter. scrollToIndex centres the view on the index whenever the pointer is not held
 * down.
 */
package unnamed;

import main.GameCanvas;

public final class GridSelector
{
    public boolean dirty;
    private boolean pending;
    /**
     * Tick count when the current press began, which tick subtracts to get the age of the press.
     */
    private long startTicks;
    private long ticks;
    private boolean moved;
    /**
     * Pointer position from the last periodic sample during a drag, used on release to measure the
     * fling.
     */
    private int pressX;
    private int lastX;
    private int pressY;
    private int lastY;
    /**
     * Base scroll values that drag movement is added to.
     */
    private int startScrollX;
    private int startScrollY;
    private int viewWidthPx;
    public int viewHeight;
    private int columns;
    private int rows;
    private int gridWidth;
    private int cellWidth;
    private int cellHeight;
    private int areaX;
    public int viewWidth;
    private int itemCount;
    private int index;
    /**
     * Static like scrollX and scrollY, so all GridSelector instances share one scroll state, and
     * configure resets it.
     */
    public static int lastScrollX;
    public static int scrollX;
    public int maxScrollX;
    public static int lastScrollY;
    public static int scrollY;
    public int maxScrollY;
    /**
     * Ticks left before a delayed tap confirmation fires. It is set when a short tap is released.
     */
    private int cooldown;
    public boolean active;
    /**
     * Fling values set on release from the sampled speed, and zeroed on every new press and on
     * each held tick.
     */
    public int focusCol;
    public int focusOffset;
    private boolean handled;
    private long pressTicksX;
    private long pressTicksY;
    public int cellIndex;
    public int focusRow;
    public int extraIndex;
    public int spareOffset;
    /**
     * Starting value of cooldown, derived from two constants in the static block.
     */
    private static final long repeatDelay;
    
    static {
        repeatDelay = 0x88D1D963E152498DL ^ 0x7846E704E1524988L;
    }
    
    public GridSelector() {
        this.dirty = false;
        this.pending = false;
        this.ticks = 0L;
        this.active = false;
        this.handled = false;
        this.pressTicksX = 0L;
        this.pressTicksY = 0L;
    }
    
    /**
     * Arguments in order are areaX, viewWidth, cellHeight, cellWidth, gridWidth, the extent used
     * for rows, viewHeight, viewWidthPx and itemCount. cellWidth and cellHeight must be nonzero
     * because both are divisors.
     */
    public final void configure(final Object[] array) {
        final int intValue = (int) array[0];
        final int intValue2 = (int) array[1];
        final int intValue3 = (int) array[2];
        final int intValue4 = (int) array[3];
        final int intValue5 = (int) array[4];
        final int intValue6 = (int) array[5];
        final int intValue7 = (int) array[6];
        final int intValue8 = (int) array[7];
        final int intValue9 = (int) array[8];
        this.pending = false;
        this.areaX = intValue;
        this.viewWidth = intValue2;
        this.cellHeight = intValue3;
        // For example, array[5] 400 with cellWidth 50 gives 8 rows, and array[4] 160 with
        // cellHeight 40 gives 4 columns.
        this.rows = intValue6 / intValue4;
        this.columns = intValue5 / intValue3;
        this.itemCount = intValue9;
        this.cellWidth = intValue4;
        this.gridWidth = intValue5;
        this.viewWidthPx = intValue8;
        this.viewHeight = intValue7;
        this.index = 0;
        lastScrollX = (scrollX = 0);
        // Each limit is the content extent minus the visible size, floored at 0 so content smaller
        // than the view cannot scroll. For example, 400 minus 240 gives maxScrollX 160.
        this.maxScrollX = intValue6 - this.viewWidthPx;
        if (this.maxScrollX < 0) {
            this.maxScrollX = 0;
        }
        lastScrollY = (scrollY = 0);
        this.maxScrollY = intValue5 - this.viewHeight;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        this.dirty = true;
        this.ticks = 0L;
    }
    
    /**
     * Sets the index without a range check and then scrolls to it.
     */
    public final void setIndex(final Object[] array) {
        this.index = (int) array[0];
        this.scrollToIndex(new Object[0]);
    }
    
    public final void tick(final Object[] array) {
        ++this.ticks;
        final boolean repeating = BaseScreen.isRepeating();
        this.moved = false;
        // A move that stays in range ends this block, and a wrap ends it only when
        // BaseScreen.isRepeating() is false. Keys 8 and 2 step by a whole row of columns, keys 6
        // and 4 step by one cell, and each key wraps to the opposite end. For example, with 10
        // items and 4 columns, index 8 plus key 8 gives 12, which wraps to 0.
        keys: {
            if (GameCanvas.pressedKeys[8]) {
                this.index += this.columns;
                if (this.index < this.itemCount) {
                    break keys;
                }
                this.index = 0;
                if (!repeating) {
                    break keys;
                }
            }
            if (GameCanvas.pressedKeys[2]) {
                this.index -= this.columns;
                if (this.index >= 0) {
                    break keys;
                }
                this.index = this.itemCount - 1;
                if (!repeating) {
                    break keys;
                }
            }
            if (GameCanvas.pressedKeys[6]) {
                ++this.index;
                if (this.index < this.itemCount) {
                    break keys;
                }
                this.index = 0;
                if (!repeating) {
                    break keys;
                }
            }
            if (GameCanvas.pressedKeys[4]) {
                --this.index;
                if (this.index < 0) {
                    this.index = this.itemCount - 1;
                }
            }
        }
        // Any of the four keys counts as a move. The screen gets a non-confirming selectIndex, and
        // the four flags are cleared so each press is handled once.
        if (GameCanvas.pressedKeys[4] || GameCanvas.pressedKeys[6] || GameCanvas.pressedKeys[8] || GameCanvas.pressedKeys[2]) {
            this.moved = true;
            GameCanvas.currentScreen.selectIndex(new Object[] { new Integer(this.index), new Boolean(false) });
            GameCanvas.pressedKeys[4] = false;
            GameCanvas.pressedKeys[6] = false;
            GameCanvas.pressedKeys[8] = false;
            GameCanvas.pressedKeys[2] = false;
        }
        
        if (this.moved) {
            this.scrollToIndex(new Object[0]);
        }
        // Pointer handling and the cooldown are skipped while a loading or overlay screen is up.
        if (GameCanvas.loadingScreen != null || GameCanvas.overlayScreen != null) {
            return;
        }
        // A delayed tap sends selectIndex with true on the tick the cooldown reaches 0, except on
        // the MenuScreen6 instance. Every other cooldown tick returns here.
        if (this.cooldown > 0) {
            --this.cooldown;
            if (this.cooldown != 0 || GameCanvas.currentScreen == MenuScreen6.instance) {
                return;
            }
            GameCanvas.currentScreen.selectIndex(new Object[] { new Integer(this.index), new Boolean(true) });
            if (!repeating) {
                return;
            }
        }
        // A press inside the grid rectangle starts a drag: it consumes the press flag, records the
        // start tick and scroll, and clears any fling.
        if (GameCanvas.pointerPressedFlag && GameCanvas.isPointerInRect(new Object[] { new Integer(this.areaX), new Integer(this.viewWidth), new Integer(this.gridWidth), new Integer(this.viewWidthPx) })) {
            this.lastY = GameCanvas.pressStartY;
            this.lastX = GameCanvas.pressStartX;
            GameCanvas.pointerPressedFlag = false;
            this.startTicks = this.ticks;
            this.startScrollX = lastScrollX;
            this.startScrollY = lastScrollY;
            this.active = true;
            this.focusCol = 0;
            this.focusOffset = 0;
        }
        if (this.active) {
            // n is the age of the press in ticks. n2 and n3 are the pointer movement since the
            // previous tick and are positive when the pointer moved up or left.
            final long n = this.ticks - this.startTicks;
            final int n2 = this.lastY - GameCanvas.pointerY;
            this.lastY = GameCanvas.pointerY;
            final int n3 = this.lastX - GameCanvas.pointerX;
            this.lastX = GameCanvas.pointerX;
            if (GameCanvas.pointerDown) {
                // The pointer and tick are sampled at an interval given by lookupLong, so the
                // release fling measures only the most recent part of the drag.
                if (this.ticks % lookupLong(13084, 8859839385536603559L) == 0L) {
                    this.pressY = GameCanvas.pointerY;
                    this.pressX = GameCanvas.pointerX;
                    this.pressTicksY = (this.pressTicksX = this.ticks);
                }
                this.focusCol = 0;
                this.focusOffset = 0;
                // Inside its range, scrollX follows the pointer step by step and becomes the new
                // base. At or past an edge it is the base plus half of GameCanvas.deltaY(), and
                // with isRepeating true the in-range case also uses that form. No clamp is applied
                // here.
                if (scrollX > 0 && scrollX < this.maxScrollX) {
                    scrollX = this.startScrollX + n2;
                    this.startScrollX = scrollX;
                    if (repeating) {
                        scrollX = this.startScrollX + GameCanvas.deltaY(new Object[0]) / 2;
                    }
                }
                else {
                    scrollX = this.startScrollX + GameCanvas.deltaY(new Object[0]) / 2;
                }
                // scrollY follows the same rule, using horizontal movement and
                // GameCanvas.deltaX().
                if (scrollY > 0 && scrollY < this.maxScrollY) {
                    scrollY = this.startScrollY + n3;
                    this.startScrollY = scrollY;
                    if (repeating) {
                        scrollY = this.startScrollY + GameCanvas.deltaX(new Object[0]) / 2;
                    }
                }
                else {
                    scrollY = this.startScrollY + GameCanvas.deltaX(new Object[0]) / 2;
                }
                lastScrollX = scrollX;
                lastScrollY = scrollY;
                // Early in a press the touched cell becomes the index. The row is scrollX plus
                // pointerY minus viewWidth, divided by cellWidth, and the column is scrollY plus
                // pointerX minus areaX, divided by cellHeight. For example, scroll 0, pointer (75,
                // 130), viewWidth 30, areaX 10, cellWidth 50, cellHeight 40 and 4 columns give row
                // 2, column 1 and index 9.
                if (n < lookupLong(15095, 366276073171332169L)) {
                    final int index = (scrollX + GameCanvas.pointerY - this.viewWidth) / this.cellWidth;
                    final int index2 = (scrollY + GameCanvas.pointerX - this.areaX) / this.cellHeight;
                    this.index = index * this.columns + index2;
                    if (this.index < 0) {
                        this.index = 0;
                    }
                    // The upper clamp is rows times columns minus 1.
                    if (this.index >= this.rows * this.columns) {
                        this.index = this.rows * this.columns - 1;
                    }
                    GameCanvas.currentScreen.selectIndex(new Object[] { new Integer(this.index), new Boolean(false) });
                }
                scrolling: {
                    // If the pointer moved less than 10 times MenuView.scale on both axes and the
                    // press age lies strictly between two lookup thresholds, scrolling is reported
                    // off. Larger movement reports it on, and small movement outside that window
                    // makes no call. With isRepeating true the off report is followed by an on
                    // report.
                    if (ColorUtil.abs(new Object[] { new Integer(GameCanvas.deltaY(new Object[0])) }) < 10 * MenuView.scale && ColorUtil.abs(new Object[] { new Integer(GameCanvas.deltaX(new Object[0])) }) < 10 * MenuView.scale) {
                        if (n <= lookupLong(4829, 7580776606633854052L) || n >= lookupLong(25222, 2729002374245151801L)) {
                            break scrolling;
                        }
                        this.handled = false;
                        GameCanvas.currentScreen.setScrolling(new Object[] { new Boolean(false) });
                        if (!repeating) {
                            break scrolling;
                        }
                    }
                    GameCanvas.currentScreen.setScrolling(new Object[] { new Boolean(true) });
                }
            }
            if (GameCanvas.pointerReleasedFlag) {
                this.active = false;
                int vy = (int)(this.ticks - this.pressTicksX);
                int value6 = this.pressY - GameCanvas.pointerY;
                int value7 = this.pressX - GameCanvas.pointerX;
                // A fling needs more than 40 pixels since the sample, fewer than 20 ticks, and
                // scrollX strictly inside its range. The speed is integer travel per tick times
                // 10; for example, 65 pixels in 3 ticks gives 21 times 10, which is 210.
                if (ColorUtil.abs(new Object[] { new Integer(value6) }) > 40 && vy < 20 && scrollX > 0 && scrollX < this.maxScrollX) {
                    this.focusCol = value6 / vy * 10;
                }
                vy = (int)(this.ticks - this.pressTicksY);
                if (ColorUtil.abs(new Object[] { new Integer(value7) }) > 40 && vy < 20 && scrollY > 0 && scrollY < this.maxScrollY) {
                    this.focusOffset = value7 / vy * 10;
                }
                // Sample ticks are reset to lookup values for the next drag.
                this.pressTicksX = lookupLong(24203, 1255025821109536819L);
                this.pressTicksY = lookupLong(13248, 3155235466792805756L);
                // A release with little movement is a tap. A short tap arms cooldown and reports
                // scrolling off, so the confirmation arrives later from the cooldown branch in
                // tick. A longer tap confirms at once and reports scrolling on, except on
                // MenuScreen6.
                if (ColorUtil.abs(new Object[] { new Integer(GameCanvas.deltaY(new Object[0])) }) < 10 * MenuView.scale && ColorUtil.abs(new Object[] { new Integer(GameCanvas.deltaX(new Object[0])) }) < 10 * MenuView.scale) {
                    release: {
                        if (n <= lookupLong(20671, 4169770115052062213L)) {
                            this.cooldown = (int)GridSelector.repeatDelay;
                            GameCanvas.currentScreen.setScrolling(new Object[] { new Boolean(false) });
                            if (!repeating) {
                                break release;
                            }
                        }
                        GameCanvas.currentScreen.selectIndex(new Object[] { new Integer(this.index), new Boolean(true) });
                        if (GameCanvas.currentScreen != MenuScreen6.instance) {
                            GameCanvas.currentScreen.setScrolling(new Object[] { new Boolean(true) });
                        }
                    }
                    this.handled = false;
                }
                // Consumes the release so that it is handled only once.
                GameCanvas.pointerReleasedFlag = false;
            }
        }
    }
    
    /**
     * Centres the view on the index's row and column, then clamps to 0 and the maximum scroll. It
     * is skipped while the pointer is down so it does not conflict with a drag. For example, index
     * 9 with 4 columns is row 2, and with cellWidth 50 and viewWidthPx 240, scrollX is 100 - 120 +
     * 25 = 5.
     */
    private void scrollToIndex(final Object[] array) {
        if (!GameCanvas.pointerDown) {
            scrollX = this.index / this.columns * this.cellWidth - this.viewWidthPx / 2 + this.cellWidth / 2;
            if (scrollX < 0) {
                scrollX = 0;
            }
            if (scrollX > this.maxScrollX) {
                scrollX = this.maxScrollX;
            }
            // lastScrollX is updated here only on row 0 or a row past rows - 1; otherwise a later
            // drag starts from its earlier value.
            if (this.index / this.columns > this.rows - 1 || this.index / this.columns == 0) {
                lastScrollX = scrollX;
            }
            scrollY = this.index % this.columns * this.cellHeight - this.viewHeight / 2 + this.cellHeight / 2;
            if (scrollY < 0) {
                scrollY = 0;
            }
            if (scrollY > this.maxScrollY) {
                scrollY = this.maxScrollY;
            }
            // lastScrollY is updated by the matching test on index % columns, for example in the
            // first column.
            if (this.index % this.columns > this.columns - 1 || this.index % this.columns == 0) {
                lastScrollY = scrollY;
            }
        }
    }
    
    /**
     * The slot is the XOR of the index, the key's low 32 bits and a constant, masked to 15 bits,
     * and it must land in 0..6 for the 7-entry tables. The decoded long is cached as a boxed Long.
     */
    private static long lookupLong(int index, long key) {
        int slot = (index ^ (int)key ^ 0x16BA) & slot_mask;
        if (CACHE_LONGS[slot] == null) {
            CACHE_LONGS[slot] = new Long(LONGS[slot] ^ key);
        }
        return CACHE_LONGS[slot];
    }
    private static final long[] LONGS;
    private static final Long[] CACHE_LONGS;
    private static final int slot_mask = 0x7FFF;
    static {
        try {
            long seed = 4789591760995534768L;
            long[] array = new long[7];
            int index = 0;
            String data = "";
            int length = "".length();
            int slot = 0;
            // Reads data 8 characters at a time, packs each block big-endian and XORs it with seed
            // into successive entries. On the first pass, reaching the end resets data, length and
            // slot; on later passes it leaves the outer loop.
            outer: while (data.length() > 0) {
                int start = slot;
                slot += 8;
                byte[] bytes = data.substring(start, slot).getBytes("");
                long[] target = array;
                int targetIndex = index;
                index++;
                long next_long = (bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL;
                // -1 while reading the first block, 0 while reading the second
                int pass = -1;
                while (true) {
                    long masked = next_long ^ seed;
                    switch (pass) {
                        case 0:
                            target[targetIndex] = masked;
                            if (slot >= length) {
                                break outer;
                            }
                            break;
                        default:
                            target[targetIndex] = masked;
                            if (slot >= length) {
                                data = "";
                                length = "".length();
                                slot = 0;
                                break;
                            }
                            continue outer;
                    }
                    int nextStart = slot;
                    slot += 8;
                    byte[] nextBytes = data.substring(nextStart, slot).getBytes("");
                    target = array;
                    targetIndex = index;
                    index++;
                    next_long = (nextBytes[0] & 0xFFL) << 56 | (nextBytes[1] & 0xFFL) << 48 | (nextBytes[2] & 0xFFL) << 40
                            | (nextBytes[3] & 0xFFL) << 32 | (nextBytes[4] & 0xFFL) << 24 | (nextBytes[5] & 0xFFL) << 16
                            | (nextBytes[6] & 0xFFL) << 8 | nextBytes[7] & 0xFFL;
                    pass = 0;
                }
            }
            LONGS = array;
            CACHE_LONGS = new Long[7];
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }
    /**
     * This rethrow helper lets initializer exceptions escape unchanged without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
