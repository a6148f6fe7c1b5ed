package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The UI skin behind GameCanvas.resourceLoader: draws panels, frames, highlights, the soft-key bar and
 * text fields with MIDP Graphics, and keeps the soft keys laid out for touch.
 */
public final class PanelSkin implements CommandHandler2 {

    /**
     * Shared by all instances. It is built once at the current scale, and flush rebuilds it.
     */
    public static TileSheet sideFrame;

    private static final int BACKGROUND = 0x101820;
    private static final int PANEL = 0x1c2c44;
    private static final int PANEL_DARK = 0x142032;
    private static final int BORDER = 0x8ca0c0;
    private static final int LIGHT = 0xd8e4f4;
    private static final int HIGHLIGHT = 0xf0c040;
    private static final int HIGHLIGHT_FILL = 0x3c5880;
    private static final int TEXT = 0xffffff;
    private static final int BAR = 0x0c1420;

    /**
     * Left, middle and right; null entries are skipped when drawn.
     */
    private ActionItem[] softKeys = new ActionItem[3];
    /**
     * Zero selects BACKGROUND for delete; any other value selects PANEL_DARK.
     */
    private int mode;
    private boolean prepared;

    public PanelSkin() {
        prepare();
    }

    /**
     * Builds the frame only when none exists; later calls just mark the skin prepared. A tile is 6
     * px times MenuView.scale, so scale 2 gives 12 px tiles on a 36 by 36 image.
     */
    private void prepare() {
        if (sideFrame == null) {
            int tile = 6 * MenuView.scale;
            Image frame = Image.createImage(tile * 3, tile * 3);
            Graphics g = frame.getGraphics();
            g.setColor(PANEL_DARK);
            g.fillRect(0, 0, tile * 3, tile * 3);
            g.setColor(BORDER);
            // Size minus one because drawRect covers width + 1 by height + 1 pixels. The light
            // line sits one pixel inside the border.
            g.drawRect(0, 0, tile * 3 - 1, tile * 3 - 1);
            g.setColor(LIGHT);
            g.drawRect(1, 1, tile * 3 - 3, tile * 3 - 3);
            sideFrame = new TileSheet(frame, tile, tile);
        }
        prepared = true;
    }

    private static int intArg(Object[] args, int i) {
        return ((Integer) args[i]).intValue();
    }

    private static void panel(Graphics g, int x, int y, int w, int h, int fill, int border) {
        // Zero or negative sizes draw nothing.
        if (w <= 0 || h <= 0) {
            return;
        }
        g.setColor(fill);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(border);
        g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
        // The inner dark outline is drawn only when it fits inside the border, that is when both
        // sides exceed 4.
        if (w > 4 && h > 4) {
            g.setColor(PANEL_DARK);
            g.drawRoundRect(x + 2, y + 2, w - 5, h - 5, 6, 6);
        }
    }

    private static void highlight(Graphics g, int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        g.setColor(HIGHLIGHT_FILL);
        g.fillRoundRect(x, y, w, h, 6, 6);
        g.setColor(HIGHLIGHT);
        g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
    }

    private static void arrow(Graphics g, int cx, int cy, int size, int direction, boolean lit) {
        g.setColor(lit ? HIGHLIGHT : LIGHT);
        // 4 points left, 6 right and 2 up; any other value, such as 8, points down.
        switch (direction) {
            case 4:
                g.fillTriangle(cx - size, cy, cx + size, cy - size, cx + size, cy + size);
                break;
            case 6:
                g.fillTriangle(cx + size, cy, cx - size, cy - size, cx - size, cy + size);
                break;
            case 2:
                g.fillTriangle(cx, cy - size, cx - size, cy + size, cx + size, cy + size);
                break;
            default:
                g.fillTriangle(cx, cy + size, cx - size, cy - size, cx + size, cy - size);
                break;
        }
    }

    private static void text(Graphics g, RecordSource font, String s, int x, int y, int anchor) {
        if (s != null && font != null) {
            g.setColor(TEXT);
            font.open(new Object[]{g, s, new Integer(x), new Integer(y), new Integer(anchor)});
        }
    }

    private static int barTop() {
        // The bar's top is taken from the first scene slot; refresh sets every slot to the same y.
        return GameCanvas.sceneSlots[0].y;
    }

    /** Draws a panel in the given fill and border colours: (g, x, y, w, h, fill, border, style). */
    public void start(Object[] args) {
        Graphics g = (Graphics) args[0];
        int style = intArg(args, 7);
        panel(g, intArg(args, 1), intArg(args, 2), intArg(args, 3), intArg(args, 4), intArg(args, 5), intArg(args, 6));
        // A non-zero style adds a line in the border colour 3 px below the top, inset 4 px on the
        // left and 5 px on the right.
        if (style != 0) {
            g.setColor(intArg(args, 6));
            g.drawLine(intArg(args, 1) + 4, intArg(args, 2) + 3, intArg(args, 1) + intArg(args, 3) - 5, intArg(args, 2) + 3);
        }
    }

    /** Draws the standard panel: (g, x, y, w, h, style); a non-zero style draws it highlighted. */
    public void draw(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = intArg(args, 1);
        int y = intArg(args, 2);
        int w = intArg(args, 3);
        int h = intArg(args, 4);
        if (intArg(args, 5) != 0) {
            panel(g, x, y, w, h, HIGHLIGHT_FILL, HIGHLIGHT);
        } else {
            panel(g, x, y, w, h, PANEL, BORDER);
        }
    }

    /**
     * Draws a scrolling list frame: (g, x, y, h, w, selected, firstVisible, rowHeight, contentHeight,
     * headerHeight, capacity, visibleCount, stamps, values, title).
     */
    public void mark(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = intArg(args, 1);
        int y = intArg(args, 2);
        int h = intArg(args, 3);
        int w = intArg(args, 4);
        int firstVisible = intArg(args, 6);
        int headerHeight = intArg(args, 9);
        int capacity = intArg(args, 10);
        int visible = intArg(args, 11);
        String title = args.length > 14 ? (String) args[14] : null;
        panel(g, x, y, w, h, PANEL, BORDER);
        // The title is centred across the header and vertically within its height.
        if (headerHeight > 0) {
            g.setColor(PANEL_DARK);
            g.fillRect(x + 3, y + 3, w - 6, headerHeight);
            text(g, GameCanvas.fontHeader, title, x + w / 2, y + 3 + (headerHeight - GameCanvas.fontHeader.size(new Object[0])) / 2, Graphics.HCENTER | Graphics.TOP);
        }
        // Drawn only when more items exist than fit. The thumb's length is visible/capacity of the
        // track, and its top moves over the remaining track as firstVisible runs from 0 to
        // capacity - visible. A 100 px track with capacity 20, visible 5 and firstVisible 15 gives
        // a 25 px thumb at trackTop + 75.
        if (capacity > visible && visible > 0) {
            int trackTop = y + headerHeight + 6;
            int trackHeight = h - headerHeight - 12;
            int thumb = trackHeight * visible / capacity;
            int thumbTop = trackTop + (trackHeight - thumb) * firstVisible / (capacity - visible);
            g.setColor(PANEL_DARK);
            g.fillRect(x + w - 6 * MenuView.scale, trackTop, 3 * MenuView.scale, trackHeight);
            g.setColor(LIGHT);
            // The thumb is never shorter than 4 px, so it stays visible on long lists.
            g.fillRect(x + w - 6 * MenuView.scale, thumbTop, 3 * MenuView.scale, thumb < 4 ? 4 : thumb);
        }
    }

    /** Draws a popup frame: (g, x, y, w, h). */
    public void notifyListeners(Object[] args) {
        Graphics g = (Graphics) args[0];
        panel(g, intArg(args, 1), intArg(args, 2), intArg(args, 3), intArg(args, 4), PANEL, LIGHT);
    }

    /** Draws a raised, lit box: (g, x, y, w, h). */
    public void enable(Object[] args) {
        Graphics g = (Graphics) args[0];
        panel(g, intArg(args, 1), intArg(args, 2), intArg(args, 3), intArg(args, 4), HIGHLIGHT_FILL, LIGHT);
    }

    /** Draws a row separator under the row: (g, x, y, w, h). */
    public void jump(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = intArg(args, 1);
        int y = intArg(args, 2);
        int w = intArg(args, 3);
        int h = intArg(args, 4);
        g.setColor(PANEL_DARK);
        g.drawLine(x + 2, y + h - 1, x + w - 3, y + h - 1);
    }

    /** Draws text in the skin's colour and font: (g, text, x, y, anchor code 0 left, 1 right, 2 centre). */
    public void pause(Object[] args) {
        Graphics g = (Graphics) args[0];
        String s = (String) args[1];
        int x = intArg(args, 2);
        int y = intArg(args, 3);
        int align = intArg(args, 4);
        // Any code other than 1 or 2 aligns left.
        int anchor = align == 1 ? (Graphics.RIGHT | Graphics.TOP) : align == 2 ? (Graphics.HCENTER | Graphics.TOP) : (Graphics.LEFT | Graphics.TOP);
        text(g, GameCanvas.fontSmall, s, x, y, anchor);
    }

    /** Draws the selection highlight: (g, x, y, w, h). */
    public void yieldTurn(Object[] args) {
        Graphics g = (Graphics) args[0];
        highlight(g, intArg(args, 1), intArg(args, 2), intArg(args, 3), intArg(args, 4));
    }

    /** Draws left and right arrows around a label: (g, x, y, w, leftFlash, rightFlash). */
    public void attach(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = intArg(args, 1);
        int y = intArg(args, 2);
        int w = intArg(args, 3);
        int size = 4 * MenuView.scale;
        // Each arrow sits one size in from its end and is lit while its flash value is above 0.
        arrow(g, x + size, y + size, size, 4, intArg(args, 4) > 0);
        arrow(g, x + w - size, y + size, size, 6, intArg(args, 5) > 0);
    }

    /** Takes the three soft keys (left, middle, right) for the touch strip. */
    public void gather(Object[] args) {
        softKeys[0] = (ActionItem) args[0];
        softKeys[1] = (ActionItem) args[1];
        softKeys[2] = (ActionItem) args[2];
    }

    /** Draws the three soft keys on the bar: (g, left, middle, right). */
    public void kick(Object[] args) {
        Graphics g = (Graphics) args[0];
        // The keys drawn become the current ones, so measureWidth hit-tests against what was drawn
        // last.
        gather(new Object[]{args[1], args[2], args[3]});
        int top = barTop();
        int h = GameCanvas.extraHeight;
        int third = GameCanvas.screenWidth / 3;
        // Labels are centred vertically in the bar.
        int textY = top + (h - GameCanvas.fontMedium.size(new Object[0])) / 2;
        for (int i = 0; i < 3; i++) {
            ActionItem item = softKeys[i];
            if (item == null) {
                continue;
            }
            // In a non-zero state each key is a button filling its third, with a centred label. In
            // state 0 the labels align left, centre and right with 4 px margins.
            if (GameCanvas.stateIndex != 0) {
                panel(g, i * third + 2, top + 2, third - 4, h - 4, PANEL, BORDER);
            }
            int anchor = i == 0 ? (Graphics.LEFT | Graphics.TOP) : i == 1 ? (Graphics.HCENTER | Graphics.TOP) : (Graphics.RIGHT | Graphics.TOP);
            int x = i == 0 ? 4 : i == 1 ? GameCanvas.centerX : GameCanvas.screenWidth - 4;
            if (GameCanvas.stateIndex != 0) {
                x = i * third + third / 2;
                anchor = Graphics.HCENTER | Graphics.TOP;
            }
            text(g, GameCanvas.fontMedium, item.name, x, textY, anchor);
        }
    }

    /** With a Graphics, draws the soft-key bar; with none, forgets the soft keys. */
    public void clear(Object[] args) {
        // With no arguments this only forgets the soft keys.
        if (args.length == 0) {
            softKeys = new ActionItem[3];
            return;
        }
        Graphics g = (Graphics) args[0];
        int top = barTop();
        g.setColor(BAR);
        g.fillRect(0, top, GameCanvas.screenWidth, GameCanvas.extraHeight);
        g.setColor(BORDER);
        g.drawLine(0, top, GameCanvas.screenWidth, top);
    }

    /** Fills the screen with the background of the current mode: (g). */
    public void delete(Object[] args) {
        Graphics g = (Graphics) args[0];
        g.setColor(mode == 0 ? BACKGROUND : PANEL_DARK);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.canvasHeight);
    }

    /** Loads what the skin draws with. */
    public void extract(Object[] args) {
        prepare();
    }

    /** Readies the skin for a screen that is shown: the soft keys start empty. */
    public void add(Object[] args) {
        if (!prepared) {
            prepare();
        }
        softKeys = new ActionItem[3];
    }

    /** Draws a list of items with the selected one lit: (g, Vector items, rowHeight, selectedIndex). */
    public void pick(Object[] args) {
        Graphics g = (Graphics) args[0];
        Vector items = (Vector) args[1];
        int rowHeight = intArg(args, 2);
        int selected = intArg(args, 3);
        // Rows start 50 * scale below scrollState and are 20 * scale narrower than the screen,
        // centred. A selection out of range lights no row.
        int y = GameCanvas.scrollState + 50 * MenuView.scale;
        int w = GameCanvas.screenWidth - 20 * MenuView.scale;
        int x = (GameCanvas.screenWidth - w) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == selected) {
                highlight(g, x, y, w, rowHeight);
            }
            Object item = items.elementAt(i);
            // Items that are neither an ActionItem nor a String draw no label.
            String name = item instanceof ActionItem ? ((ActionItem) item).name : (item instanceof String ? (String) item : null);
            text(g, GameCanvas.fontSmall, name, GameCanvas.centerX, y + (rowHeight - GameCanvas.fontSmall.size(new Object[0])) / 2, Graphics.HCENTER | Graphics.TOP);
            y += rowHeight;
        }
    }

    /** Sets the skin's mode (the background variant): (Integer mode). */
    public void quit(Object[] args) {
        mode = intArg(args, 0);
    }

    /** Draws a two-row selector with flashing arrows: (g, selection, mode, timer, delay). */
    public void init(Object[] args) {
        Graphics g = (Graphics) args[0];
        int selection = intArg(args, 1);
        int choice = intArg(args, 2);
        int timer = intArg(args, 3);
        int delay = intArg(args, 4);
        int rowHeight = MenuView.rowHeight;
        // Uses only the left half of the screen.
        int w = GameCanvas.screenWidth / 2;
        for (int row = 0; row < 2; row++) {
            int y = row * rowHeight;
            if (row == selection) {
                highlight(g, 0, y, w, rowHeight);
            }
        }
        int size = 3 * MenuView.scale;
        // The left arrow flashes while timer > 0 for choice 1, the right one for any other choice.
        arrow(g, size + 2, rowHeight / 2, size, 4, timer > 0 && choice == 1);
        arrow(g, w - size - 2, rowHeight / 2, size, 6, timer > 0 && choice != 1);
        // A positive delay frames the second row.
        if (delay > 0) {
            g.setColor(HIGHLIGHT);
            g.drawRect(0, rowHeight, w - 1, rowHeight - 1);
        }
    }

    /** Draws a board of cells: (g, cellSize, columns, rows, Boolean active, border, int[] tiles). */
    public void transmit(Object[] args) {
        Graphics g = (Graphics) args[0];
        int cell = intArg(args, 1);
        int columns = intArg(args, 2);
        int rows = intArg(args, 3);
        boolean active = ((Boolean) args[4]).booleanValue();
        int border = intArg(args, 5);
        int[] tiles = (int[]) args[6];
        int w = columns * cell;
        int h = rows * cell;
        // The board is centred in the area above the soft-key bar.
        int x = (GameCanvas.screenWidth - w) / 2;
        int y = (GameCanvas.screenHeight - GameCanvas.extraHeight - h) / 2;
        panel(g, x - border, y - border, w + 2 * border, h + 2 * border, PANEL, active ? HIGHLIGHT : BORDER);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int i = r * columns + c;
                // Cells past the end of tiles, or all cells when tiles is null, are drawn empty.
                boolean filled = tiles != null && i < tiles.length && tiles[i] != 0;
                g.setColor(filled ? HIGHLIGHT_FILL : PANEL_DARK);
                // Each cell is inset by 1 px, which leaves a 2 px gap between cells.
                g.fillRect(x + c * cell + 1, y + r * cell + 1, cell - 2, cell - 2);
            }
        }
    }

    /** A card of the hand's card size centred on its place, in its colour (Tweener.half 0 or 1); its face shows its number. */
    private static void card(Graphics g, Tweener t, boolean face) {
        int w = CardHandScreen.cardWidth;
        int h = CardHandScreen.cardHeight;
        // Half 0 gets the panel fill and any other value the highlight fill; the face shows cell +
        // 1.
        panel(g, t.curX - w / 2, t.curY - h / 2, w, h, t.half == 0 ? PANEL : HIGHLIGHT_FILL, BORDER);
        if (face) {
            text(g, GameCanvas.fontSmall, String.valueOf(t.cell + 1), t.curX - w / 2 + 4, t.curY - h / 2 + 3, Graphics.LEFT | Graphics.TOP);
        }
    }

    /** Draws a card that the next one covers but for its edge: (g, card). */
    public void track(Object[] args) {
        card((Graphics) args[0], (Tweener) args[1], false);
    }

    /** Draws a card that the next one half covers: (g, card). */
    public void emit(Object[] args) {
        card((Graphics) args[0], (Tweener) args[1], false);
    }

    /** Draws a whole card with its face: (g, card). */
    public void validate(Object[] args) {
        card((Graphics) args[0], (Tweener) args[1], true);
    }

    /** Draws a card's frame, lit when highlighted (the small screens' hand): (g, card, Boolean highlighted). */
    public void measure(Object[] args) {
        Graphics g = (Graphics) args[0];
        Tweener t = (Tweener) args[1];
        boolean lit = ((Boolean) args[2]).booleanValue();
        g.setColor(lit ? HIGHLIGHT : BORDER);
        g.drawRect(t.curX - CardHandScreen.cardWidth / 2, t.curY - CardHandScreen.cardHeight / 2, CardHandScreen.cardWidth - 1, CardHandScreen.cardHeight - 1);
    }

    /** The soft key (0 left, 1 middle, 2 right) under the pointer, or -1. */
    public int measureWidth(Object[] args) {
        int third = GameCanvas.screenWidth / 3;
        // Pointers above the bar, or widths under 3, pick no key.
        if (third <= 0 || GameCanvas.pointerY < barTop()) {
            return -1;
        }
        int i = GameCanvas.pointerX / third;
        // The clamp covers the pixels left over when the width is not a multiple of 3. Width 176
        // gives thirds of 58, so x 175 maps to 3 and is clamped to 2.
        return i > 2 ? 2 : i;
    }

    /** Drops the cached frame so that it is drawn again at the current scale. */
    public void flush(Object[] args) {
        // Clearing sideFrame first makes prepare build it again rather than keep the old one.
        sideFrame = null;
        prepared = false;
        prepare();
    }

    /** Draws a title plate centred on (x, y): (g, x, y). */
    public void write(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = intArg(args, 1);
        int y = intArg(args, 2);
        int w = GameCanvas.screenWidth * 2 / 3;
        int h = GameCanvas.fontHeader.size(new Object[0]) + 10;
        panel(g, x - w / 2, y - h / 2, w, h, PANEL_DARK, BORDER);
    }

    /** Draws the login form's mode tabs: (g, x, y, selectedIndex, Boolean loginMode). */
    public void grant(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = intArg(args, 1);
        int y = intArg(args, 2);
        int selected = intArg(args, 3);
        boolean loginMode = ((Boolean) args[4]).booleanValue();
        // The box is one small-font height square and is filled while loginMode is set.
        int box = GameCanvas.fontSmall.size(new Object[0]);
        g.setColor(LIGHT);
        g.drawRect(x, y, box, box);
        if (loginMode) {
            g.fillRect(x + 3, y + 3, box - 5, box - 5);
        }
        // The outer highlight is drawn only when selected is 0 or more.
        if (selected < 0) {
            return;
        }
        g.setColor(HIGHLIGHT);
        g.drawRect(x - 2, y - 2, box + 4, box + 4);
    }

    /** Lays out the login form on the screen: (MenuScreen3). */
    public void bind(Object[] args) {
        MenuScreen3 form = (MenuScreen3) args[0];
        int fieldHeight = GameCanvas.fontSmall.size(new Object[0]) + 8;
        int gap = 6 * MenuView.scale;
        // Busy forms lay out four field rows, others two.
        int rows = form.busy ? 4 : 2;
        form.panelWidth = GameCanvas.screenWidth - 20;
        form.panelX = 10;
        form.rowHeight = GameCanvas.fontMedium.size(new Object[0]) + 8 * MenuView.scale;
        form.listOffset = 8 * MenuView.scale;
        // The panel is the field rows, one list row and a gap above and below. It is centred in
        // the space above the bar, or pinned to the top when it does not fit.
        form.panelHeight = rows * (fieldHeight + gap) + form.rowHeight + 2 * gap;
        int room = GameCanvas.screenHeight - GameCanvas.extraHeight - form.panelHeight;
        form.top = room > 0 ? room / 2 : 0;
        // Fields start a third of the way into the panel and run to 10 px short of its right edge.
        int fieldX = form.panelX + form.panelWidth / 3;
        int fieldWidth = form.panelWidth - form.panelWidth / 3 - 10;
        TextInput[] fields = {form.nameField, form.passwordField, form.confirmField, form.emailField};
        int y = form.top + gap;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null) {
                continue;
            }
            fields[i].viewX = fieldX;
            fields[i].maxWidth = fieldWidth;
            fields[i].viewY = y;
            // Only the first rows fields move y down. Later fields share the y below them, which
            // also becomes rowY.
            if (i < rows) {
                y += fieldHeight + gap;
            }
        }
        form.textX = fieldX;
        form.rowY = y;
    }

    /** Draws a header plate with a title and two lines: (g, title, line1, line2). */
    public void fetch(Object[] args) {
        Graphics g = (Graphics) args[0];
        int lineH = GameCanvas.fontSmall.size(new Object[0]);
        int headH = GameCanvas.fontHeader.size(new Object[0]);
        // Room for the header, two lines and 16 px of spacing; the text steps down by 2 px between
        // rows.
        int h = headH + 2 * lineH + 16;
        panel(g, 5, 5, GameCanvas.screenWidth - 10, h, PANEL_DARK, BORDER);
        text(g, GameCanvas.fontHeader, (String) args[1], GameCanvas.centerX, 9, Graphics.HCENTER | Graphics.TOP);
        text(g, GameCanvas.fontSmall, (String) args[2], GameCanvas.centerX, 11 + headH, Graphics.HCENTER | Graphics.TOP);
        text(g, GameCanvas.fontSmall, (String) args[3], GameCanvas.centerX, 13 + headH + lineH, Graphics.HCENTER | Graphics.TOP);
    }

    /** Draws a text field with its text and, when focused, the cursor: (g, x, y, w, h, TextInput, Boolean focused). */
    public void hold(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = intArg(args, 1);
        int y = intArg(args, 2);
        int w = intArg(args, 3);
        int h = intArg(args, 4);
        TextInput field = (TextInput) args[5];
        boolean focused = ((Boolean) args[6]).booleanValue();
        int fontH = GameCanvas.fontSmall.size(new Object[0]);
        // Never shorter than the font height plus 6 px.
        if (h < fontH + 6) {
            h = fontH + 6;
        }
        g.setColor(focused ? 0xffffff : LIGHT);
        g.fillRect(x, y, w, h);
        g.setColor(focused ? HIGHLIGHT : BORDER);
        g.drawRect(x, y, w - 1, h - 1);
        // Clipped 2 px inside the sides, so text scrolled by scrollOffset is cut at the field;
        // resetClip undoes this at the end.
        g.setClip(x + 2, y + 1, w - 4, h - 2);
        String shown = field.displayText;
        int textX = x + 4 + field.scrollOffset;
        int textY = y + (h - fontH) / 2;
        g.setColor(0);
        if (shown != null && shown.length() > 0) {
            GameCanvas.fontSmall.open(new Object[]{g, shown, new Integer(textX), new Integer(textY), new Integer(Graphics.LEFT | Graphics.TOP)});
        } else if (!focused && field.hint != null && field.hint.length() > 0) {
            GameCanvas.fontSmall.open(new Object[]{g, field.hint, new Integer(textX), new Integer(textY), new Integer(Graphics.LEFT | Graphics.TOP)});
        }
        // The cursor blinks, on for 8 frames and off for 8.
        if (focused && (GameCanvas.frameCounter / 8) % 2 == 0) {
            int cursor = field.cursor;
            // A cursor past the text's end is placed at the end.
            String head = shown == null ? "" : shown.substring(0, cursor < shown.length() ? cursor : shown.length());
            int cx = textX + GameCanvas.fontSmall.count(new Object[]{head});
            g.setColor(0);
            g.drawLine(cx, textY, cx, textY + fontH - 1);
        }
        GameCanvas.resetClip(new Object[]{g});
    }

    /** Lays out the soft keys again after the slots of a screen changed. */
    public void refresh(Object[] args) {
        // Every scene slot's y is set to the bar top, the screen height minus extraHeight; barTop
        // and measureWidth read it back.
        int top = GameCanvas.screenHeight - GameCanvas.extraHeight;
        for (int i = 0; i < GameCanvas.sceneSlots.length; i++) {
            GameCanvas.sceneSlots[i].y = top;
        }
    }

    /**
     * Draws a grid page's counter and scroll arrows: (g, selected, columns, cellSize, popupHeight, listX,
     * panelHeight, tab, count, text, upFlash, downFlash).
     */
    public void query(Object[] args) {
        Graphics g = (Graphics) args[0];
        int selected = intArg(args, 1);
        int columns = intArg(args, 2);
        int cellSize = intArg(args, 3);
        int popupHeight = intArg(args, 4);
        int count = intArg(args, 8);
        String label = (String) args[9];
        boolean upLit = intArg(args, 10) > 0;
        boolean downLit = intArg(args, 11) > 0;
        int width = columns * cellSize;
        int size = 4 * MenuView.scale;
        // The up arrow shows when the selection is past the first row. The down arrow shows when
        // the last item's row lies below the selected row; with 10 items in 4 columns and
        // selection 5, row 1 is below row 2, so it shows.
        if (columns > 0 && selected >= columns) {
            arrow(g, width / 2, size, size, 2, upLit);
        }
        if (columns > 0 && (count - 1) / columns > selected / columns) {
            arrow(g, width / 2, popupHeight - size, size, 8, downLit);
        }
        // The label is right-aligned to the grid's width on the popup's last text line.
        text(g, GameCanvas.fontTiny, label, width, popupHeight - GameCanvas.fontTiny.size(new Object[0]), Graphics.RIGHT | Graphics.TOP);
    }

    /**
     * Same as refresh; the args are passed on and ignored there.
     */
    public void execute(Object[] args) {
        refresh(args);
    }

    public void join(Object[] args) {
        gather(args);
    }

    /**
     * Forgets the soft keys and returns the background to mode 0.
     */
    public void reset(Object[] args) {
        softKeys = new ActionItem[3];
        mode = 0;
    }

    /**
     * Resets only the background mode and keeps the soft keys.
     */
    public void zero(Object[] args) {
        mode = 0;
    }

    public void hide(Object[] args) {
        softKeys = new ActionItem[3];
    }

    public void save(Object[] args) {
        prepare();
    }

    public void close(Object[] args) {
        reset(args);
    }

    public void kill(Object[] args) {
        reset(args);
    }

    /**
     * Draws the current mode's background.
     */
    public void open(Object[] args) {
        delete(args);
    }

    public void observe(Object[] args) {
        yieldTurn(args);
    }

    public void update(Object[] args) {
        refresh(args);
    }
}
