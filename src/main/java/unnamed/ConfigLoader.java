/*
 * A popup panel that parses a marked-up title and content string into wrapped text rows and inline
 * images, then scrolls and draws them inside a centred box. load builds the Cycler rows in lines
 * and the Bounds2 placements in imageItems, sets panel size and maxScroll, and stores the
 * arguments so reload can rebuild after a screen-size change. update runs once per frame: it turns
 * touch drags, flings and held keys into scrollOffset through eased motion, and paint draws only
 * the items near the visible window. imageCache is assigned only by load. The scroll fields are
 * static, so every instance shares them.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class ConfigLoader extends MenuPanel2 {
    /**
     * Created lazily by getInstance and set back to null by action 0, so the next getInstance
     * builds a fresh panel.
     */
    public static ConfigLoader instance;

    /**
     * Cycler text rows in layout order; paint reads offsetX as the row's y, offsetY as its x,
     * label as its text and offset as its alignment.
     */
    private Vector lines = new Vector();
    /**
     * Bounds2 image placements; paint reads x as the cache key, y as the horizontal slot, width as
     * the top y and order as the image height.
     */
    private Vector imageItems = new Vector();
    private String title = "";
    private String content = "";
    private int ownerId = decodeInt(24374, 8470509452288496756L);
    /**
     * Running layout y; each text row adds lineSpacing before it is placed, and each image moves
     * it to just above the image's bottom edge.
     */
    private int cursorY = decodeInt(15542, 7776310120637626357L);
    private int contentHeight = decodeInt(4534, 1800382558614608627L);
    /**
     * Stored as a byte so reload can pass it back to load; -123 and -1 both fit the byte range
     * unchanged.
     */
    private byte mode;

    /**
     * The scroll state is static and shared by all instances; scrollOffset is what paint uses,
     * scrollTarget is where easing heads, and scrollVelocity keeps a remainder in sixteenths of a
     * pixel.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollAccel;
    private static int maxScroll;
    private static int scrollInertia;
    private static int lineSpacing;

    private long lastFrameTime;
    private int frameCount;
    private int touchFrame;
    private int touchStartY;
    private int flingSpeed;
    private int scrollBase;
    private boolean dragging;

    private int originX;
    private int originY;
    private int panelWidth;
    private int panelHeight;
    private int textIndent;
    private int maxLineWidth;

    /**
     * Maps image-name strings to Image objects; layout and paint look entries up with
     * String.valueOf of a Bounds2 x.
     */
    private Hashtable imageCache;

    private static final int GAP = 10;

    public static ConfigLoader getInstance(Object[] a) {
        if (instance == null) instance = new ConfigLoader();
        return instance;
    }

    /**
     * a[0] selects the soft-key action: 0 closes, 101 comes from the left key set when mode is
     * -123, and 1 comes from the confirm key.
     */
    public final void showItem(Object[] a) {
        int id = ((Integer) a[0]).intValue();
        ((Integer) a[1]).intValue();
        switch (id) {
            case 0:
                // Empties the layout and image table and detaches the popup and dialog before
                // dropping the singleton.
                lines.removeAllElements();
                imageItems.removeAllElements();
                imageCache.clear();
                GameCanvas.popupScreen = null;
                GameCanvas.closeDialog(new Object[0]);
                instance = null;
                return;
            case 101:
                clearState(new Object[0]);
                break;
            case 1:
                // Reports the mode given to load through DebugReporter, then returns without
                // closing.
                DebugReporter.getInstance(new Object[0]).sendIntMessage(new Object[]{new Integer(mode)});
                // fall through
            default:
                return;
        }
        return;
    }

    public static void clearState(Object[] a) {
    }

    public ConfigLoader() {
        // Sizes the panel before any load, and the right soft key gets action 0 so it closes the
        // panel. lineSpacing then takes MenuView.lastKey in place of the value set in static init.
        updateSize(new Object[0]);
        rightItem = new ActionItem(StringTable.closeLabel, 0);
        lineSpacing = MenuView.lastKey;
    }

    public void showContent(Object[] a) {
        String title = (String) a[0];
        String content = (String) a[1];
        Hashtable images = new Hashtable();
        // An empty image table with mode -123 gives a left soft key with action 101, so content
        // here must not describe images.
        load(new Object[]{images, title, content, new Integer(-123)});
    }

    public final void apply(Object[] a) {
        GameCanvas.popupScreen = this;
    }

    /**
     * With a 240x320 screen and extraHeight 20, the panel starts at 220 wide and 280 high; load
     * may shrink it afterwards.
     */
    private void updateSize(Object[] a) {
        panelWidth = GameCanvas.screenWidth - GAP * 2;
        panelHeight = GameCanvas.screenHeight - GameCanvas.extraHeight - GAP * 2;
    }

    public final void reload(Object[] a) {
        updateSize(new Object[0]);
        // Reuses the stored title, content, image table and mode, so the layout is rebuilt against
        // the new screen size.
        load(new Object[]{imageCache, title, content, new Integer(mode)});
    }

    /**
     * Splits at the first marker: the head becomes one line, then the remainder is split at its
     * first newline, and the tail recurses, so the depth grows with the number of
     * newline-separated pieces.
     */
    private void addLines(Object[] a) {
        String text = (String) a[0];
        int pos;
        if ((pos = text.indexOf("")) != -1) {
            addLine(new Object[]{text.substring(0, pos), ""});
            String rest;
            int pos2;
            if ((pos2 = (rest = text.substring(pos + 1)).indexOf("\n")) != -1) {
                addLine(new Object[]{rest.substring(0, pos2), ""});
                addLines(new Object[]{rest.substring(pos2 + 1)});
            } else {
                addLine(new Object[]{rest, ""});
            }
            return;
        }
        addLine(new Object[]{text, ""});
    }

    /**
     * Empty text adds nothing. After a marker, the one character that follows is parsed as the
     * alignment for the text up to the next newline; parseInt throws if it is not a digit. The
     * rest recurses with the same prefix.
     */
    private void addLine(Object[] a) {
        String text = (String) a[0];
        String prefix = (String) a[1];
        if (text.equals("")) return;
        int pos;
        if ((pos = text.indexOf("")) != -1) {
            String before;
            if (!(before = text.substring(0, pos)).equals("")) {
                addTextItem(new Object[]{before, prefix, new Integer(0)});
            }
            int align = Integer.parseInt(text.substring(pos + 1, pos + 2));
            String rest;
            if ((rest = text.substring(pos + 2, text.length())).indexOf("\n") != -1) {
                addTextItem(new Object[]{rest.substring(0, rest.indexOf("\n")), prefix, new Integer(align)});
                addLine(new Object[]{rest.substring(rest.indexOf("\n") + 1), prefix});
            } else {
                addTextItem(new Object[]{rest, prefix, new Integer(align)});
            }
        } else {
            addTextItem(new Object[]{text, prefix, new Integer(0)});
        }
    }

    /**
     * Rows are wrapped to panelWidth - 3*GAP - 8*scale; with panelWidth 220 and scale 1 that is
     * 182 px. Text containing stringTable[2] uses the tiny font for both wrapping and measuring.
     */
    private void addTextItem(Object[] a) {
        String text = (String) a[0];
        String prefix = (String) a[1];
        int align = ((Integer) a[2]).intValue();
        boolean tiny = false;
        String[] wrapped;
        if (text.indexOf(stringTable[2]) != -1) {
            tiny = true;
            wrapped = GameCanvas.fontTiny.names(new Object[]{text, new Integer(panelWidth - GAP * 3 - 8 * MenuView.scale)});
        } else {
            wrapped = GameCanvas.fontSmall.names(new Object[]{text, new Integer(panelWidth - GAP * 3 - 8 * MenuView.scale)});
        }
        for (int i = 0; i < wrapped.length; i++) {
            int w;
            if (tiny) {
                w = GameCanvas.fontTiny.count(new Object[]{wrapped[i]});
            } else {
                w = GameCanvas.fontSmall.count(new Object[]{wrapped[i]});
            }
            // The widest row is kept so load can shrink the panel to fit the content.
            if (w > maxLineWidth) maxLineWidth = w;
            cursorY += lineSpacing;
            Cycler item;
            (item = new Cycler(ownerId, cursorY, new StringBuffer().append(prefix).append(wrapped[i]).toString())).offset = align;
            lines.addElement(item);
        }
    }

    /**
     * a[0] is the image table, a[1] the title, a[2] the content and a[3] the mode. Mode -1 gives
     * no left soft key, -123 gives one with action 101, and any other mode gives a confirm key
     * with action 1.
     */
    public final void load(Object[] a) {
        Hashtable images = (Hashtable) a[0];
        String title = (String) a[1];
        String content = (String) a[2];
        int mode = ((Integer) a[3]).intValue();
        boolean flag = BaseScreen.checkFlag();
        frameCount = 0;
        leftItem = null;
        if (mode != -1) {
            leftItem = new ActionItem(StringTable.confirmLabel, 1);
        }
        if (mode == -123) {
            leftItem = new ActionItem(stringTable[1], 101);
        }
        this.mode = (byte) mode;
        maxLineWidth = 0;
        // The title band is the title's width plus 20*scale, never less than 50+20*scale; with
        // scale 1 and a title width of 20 that gives 70.
        contentHeight = GameCanvas.fontSmall.count(new Object[]{title}) + 20 * MenuView.scale;
        if (contentHeight < 50 + 20 * MenuView.scale)
            contentHeight = 50 + 20 * MenuView.scale;
        imageCache = images;
        this.title = title;
        this.content = content;
        lines.removeAllElements();
        imageItems.removeAllElements();
        // Toggled at every marker, so text segments and image descriptors alternate, starting with
        // text.
        boolean inImageTag = false;
        this.ownerId = 0;
        cursorY = decodeInt(13306, 3926750053381994683L);
        int nextContent;
        outer:
        while ((nextContent = content.indexOf("")) != -1) {
            String before = content.substring(0, nextContent);
            content = content.substring(nextContent + 1, content.length());
            if (inImageTag) {
                // A descriptor holds the image name, the alignment and the new-line flag,
                // separated by markers. The name must parse as an integer because it becomes the
                // Bounds2 key.
                int afterSplit = before.indexOf("");
                String imageName = before.substring(0, afterSplit);
                String rest = before.substring(afterSplit + 1, before.length());
                int anchorPos = rest.indexOf("");
                int align = Integer.parseInt(rest.substring(0, anchorPos));
                boolean newLine;
                try {
                    newLine = Integer.parseInt(rest.substring(anchorPos + 1, rest.length())) != 0;
                } catch (Exception e) {
                    throw e;
                }
                Image img = (Image) images.get(imageName);
                int anchor = 0;
                // Alignment 17 (Graphics.TOP|HCENTER) selects slot 1 and 24 (TOP|RIGHT) selects
                // slot 2; any other value keeps slot 0, the left edge.
                if (align == 17) {
                    anchor = 1;
                } else if (align == 24) {
                    anchor = 2;
                }
                Bounds2 item = new Bounds2(this, Integer.parseInt(imageName), anchor, cursorY + lineSpacing + GAP / 2, align, newLine);
                img.getWidth();
                item.order = img.getHeight();
                // A flagged image shares the previous image's row and bottom edge, so it must
                // follow another image. Example: previous image at y 100 with height 40, new
                // height 60: the previous image moves to 120 and the new one sits at
                // 120+40-60=100, so both end at 160.
                if (newLine) {
                    Bounds2 prev = (Bounds2) imageItems.elementAt(imageItems.size() - 1);
                    int prevH = ((Image) imageCache.get(String.valueOf(prev.x))).getHeight();
                    if (img.getHeight() > prevH)
                        prev.width += img.getHeight() - prevH;
                    item.width = prev.width + prevH - img.getHeight();
                }
                // Sets cursorY to the image bottom minus GAP so that the next text row, which adds
                // lineSpacing, starts just below the image.
                cursorY = item.width + img.getHeight() - GAP;
                imageItems.addElement(item);
                // Cleared so the descriptor text is not laid out again as ordinary text.
                before = "";
            }
            inImageTag = !inImageTag;
            while (true) {
                int segmentEnd;
                if ((segmentEnd = before.indexOf("")) != -1) {
                    String segment = before.substring(0, segmentEnd);
                    before = before.substring(segmentEnd + 1, before.length());
                    try {
                        // A segment that parses as hex becomes a tagged line that paint draws as a
                        // one-pixel rule in that colour; pulling cursorY back by half a line makes
                        // the rule take half a line of height.
                        Integer.parseInt(segment, 16);
                        String tagged = new StringBuffer().append("").append(segment).toString();
                        addLines(new Object[]{tagged});
                        cursorY -= lineSpacing / 2;
                        continue;
                    } catch (Exception exception) {
                        addLines(new Object[]{segment});
                        if (flag) continue;
                    }
                }
                if (!before.equals("")) {
                    // The last character of the leftover text is dropped before it is laid out.
                    String remaining = before.substring(0, before.length() - 1);
                    addLines(new Object[]{remaining});
                }
                checkRest:
                {
                    if (content.indexOf("") != -1) break checkRest;
                    if (content.indexOf("") == -1 && flag) break checkRest;
                    before = content;
                    content = "";
                    if (flag) continue;
                }
                // With flag false, any path that reaches this point leaves the outer loop; with
                // flag true, parsing resumes with the next marker in content.
                if (!flag) break outer;
                continue outer;
            }
        }
        // Whatever content remains after the last marker is laid out as text.
        addLines(new Object[]{content});
        textIndent = 9 * MenuView.scale;
        // The widest row counts as at least 140*scale. If it fits inside the full inner width, the
        // panel shrinks to it: widest 150, panelWidth 220 and scale 1 give a 170-wide panel with a
        // 10 px indent.
        if (maxLineWidth < 140 * MenuView.scale) maxLineWidth = 140 * MenuView.scale;
        if (maxLineWidth >= 120 && maxLineWidth < panelWidth - GAP * 3) {
            panelWidth = maxLineWidth + GAP * 2 * MenuView.scale;
            textIndent = GAP * MenuView.scale;
        }
        // Shrinks the height to the content: cursorY 150 and lineSpacing 15 give 150+10+30=190,
        // which is below 280-30=250, so the panel becomes 210. The floor below then keeps room for
        // the bar.
        if (cursorY + GAP + lineSpacing * 2 < panelHeight - GAP * 3)
            panelHeight = cursorY + GAP + lineSpacing * 2 + GAP * 2;
        if (panelHeight < 80 * MenuView.scale + BaseScreen.barHeight)
            panelHeight = 80 * MenuView.scale + BaseScreen.barHeight;
        // maxScroll is how far the rows run past the area left below the title band; short content
        // gives 0, and the scroll restarts at the top.
        maxScroll = cursorY - (panelHeight - FontMetrics.colorIndex - 2 * MenuView.itemCount - lineSpacing * 2);
        if (maxScroll < 0) maxScroll = 0;
        scrollTarget = 0;
        scrollOffset = 0;
        originX = (GameCanvas.screenWidth - panelWidth) / 2;
        originY = (GameCanvas.screenHeight - GameCanvas.extraHeight - panelHeight) / 2;
        lastFrameTime = System.currentTimeMillis();
    }

    public final void update(Object[] a) {
        if (System.currentTimeMillis() - lastFrameTime >= frameInterval)
            lastFrameTime = System.currentTimeMillis();
        frameCount++;
        boolean keyScrolled = false;
        // Halves scrollInertia toward zero. At -1 the step is (1>>1)=0, so it would stay at -1;
        // the next line clears it.
        if (scrollInertia != 0) {
            scrollInertia += -scrollInertia >> 1;
        }
        if (scrollInertia == -1) scrollInertia = 0;
        if (GameCanvas.pointerPressedFlag) {
            // A drag starts only when a press lands inside the panel, and scrollBase remembers the
            // offset at that moment.
            if (GameCanvas.isPointerInRect(new Object[]{new Integer(originX), new Integer(originY), new Integer(panelWidth), new Integer(panelHeight)}) && !dragging) {
                scrollBase = scrollOffset;
                dragging = true;
                flingSpeed = 0;
            }
        }
        if (dragging) {
            int dy = GameCanvas.deltaY(new Object[0]);
            if (GameCanvas.pointerDown) {
                // Every third canvas frame, the pointer y and frame number are saved as the
                // reference point for measuring fling speed on release.
                if (GameCanvas.frameCounter % 3 == 0) {
                    touchStartY = GameCanvas.pointerY;
                    touchFrame = frameCount;
                }
                scrollTarget = scrollBase + dy;
                flingSpeed = 0;
                // Past either end, the drag moves at half rate: base 0 and dy -40 give a target of
                // -20.
                if (scrollTarget < 0 || scrollTarget > maxScroll) {
                    scrollTarget = scrollBase + dy / 2;
                }
                scrollOffset = scrollTarget;
            }
            if (GameCanvas.pointerReleasedFlag) {
                dragging = false;
                int ticks = frameCount - touchFrame;
                int delta = touchStartY - GameCanvas.pointerY;
                int abs_delta = ColorUtil.abs(new Object[]{new Integer(delta)});
                // A fling needs more than 40 px of travel within 10 frames of the last sample,
                // with the target strictly inside the range: 60 px over 3 frames gives a speed of
                // 60/3*10=200.
                if (abs_delta > 40 && ticks < 10 && scrollTarget > 0 && scrollTarget < maxScroll) {
                    flingSpeed = delta / ticks * 10;
                }
                touchFrame = -1;
                // A release after under 10 px of drag sets the target straight from the drag
                // instead of leaving it where the pointer left it.
                if (Math.abs(dy) < 10) scrollTarget = scrollBase + dy;
            }
        }
        // Each held key moves the target 14 px per frame, clamped to 0..maxScroll; a drag target
        // is not clamped here.
        if (GameCanvas.heldKeys[2]) {
            scrollTarget -= 14;
            keyScrolled = true;
        } else if (GameCanvas.heldKeys[8]) {
            keyScrolled = true;
            scrollTarget += 14;
        }
        if (keyScrolled) {
            if (scrollTarget < 0) scrollTarget = 0;
            if (scrollTarget > maxScroll) scrollTarget = maxScroll;
        }
        if (flingSpeed != 0) {
            // Out of range, the fling loses a quarter of its speed and moves by speed/20, and it
            // stops once speed/10 is at most 1.
            if (scrollOffset < 0 || scrollOffset > maxScroll) {
                flingSpeed -= flingSpeed / 4;
                scrollOffset += flingSpeed / 20;
                if (flingSpeed / 10 <= 1) flingSpeed = 0;
            }
            if (scrollOffset < 0) {
                // The overshoot is capped at half a panel beyond either end, which also ends the
                // fling and points the target back at that end.
                if (scrollOffset < -(panelHeight / 2)) {
                    scrollOffset = -(panelHeight / 2);
                    scrollTarget = 0;
                    flingSpeed = 0;
                }
            } else if (scrollOffset > maxScroll) {
                if (scrollOffset > maxScroll + panelHeight / 2) {
                    scrollOffset = maxScroll + panelHeight / 2;
                    scrollTarget = maxScroll;
                    flingSpeed = 0;
                }
            } else {
                scrollOffset += flingSpeed / 10;
            }
            scrollTarget = scrollOffset;
            // The fling decays by a tenth each frame and stops once its magnitude is under 10.
            flingSpeed -= flingSpeed / 10;
            if (flingSpeed / 10 == 0) flingSpeed = 0;
        } else if (scrollOffset < 0) {
            scrollTarget = 0;
        } else if (scrollOffset > maxScroll) {
            scrollTarget = maxScroll;
        }
        if (scrollOffset != scrollTarget) {
            // Eases toward the target: the velocity gains four times the gap, the offset moves by
            // velocity/16, and the low four bits stay as a remainder. A gap of 100 from rest moves
            // 25 px, a quarter of the gap, in one frame.
            scrollAccel = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollAccel;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
        super.update(new Object[0]);
    }

    public final void paint(Object[] a) {
        Graphics g = (Graphics) a[0];
        GameCanvas.resetClip(new Object[]{g});
        // resourceLoader.mark receives the panel geometry, title band height, title and
        // FontMetrics data before the clip is narrowed.
        GameCanvas.resourceLoader.mark(new Object[]{g, new Integer(originX), new Integer(originY), new Integer(panelHeight), new Integer(panelWidth), new Integer(0), new Integer(0), new Integer(FontMetrics.getInstance(new Object[0]).rowHeight), new Integer(contentHeight), new Integer(FontMetrics.colorIndex), new Integer(1), new Integer(1), FontMetrics.getInstance(new Object[0]).itemStamps, FontMetrics.getInstance(new Object[0]).itemValues, title});
        // Clips to the panel interior below the title band, 4 px in from the sides.
        g.setClip(originX + 4, originY + FontMetrics.colorIndex + 4 * MenuView.scale, panelWidth - 8, panelHeight - FontMetrics.colorIndex - 8 * MenuView.scale);
        g.translate(originX + textIndent, originY + FontMetrics.colorIndex);
        // After these translations, row and image coordinates are relative to the text area and
        // shifted by the scroll.
        g.translate(0, -scrollOffset);
        g.setColor(0);
        for (int i = 0; i < lines.size(); i++) {
            Cycler item;
            // Only rows from GAP above scrollOffset to one panel height below it are drawn.
            if ((item = (Cycler) lines.elementAt(i)).offsetX > scrollOffset - GAP && item.offsetX < scrollOffset + panelHeight) {
                int x = item.offsetY;
                if (item.label.length() > 2 && item.label.substring(0, 1).equals("")) {
                    // A marked label followed by hex is a colour rule: a one-pixel-high bar in
                    // that colour, width measured from the screen width.
                    int color = Integer.parseInt(item.label.substring(1, item.label.length()), 16);
                    FontMetrics.fillRectColor(new Object[]{new Integer(item.offsetY), new Integer(item.offsetX), new Integer(GameCanvas.screenWidth - (item.offsetY << 1)), new Integer(1), new Integer(color), g});
                } else {
                    // Alignment 2 moves x to the middle of the inner width and 1 to its right
                    // edge; 0 stays at the indent.
                    if (item.offset == 2) {
                        x += (panelWidth - GAP * 3) / 2 + 4;
                    } else if (item.offset == 1) {
                        x += panelWidth - GAP * 3 + 10;
                    }
                    if (item.label.length() > 2 && item.label.substring(0, 1).equals("")) {
                        GameCanvas.fontTiny.open(new Object[]{g, item.label.substring(1, item.label.length()), new Integer(x), new Integer(item.offsetX), new Integer(item.offset)});
                    } else if (item.label.length() > 1 && item.label.substring(0, 1).equals("")) {
                        g.setColor(decodeInt(225, 482918776285383585L));
                        // Box labels drop their leading marker and are drawn in the large font
                        // over a filled box centred on x, GAP wider on each side than the text.
                        String boxText = new StringBuffer().append(item.label.substring(1)).append("").toString();
                        int boxWidth = GameCanvas.fontLarge.count(new Object[]{boxText}) + GAP * 2;
                        g.fillRect(x - boxWidth / 2, item.offsetX + MenuView.pressedKey / 2 - MenuView.itemCode / 2 - 1, boxWidth, GameCanvas.fontLarge.size(new Object[0]));
                        GameCanvas.fontLarge.open(new Object[]{g, new StringBuffer().append(item.label.substring(1)).append("").toString(), new Integer(x), new Integer(item.offsetX + MenuView.pressedKey / 2 - MenuView.lastKey / 2), new Integer(item.offset)});
                    } else {
                        GameCanvas.fontSmall.open(new Object[]{g, item.label, new Integer(x), new Integer(item.offsetX), new Integer(item.offset)});
                    }
                }
            }
        }
        for (int i = 0; i < imageItems.size(); i++) {
            Bounds2 img;
            // Images are culled by their top y (width) and height (order) against the visible
            // window.
            if ((img = (Bounds2) imageItems.elementAt(i)).width + img.order > scrollOffset && img.width < scrollOffset + panelHeight) {
                // The slot times half the inner width gives an x at the left, middle or right of
                // the text area.
                g.drawImage((Image) imageCache.get(String.valueOf(img.x)), img.y * ((panelWidth - (textIndent << 1)) / 2), img.width, img.height);
            }
        }
        super.paint(new Object[]{g});
    }

    // Decodes a constant from the key table and caches it.
    private static int decodeInt(int i, long l) {
        // The slot index comes from i, the low 15 bits of l and a fixed mask; the value is the
        // key-table entry XORed with l and truncated to int, computed once per slot. Only six
        // slots exist, so the index must fall in 0..5.
        int j;
        if (valueCache[j = i ^ (int) (l & 32767L) ^ 0x4b40] == null) {
            valueCache[j] = new Integer((int) (keyTable[j] ^ l));
        }
        return valueCache[j].intValue();
    }

    private static final String[] stringTable;
    private static final long[] keyTable;
    private static final Integer[] valueCache;
    /**
     * update resets lastFrameTime once this many milliseconds have passed.
     */
    private static final long frameInterval;

    // Decodes the string table and the key table.
    static {
        try {
            String[] strings = new String[3];
            int count = 0;
            String s = "";
            int length = s.length();
            char chunkLength = '6';
            int pos = -1;
            while (s.length() > 0) {
                pos++;
                // Each chunk's length is given by the character just before it. Its characters are
                // XORed with 37 combined with one of seven masks chosen by position, then interned
                // into the three-slot table.
                char[] ch = s.substring(pos, pos + chunkLength).toCharArray();
                int k = 0;
                do {
                    int mask;
                    switch (k % 7) {
                        case 0:
                            mask = 100;
                            break;
                        case 1:
                            mask = 25;
                            break;
                        case 2:
                            mask = 58;
                            break;
                        case 3:
                            mask = 66;
                            break;
                        case 4:
                            mask = 84;
                            break;
                        case 5:
                            mask = 2;
                            break;
                        default:
                            mask = 17;
                            break;
                    }
                    ch[k] = (char) (ch[k] ^ (37 ^ mask));
                    k++;
                } while (k < ch.length);
                strings[count++] = new String(ch).intern();
                if ((pos += chunkLength) >= length) break;
                chunkLength = s.charAt(pos);
            }
            stringTable = strings;

            long key = 5107849114063736909L;
            long[] values = new long[6];
            int i = 0;
            s = "";
            int r = s.length();
            int a = 0;
            if (s.length() > 0) do {
                byte[] b = s.substring(a, a + 8).getBytes("");
                a += 8;
                // Each eight-byte group is packed big-endian into a long and XORed with key; the
                // two sources together fill the six-slot key table.
                values[i++] = ((b[0] & 255L) << 56 | (b[1] & 255L) << 48 | (b[2] & 255L) << 40 | (b[3] & 255L) << 32 | (b[4] & 255L) << 24 | (b[5] & 255L) << 16 | (b[6] & 255L) << 8 | (b[7] & 255L)) ^ key;
            } while (a < r);
            s = "";
            r = s.length();
            a = 0;
            if (s.length() > 0) do {
                byte[] b = s.substring(a, a + 8).getBytes("");
                a += 8;
                values[i++] = ((b[0] & 255L) << 56 | (b[1] & 255L) << 48 | (b[2] & 255L) << 40 | (b[3] & 255L) << 32 | (b[4] & 255L) << 24 | (b[5] & 255L) << 16 | (b[6] & 255L) << 8 | (b[7] & 255L)) ^ key;
            } while (a < r);
            keyTable = values;
            valueCache = new Integer[6];
            frameInterval = 0x5d86da7b2ff89844L ^ 0x5d86da7b2ff89bacL;
            // Must come after keyTable and valueCache are assigned, since decodeInt reads both.
            lineSpacing = decodeInt(13766, 6924881513948380802L);
        } catch (UnsupportedEncodingException e) {
            // getBytes with a named charset can throw UnsupportedEncodingException, which is
            // rethrown unchecked because a static initializer cannot throw a checked exception.
            throw new RuntimeException(e.toString());
        }
    }
}
