/*
 * Keeps a list of word-wrapped text lines, paints the visible rows beside a scroll bar, and
 * animates scrolling from held keys and pointer drags, with fling and overscroll bounce.
 * appendText feeds loadLines, which wraps text with fontTiny and appends rows, and
 * updateScrollBounds recomputes maxScroll. animateScroll, run per frame, moves scrollOffset as the
 * wanted position and eases scrollTarget, which paint draws from, toward it. The scroll fields and
 * lineHeight are static, so all instances share one scroll state; bounds are refreshed only for
 * the current menu item, and reset zeroes them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ScrollableText  {

    public ActionItem parentPanel;
    public ActionItem style;
    public String title;
    public int width;
    public int height;
    public boolean visible;
    /**
     * Holds at most 100 rows; loadLines drops the oldest rows beyond that.
     */
    public Vector lines = new Vector<String>();
    public String suffix = "";
    public boolean centered;
    /**
     * Row height in pixels, set once in the static initializer; all row and pixel conversions use
     * it.
     */
    private static int lineHeight;
    /**
     * Wanted scroll position in pixels, moved by keys, drags and flings.
     */
    public static int scrollOffset;
    /**
     * Position actually drawn; it eases toward scrollOffset and may leave 0..maxScroll during a
     * bounce.
     */
    private static int scrollTarget;
    /**
     * Carries the sub-step remainder of the easing in its low four bits between frames.
     */
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * Content height minus viewport height, floored at 0.
     */
    public static int maxScroll;
    private int dragStart = 0;
    /**
     * Fling speed; it decays each frame and is set only on a quick pointer release.
     */
    private int velocity;
    private int lastY;
    private boolean dragging = false;
    /**
     * Counts animateScroll calls; lastFrame is the frame of the last pointer sample.
     */
    private long frameCount;
    private long lastFrame;

    private static final long stamp = 0x89d17a6b58c4f3cbL ^ 0x762e8594a73b0c34L;
    private static final String lookupKey;

    /**
     * A null container falls back to the menu command of MenuScreen2.instance when one exists.
     * Height is set before reset because reset's bounds use it.
     */
    public ScrollableText(String TITLE, int WIDTH, final ActionItem STYLE, ActionItem CONTAINER, final boolean CENTERED) {
        title = TITLE;
        width = WIDTH;
        style = STYLE;
        centered = CENTERED;
        if (CONTAINER == null && MenuScreen2.instance != null)
            parentPanel = MenuScreen2.instance.menuCommand;
        else
            parentPanel = CONTAINER;
        updateHeight();
        reset(new Object[0]);
        visible = true;
    }

    static {
        char[] data = "".toCharArray();
        int length = data.length;
        int index = 0;
        // strings of at most one character are decoded once before the length is checked
        boolean decodeFirst = length == 1;
        while (decodeFirst || index < length) {
            decodeFirst = false;
            int key;
            // The key cycles with period 7 over the character index, and each char is XORed with
            // 93 ^ key.
            switch (index % 7) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 14;
                    break;
                case 4:
                    key = 33;
                    break;
                case 5:
                    key = 76;
                    break;
                default:
                    key = 37;
                    break;
            }
            data[index] = (char) (data[index] ^ (93 ^ key));
            ++index;
        }
        lookupKey = new String(data).intern();
        // Set here so row math works before any instance exists.
        lineHeight = GameCanvas.fontTiny.size(new Object[0]);
    }

    private void updateHeight() {
        // Viewport height equals canvas height minus the title, twice the padding and 7, plus the
        // text field offset when centered. Example: 320 - 20 - 2*5 - 7 = 283 when not centered.
        height = Canvas2Info.getInstance(new Object[0]).height - Canvas2Info.titleHeight - (MenuView.padding << 1) - 7 - (centered ? MenuScreen2.textField.baseY : 0);
    }

    public final void appendText(Object[] params) {
        String A = (String) params[0];
        final String B = (String) params[1];
        visible = true;

        // The two parts are joined around lookupKey, then wrapped as one text.
        A = new StringBuffer().append(A).append(lookupKey).append(B).toString();

        loadLines(new Object[]{A});
    }

    public final void loadLines(Object[] params) {
        String A = (String) params[0];
        RecordSource renderer = GameCanvas.fontTiny;
        // Wrap width is screen width minus twice baseX, 30 and 10 per scale step above 1. Example:
        // 240 - (20 + 30 + 10) = 180 at scale 2.
        int wrapWidth = GameCanvas.screenWidth - ((MenuScreen2.baseX << 1) + 30 + 10 * (MenuView.scale - 1));
        Vector strings = renderer.items(new Object[]{A, new Integer(wrapWidth)});
        int i = 0;
        final int SIZE = strings.size();
        while (i < SIZE) {
            lines.addElement(strings.elementAt(i));
            if (lines.size() > 100)
                lines.removeElementAt(0);
            ++i;
        }

        // maxScroll and the offsets are static, so only the instance on screen may rewrite them.
        if (MenuScreen2.getInstance(new Object[0]).getItem(new Object[]{new Integer(MenuScreen2.getInstance(new Object[0]).index)}) == this) {
            updateScrollBounds(new Object[0]);
        }
    }

    public final void updateScrollBounds(Object[] params) {
        int numLines = lines.size();
        // The scroll bar gets content height and viewport height.
        Canvas2.getInstance(new Object[0]).setScrollRange(new Object[]{new Integer(numLines * lineHeight), new Integer(height)});

        maxScroll = numLines * lineHeight - height;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // If the view was within one row of the old bottom, it snaps to the new bottom so appended
        // text stays in view. Example: lineHeight 12, offset 100, new maxScroll 112 gives |−12| ≤
        // 12, so the offset becomes 112.
        if (ColorUtil.abs(new Object[]{new Integer(scrollOffset - maxScroll)}) <= lineHeight)
            scrollOffset = maxScroll;
    }

    public final void paint(Object[] params) {
        final Graphics g = (Graphics) params[0];

        Canvas2.getInstance(new Object[0]).drawScrollBar(new Object[]{g, new Integer(GameCanvas.screenWidth - 50), new Integer(0)});
        g.setClip(0, 0, GameCanvas.screenWidth - (MenuScreen2.baseX << 1), height + 4);
        // After this shift, rows are drawn at content coordinates.
        g.translate(0, -scrollTarget);
        // Drawing starts at the first row under scrollTarget, clamped to 0 while bounced above the
        // top, and covers one extra row for partial rows. Example: target 30, lineHeight 12,
        // height 100 gives rows 2 to 10.
        int i = scrollTarget / lineHeight;
        if (i < 0) {
            i = 0;
        }
        int end = i + height / lineHeight + 1;

            if (end > lines.size()) {
            end = lines.size();
        }

        for (; i < end; ++i) {
            GameCanvas.fontTiny.open(new Object[]{g, (String) lines.elementAt(i), new Integer(10 * MenuView.scale), new Integer(i * lineHeight + 5), new Integer(0)});
        }
    }

    /**
     * Per-frame order matters: keys and pointer set scrollOffset, key moves are clamped, then
     * fling or settling adjusts it, and easing moves scrollTarget last.
     */
    public final void animateScroll(Object[] params) {
        ++frameCount;
        boolean alt = RuntimeFlags.scrollFlag();
        // Input key handling; the down key is only read while up is held when the flag is set
        boolean scrolled = false;
        boolean upHeld = GameCanvas.heldKeys[2];
        if (upHeld) {
            ScrollableText.scrollOffset -= lineHeight;
            scrolled = true;
        }
        if ((!upHeld || alt) && GameCanvas.heldKeys[8]) {
            ScrollableText.scrollOffset += lineHeight;
            scrolled = true;
        }

        // A new press anchors the drag at the drawn position and stops any fling.
        if (GameCanvas.pointerPressedFlag) {
            GameCanvas.pointerPressedFlag = false;
            dragStart = ScrollableText.scrollTarget;
            dragging = true;
            velocity = 0;
        }
        if (dragging) {
            if (GameCanvas.pointerDown) {
                // The pointer is sampled every third game frame, and release measures the flick
                // from that sample.
                if (GameCanvas.frameCounter % 3 == 0) {
                    lastY = GameCanvas.pointerY;
                    lastFrame = frameCount;
                }
                velocity = 0;
                // While dragging, the offset follows deltaY, with movement halved outside
                // 0..maxScroll for edge resistance. scrollTarget is set directly so the drag does
                // not lag.
                ScrollableText.scrollOffset = dragStart + GameCanvas.deltaY(new Object[0]);
                if (ScrollableText.scrollOffset < 0 || ScrollableText.scrollOffset > maxScroll) {
                    ScrollableText.scrollOffset = dragStart + GameCanvas.deltaY(new Object[0]) / 2;
                }
                scrollTarget = scrollOffset;
            }
            if (GameCanvas.pointerReleasedFlag) {
                int gap = (int) (frameCount - lastFrame);
                int distance = lastY - GameCanvas.pointerY;
                // A fling needs more than 40 pixels since the last sample, within 10 frames, and a
                // start inside the bounds. Example: distance 60 and gap 3 give velocity 60/3*10 =
                // 200.
                if (ColorUtil.abs(new Object[]{new Integer(distance)}) > 40 && gap < 10) {
                    if (ScrollableText.scrollOffset > 0 && ScrollableText.scrollOffset < maxScroll) {
                        velocity = distance / gap * 10;
                    }
                }
                lastFrame = stamp;
            }
        }
        // Key scrolling is clamped hard, with no bounce.
        if (scrolled) {
            if (ScrollableText.scrollOffset < 0) {
                ScrollableText.scrollOffset = 0;
            }
            if (ScrollableText.scrollOffset > maxScroll) {
                ScrollableText.scrollOffset = maxScroll;
            }

        }

        boolean settle = true;
        if (velocity != 0) {
            if (ScrollableText.scrollTarget < 0 || ScrollableText.scrollTarget > maxScroll) {
                // Ghetto bounce effect!
                velocity -= velocity / 4;
                ScrollableText.scrollTarget += velocity / 20;
                if (velocity / 10 <= 1)
                    velocity = 0;
            }
            boolean checkUpper = true;
            if (ScrollableText.scrollTarget < 0) {
                checkUpper = false;
                // Overscroll is capped at half the viewport; setting the offset to 0 lets easing
                // pull back.
                if (ScrollableText.scrollTarget < -height / 2) {
                    ScrollableText.scrollTarget = -height / 2;
                    ScrollableText.scrollOffset = 0;
                    velocity = 0;
                    checkUpper = alt;
                }
            }
            if (checkUpper) {
                if (ScrollableText.scrollTarget > maxScroll) {
                    // Same cap past the bottom, with easing pulling back to maxScroll.
                    if (ScrollableText.scrollTarget > maxScroll + height / 2) {
                        ScrollableText.scrollTarget = maxScroll + height / 2;
                        ScrollableText.scrollOffset = maxScroll;
                        velocity = 0;
                        if (alt) {
                            ScrollableText.scrollTarget += velocity / 10;
                        }
                    }
                } else {
                    // Inside the bounds, the fling moves a tenth of its velocity per frame.
                    ScrollableText.scrollTarget += velocity / 10;
                }
            }
            ScrollableText.scrollOffset = ScrollableText.scrollTarget;
            // Velocity loses a tenth per frame, 200 then 180 then 162, and stops once its
            // magnitude drops below 10.
            velocity -= velocity / 10;
            settle = false;
            if (velocity / 10 == 0) {
                velocity = 0;
                settle = alt;
            }
        }
        // With no fling, an out-of-bounds target gets an in-bounds offset, so easing returns it.
        if (settle) {
            if (ScrollableText.scrollTarget < 0) {
                ScrollableText.scrollOffset = 0;
            }
            if (ScrollableText.scrollTarget > maxScroll && (alt || ScrollableText.scrollTarget >= 0)) {
                ScrollableText.scrollOffset = maxScroll;
            }
        }
        // Apply scroll movement
        if (scrollTarget != scrollOffset) {
            // scrollTarget moves a quarter of the gap per frame, and the remainder carries over.
            // Example: offset 100, target 60 gives 160 >> 4 = 10, so the target becomes 70.
            scrollDelta = scrollOffset - scrollTarget << 2;
            scrollVelocity += scrollDelta;
            scrollTarget += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
        // Both positions go to Canvas2 for the scroll bar.
        Canvas2.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(scrollTarget), new Integer(scrollOffset)});
    }

    public final void reset(Object[] params) {
        updateHeight();
        scrollTarget = 0;
        scrollOffset = 0;
        updateScrollBounds(new Object[0]);
        // updateScrollBounds may have snapped the offset to a small maxScroll, so it is set back
        // to 0.
        scrollOffset = scrollTarget;
    }
}
