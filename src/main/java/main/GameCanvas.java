package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.ActionItem;
import unnamed.BaseScreen;
import unnamed.CommandHandler2;
import unnamed.Config3;
import unnamed.FloatText;
import unnamed.FontMetrics;
import unnamed.GameMenu;
import unnamed.GameFont;
import unnamed.GridSelector;
import unnamed.MenuPanel;
import unnamed.MenuPanel2;
import unnamed.MenuView;
import unnamed.MessageScreen;
import unnamed.PanelSkin;
import unnamed.Position;
import unnamed.RegisteredHandler;
import unnamed.StringTable;
import unnamed.TileSheet;
import unnamed.TaskHandler;
import unnamed.TextInput;
import unnamed.TestTextHost;

/**
 * The game's one Canvas: runs the frame loop, holds the global UI state (screen slots, key and pointer
 * state, metrics, fonts, skin) and opens the shared dialogs.
 */
public class GameCanvas extends Canvas implements Runnable {

    public static GameCanvas instance;

    public static BaseScreen currentScreen;
    public static MenuView loadingScreen;
    public static MenuView overlayScreen;
    public static MenuView popupScreen;
    public static GameMenu dialogScreen;
    public static MenuView menuManager;
    public static MenuView activeDialog;
    public static MenuView pendingDialog;
    public static MenuPanel2 currentPanel;
    public static MessageScreen hudScreen;
    public static CommandHandler2 resourceLoader;
    public static GridSelector gridSelector;
    public static Config3 layoutManager;
    public static Position[] sceneSlots;
    public static TouchState touchController;

    public static GameFont fontSmall;
    public static GameFont fontTiny;
    public static GameFont fontMedium;
    public static GameFont fontLarge;
    public static GameFont fontHeader;
    public static GameFont fontBold;
    public static GameFont font;
    public static GameFont fontMono;
    public static GameFont fontTitle;

    public static boolean[] pressedKeys = new boolean[20];
    public static boolean[] heldKeys = new boolean[20];
    public static boolean[] releasedKeys = new boolean[20];

    public static int pointerX;
    public static int pointerY;
    public static int pressStartX;
    public static int pressStartY;
    public static int lastPointerX;
    public static boolean pointerPressedFlag;
    public static boolean pointerReleasedFlag;
    public static boolean pointerDown;
    public static boolean hasPointer;
    public static boolean isTouchPlatform;
    public static boolean isJavaMe;
    public static boolean tiltFlag;

    public static int screenWidth;
    public static int screenHeight;
    public static int canvasHeight;
    public static int centerX;
    public static int centerY;
    public static int extraHeight;
    public static int barHeight;
    public static int contentHeight;
    public static int scrollState;
    public static int stateIndex;
    public static int spacingValue;
    public static int commandMode;

    public static int frameCounter;
    public static int scrollCounter;
    public static int transitionState;
    public static long memoryUnits;
    public static boolean pauseFlag;
    public static boolean tutorialActive; // the farm's name for pauseFlag (the new player's tutorial runs); kept equal each frame
    public static boolean busy;

    public static Vector effectQueue = new Vector();
    public static Vector x = new Vector();
    public static Vector messageQueue = new Vector();
    public static Vector updateList = new Vector();
    public static ActionItem defaultAction;

    private static final String[] titles = new String[0];
    private static final int FRAME_MILLIS = 50;
    private static final int NOTICE_FRAMES = 60;

    private static boolean waiting;
    private static String waitingText;
    private static String noticeText;
    private static int noticeFrames;
    private static boolean overlaysPainted;
    private static boolean messagesPainted;

    private Thread thread;
    private volatile boolean running;

    /** Shared pointer-handled flags of the touch helpers. */
    public static final class TouchState {
        public boolean active;
        public boolean handled;
    }

    /** The action behind a shared dialog's choice: closes the dialog, then runs what the choice stands for. */
    private static final class DialogChoice implements TaskHandler {
        private final TaskHandler callback;
        private final boolean select;

        DialogChoice(TaskHandler callback, boolean select) {
            this.callback = callback;
            this.select = select;
        }

        public void execute(Object[] params) {
            // The panel is closed before anything runs. A callback that opens another dialog into
            // overlayScreen is therefore not undone here, since the slot is cleared only while it
            // still holds this panel.
            MenuPanel panel = (MenuPanel) menuManager;
            // Only the OK choice carries the focused item; it goes back to the panel to be
            // dispatched.
            ActionItem chosen = select ? panel.focusedItem : null;
            panel.open = false;
            if (overlayScreen == panel) {
                overlayScreen = null;
            }
            if (chosen != null) {
                panel.dispatchItem(new Object[]{chosen});
            } else if (callback != null) {
                callback.execute(new Object[0]);
            }
        }
    }

    public GameCanvas() {
        instance = this;
        // Full-screen mode is set before computeMetrics so that getWidth and getHeight report the
        // full screen.
        setFullScreenMode(true);
        hasPointer = hasPointerEvents();
        isTouchPlatform = hasPointer;
        isJavaMe = System.getProperty("microedition.profiles") != null;
        // Total heap in whole megabytes, rounded down. For example, 4 194 304 bytes gives 4.
        memoryUnits = Runtime.getRuntime().totalMemory() >> 20;
        touchController = new TouchState();
        // sceneSlots must exist before computeMetrics, which positions them.
        sceneSlots = new Position[]{new Position(), new Position(), new Position()};
        resourceLoader = new PanelSkin();
        gridSelector = new GridSelector();
        layoutManager = new Config3();
        computeMetrics();
        menuManager = new MenuPanel();
        defaultAction = new ActionItem(StringTable.backLabel, -1);
        hudScreen = new MessageScreen();
    }

    public static String[] getTitles() {
        return titles;
    }

    public void startThread(Object[] args) {
        if (thread == null) {
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * A tick that throws is printed and the loop goes on, so one bad frame does not stop the game;
     * only an interrupt ends it.
     */
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                tick();
                repaint();
                serviceRepaints();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Frames aim at FRAME_MILLIS (50 ms, about 20 per second). A frame that overran still
            // sleeps 5 ms so the event thread gets time to deliver input.
            long rest = FRAME_MILLIS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 5 ? rest : 5);
            } catch (InterruptedException e) {
                running = false;
            }
        }
    }

    private void tick() {
        frameCounter++;
        tutorialActive = pauseFlag;
        // Snapshot of the edge flags. Presses that the event thread records while this tick runs
        // are not in it, so the cleanup at the end leaves them for the next frame.
        boolean[] pressedAtStart = new boolean[pressedKeys.length];
        System.arraycopy(pressedKeys, 0, pressedAtStart, 0, pressedKeys.length);
        boolean pointerPressedAtStart = pointerPressedFlag;
        boolean pointerReleasedAtStart = pointerReleasedFlag;
        // Every filled slot gets onHide each frame, whether or not it is on top.
        MenuView[] animated = {loadingScreen, overlayScreen, popupScreen, dialogScreen, currentScreen};
        for (int i = 0; i < animated.length; i++) {
            if (animated[i] != null) {
                animated[i].onHide(new Object[0]);
            }
        }
        // Only the topmost slot receives input; see topReceiver for the order.
        MenuView top = topReceiver();
        boolean grid = currentScreen != null && gridSelector.dirty;
        // When the current screen has input, the grid selector ticks before it updates; otherwise
        // it ticks after the slots below have updated.
        if (grid && top == currentScreen) {
            gridSelector.tick(new Object[0]);
            grid = false;
        }
        if (top != null) {
            top.update(new Object[0]);
        }
        // A modal slot is on top. Input is dropped so the slots below it update without seeing
        // this frame's presses or taps.
        if (top != currentScreen) {
            clearPressed(new Object[0]);
            pointerPressedFlag = false;
            pointerReleasedFlag = false;
            MenuView[] slots = {loadingScreen, overlayScreen, popupScreen, dialogScreen, currentScreen};
            boolean below = false;
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == top) {
                    below = true;
                } else if (below && slots[i] != null) {
                    slots[i].update(new Object[0]);
                }
            }
        }
        if (grid) {
            gridSelector.tick(new Object[0]);
        }
        // Walked from the end, so an effect that takes itself out of the queue during advance does
        // not make the next one be skipped.
        for (int i = effectQueue.size() - 1; i >= 0; i--) {
            ((FloatText) effectQueue.elementAt(i)).advance(new Object[0]);
        }
        // A count of 0 means no timeout: the notice then stays until a key or a touch clears it.
        if (noticeFrames > 0 && --noticeFrames == 0) {
            noticeText = null;
        }
        // Only flags that were set at the start are cleared; see the snapshot above.
        for (int i = 0; i < pressedAtStart.length; i++) {
            if (pressedAtStart[i]) {
                pressedKeys[i] = false;
            }
        }
        if (pointerPressedAtStart) {
            pointerPressedFlag = false;
        }
        if (pointerReleasedAtStart) {
            pointerReleasedFlag = false;
        }
    }

    /**
     * Input priority, highest first: loading, overlay, popup, dialog, then the current screen.
     */
    private static MenuView topReceiver() {
        if (loadingScreen != null) {
            return loadingScreen;
        }
        if (overlayScreen != null) {
            return overlayScreen;
        }
        if (popupScreen != null) {
            return popupScreen;
        }
        if (dialogScreen != null) {
            return dialogScreen;
        }
        return currentScreen;
    }

    protected void paint(Graphics g) {
        // A screen's paint may call paintMessages or drawEmptyA itself to put them in its own
        // layer order. These flags make sure each is painted exactly once per frame.
        overlaysPainted = false;
        messagesPainted = false;
        if (currentScreen == null || screenWidth == 0) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
        } else {
            currentScreen.paint(new Object[]{g});
        }
        if (!messagesPainted) {
            paintMessages(new Object[]{g});
        }
        if (!overlaysPainted) {
            drawEmptyA(new Object[]{g});
        }
    }

    /** Paints the modal slots over the current screen, then the notice and the waiting indicator. */
    public static void drawEmptyA(Object[] args) {
        Graphics g = (Graphics) args[0];
        overlaysPainted = true;
        // Painted lowest-priority first, so the loading slot ends up on top, the reverse of the
        // input order. A slot that is also the current screen was already painted.
        MenuView[] slots = {dialogScreen, popupScreen, overlayScreen, loadingScreen};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i] != currentScreen) {
                // The clip and translation are reset before each slot, so nothing a previous paint
                // left behind carries over.
                resetClip(new Object[]{g});
                slots[i].paint(new Object[]{g});
            }
        }
        resetClip(new Object[]{g});
        if (noticeText != null) {
            // The box is the text plus a margin. For example, text 80 px wide with a 14 px font
            // gives a 100 x 26 box centred on the screen.
            int w = fontSmall.count(new Object[]{noticeText}) + 20;
            int h = fontSmall.size(new Object[0]) + 12;
            resourceLoader.draw(new Object[]{g, new Integer(centerX - w / 2), new Integer(centerY - h / 2), new Integer(w), new Integer(h), new Integer(0)});
            fontSmall.open(new Object[]{g, noticeText, new Integer(centerX), new Integer(centerY - fontSmall.size(new Object[0]) / 2), new Integer(Graphics.HCENTER | Graphics.TOP)});
        }
        if (waiting) {
            paintWaiting(g);
        }
    }

    /** Paints the floating effects. */
    public static void paintMessages(Object[] args) {
        Graphics g = (Graphics) args[0];
        messagesPainted = true;
        for (int i = 0; i < effectQueue.size(); i++) {
            ((FloatText) effectQueue.elementAt(i)).draw(new Object[]{g});
        }
        resetClip(new Object[]{g});
    }

    private static void paintWaiting(Graphics g) {
        // Three dots of diameter 2r, laid edge to edge, span 6r. At scale 1: r = 3, dots are 6 px
        // wide, the span is 18 and the box is at least 38 wide.
        int r = 3 * MenuView.scale;
        int span = 6 * r;
        int textH = waitingText == null ? 0 : fontSmall.size(new Object[0]) + 4;
        int w = (waitingText == null ? 0 : fontSmall.count(new Object[]{waitingText})) + 20;
        if (w < span + 20) {
            w = span + 20;
        }
        // The dot height 2r plus r above and below, the text line, and a 5 px margin top and
        // bottom.
        int h = 4 * r + textH + 10;
        int top = centerY - h / 2;
        resourceLoader.draw(new Object[]{g, new Integer(centerX - w / 2), new Integer(top), new Integer(w), new Integer(h), new Integer(0)});
        if (waitingText != null) {
            fontSmall.open(new Object[]{g, waitingText, new Integer(centerX), new Integer(top + 5), new Integer(Graphics.HCENTER | Graphics.TOP)});
        }
        // The lit dot moves every 3 frames (about 150 ms) and cycles through the three dots.
        int lit = (frameCounter / 3) % 3;
        for (int i = 0; i < 3; i++) {
            g.setColor(i == lit ? 0xffffff : 0x606060);
            g.fillArc(centerX - span / 2 + i * 2 * r, top + 5 + textH + r, 2 * r, 2 * r, 0, 360);
        }
    }

    public static void resetClip(Object[] args) {
        Graphics g = (Graphics) args[0];
        // Undoes any translation, then clips to the whole canvas. Before the instance exists, the
        // stored size is used instead.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, instance == null ? screenWidth : instance.getWidth(), instance == null ? canvasHeight : instance.getHeight());
    }

    public void sizeChanged(int w, int h) {
        computeMetrics();
    }

    /** Lays out again after a change of size or of the keypad setting; closes the form popup. */
    public void resize(Object[] args) {
        computeMetrics();
        popupScreen = null;
        if (hudScreen != null) {
            hudScreen.layout(new Object[0]);
        }
        if (menuManager != null && overlayScreen == menuManager) {
            ((MenuPanel) menuManager).layout(new Object[0]);
        }
    }

    public static void resetScreen(Object[] args) {
        instance.resize(new Object[0]);
    }

    public void reset(Object[] args) {
        resetInput(new Object[0]);
        effectQueue.removeAllElements();
        noticeText = null;
        waiting = false;
        transitionState = 0;
    }

    private void computeMetrics() {
        int w = getWidth();
        int h = getHeight();
        hasPointer = hasPointerEvents();
        isTouchPlatform = hasPointer;
        int shortSide = w < h ? w : h;
        // 0 means there is no pointer; 1 means touch with a short side under 400 px; 2 means touch
        // with a short side of 400 px or more. Scale, by contrast, depends on size alone.
        stateIndex = !hasPointer ? 0 : (shortSide >= 400 ? 2 : 1);
        spacingValue = stateIndex;
        commandMode = stateIndex;
        MenuView.scale = shortSide >= 400 ? 2 : 1;
        MenuView.tileSize = MenuView.scale;
        int large = stateIndex == 2 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM;
        int small = stateIndex == 0 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM;
        fontTiny = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        fontSmall = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, small));
        fontMedium = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, large));
        fontBold = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, large));
        fontLarge = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        fontHeader = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, stateIndex == 0 ? Font.SIZE_MEDIUM : Font.SIZE_LARGE));
        font = fontSmall;
        fontMono = new GameFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, small));
        fontTitle = fontHeader;
        TextInput.tiles = fontSmall;
        int smallH = fontSmall.size(new Object[0]);
        int mediumH = fontMedium.size(new Object[0]);
        // Font heights are stored as bytes, so they hold only up to 127 px.
        MenuView.pressedKey = (byte) smallH;
        MenuView.holdKey = (byte) mediumH;
        MenuView.lastKey = (byte) fontLarge.size(new Object[0]);
        MenuView.itemCode = (byte) fontTiny.size(new Object[0]);
        MenuView.itemCount = 4 * MenuView.scale;
        MenuView.height = fontHeader.size(new Object[0]);
        MenuView.lineHeight = smallH + 2;
        MenuView.fontHeight = smallH;
        MenuView.textHeight = mediumH;
        MenuView.headerFontHeight = MenuView.height;
        MenuView.padding = 5 * MenuView.scale;
        MenuView.itemHeight = mediumH + 2;
        MenuView.rowHeight = mediumH + 8 * MenuView.scale;
        MenuView.lineGap = 2 * MenuView.scale;
        MenuView.bottomInset = 4 * MenuView.scale;
        TestTextHost.colorBase = (MenuView.headerFontHeight + 6) / 2;
        // The dialogs' arrow marks (the sheet the hub loads at 13x11): their image's name is hidden, a blank sheet.
        FontMetrics.skinRef = FontMetrics.fontRef = TileSheet.create(new Object[]{"", new Integer(13 * MenuView.scale), new Integer(11 * MenuView.scale)});
        screenWidth = w;
        canvasHeight = h;
        screenHeight = h;
        scrollState = 0;
        // Example: no pointer with a 16 px medium font gives a 22 px bar. Touch at scale 2 with
        // the same font gives 48 px.
        extraHeight = stateIndex == 0 ? mediumH + 6 : mediumH + 16 * MenuView.scale;
        barHeight = extraHeight;
        contentHeight = h - barHeight;
        tiltFlag = w > h;
        centerX = w / 2;
        centerY = h / 2;
        // Three slots centred in the screen's thirds. For example, w = 240 gives x = 40, 120 and
        // 200, all on the bar's top edge.
        int slotWidth = w / 3;
        for (int i = 0; i < sceneSlots.length; i++) {
            sceneSlots[i].x = i * slotWidth + slotWidth / 2;
            sceneSlots[i].y = screenHeight - extraHeight;
        }
    }

    protected void showNotify() {
        for (int i = 0; i < x.size(); i++) {
            ((RegisteredHandler) x.elementAt(i)).onStart(new Object[0]);
        }
    }

    protected void hideNotify() {
        // Input is cleared because key releases that happen while the canvas is hidden are not
        // seen here; otherwise keys would stay held.
        resetInput(new Object[0]);
        for (int i = 0; i < x.size(); i++) {
            ((RegisteredHandler) x.elementAt(i)).onStop(new Object[0]);
        }
    }

    private int keyIndex(int keyCode) {
        // Slot layout: 0 to 9 are digits, 10 is star, 11 is pound, 12 and 13 hold the paired codes
        // below. Game actions take the keypad positions 2, 4, 6, 8 and 5.
        switch (keyCode) {
            case -6:
            case -21:
                return 12;
            case -7:
            case -22:
                return 13;
            case KEY_STAR:
                return 10;
            case KEY_POUND:
                return 11;
            default:
                break;
        }
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            action = 0;
        }
        switch (action) {
            case UP:
                return 2;
            case LEFT:
                return 4;
            case RIGHT:
                return 6;
            case DOWN:
                return 8;
            case FIRE:
                return 5;
            default:
                break;
        }
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        return -1;
    }

    public void keyPressed(int keyCode) {
        int i = keyIndex(keyCode);
        if (i >= 0) {
            pressedKeys[i] = true;
            heldKeys[i] = true;
        }
        // When the key's game action put it into a different slot, the digit's own slot is set as
        // well, so readers of either slot see the press.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 && keyCode - KEY_NUM0 != i) {
            pressedKeys[keyCode - KEY_NUM0] = true;
            heldKeys[keyCode - KEY_NUM0] = true;
        }
        // Any key dismisses a notice.
        if (noticeText != null) {
            noticeText = null;
            noticeFrames = 0;
        }
        MenuView top = topReceiver();
        if (top != null) {
            // Besides setting the flags, a key press is delivered straight to the top receiver
            // from the event thread.
            top.onKey(new Object[]{new Integer(keyCode), new Integer(gameActionOf(keyCode))});
        }
    }

    private int gameActionOf(int keyCode) {
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public void keyReleased(int keyCode) {
        int i = keyIndex(keyCode);
        if (i >= 0) {
            heldKeys[i] = false;
            releasedKeys[i] = true;
        }
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            heldKeys[keyCode - KEY_NUM0] = false;
            releasedKeys[keyCode - KEY_NUM0] = true;
        }
    }

    protected void keyRepeated(int keyCode) {
        int i = keyIndex(keyCode);
        if (i >= 0) {
            // A repeat sets only the pressed edge again; held stays as it was.
            pressedKeys[i] = true;
        }
    }

    protected void pointerPressed(int px, int py) {
        lastPointerX = pointerX;
        pointerX = px;
        pointerY = py;
        pressStartX = px;
        pressStartY = py;
        pointerDown = true;
        pointerPressedFlag = true;
        // A press clears the release flag, but a release does not clear the press flag. A tap that
        // fits inside one frame therefore shows both flags.
        pointerReleasedFlag = false;
        // The press is not delivered here; screens read the flags during their update.
        touchController.handled = false;
        if (noticeText != null) {
            noticeText = null;
            noticeFrames = 0;
        }
    }

    protected void pointerDragged(int px, int py) {
        lastPointerX = pointerX;
        pointerX = px;
        pointerY = py;
        pointerDown = true;
        MenuView top = topReceiver();
        if (top != null) {
            top.onPointerDragged(new Object[]{new Integer(px), new Integer(py)});
        }
    }

    protected void pointerReleased(int px, int py) {
        lastPointerX = pointerX;
        pointerX = px;
        pointerY = py;
        pointerDown = false;
        pointerReleasedFlag = true;
    }

    public static boolean consumeKey(Object[] args) {
        // Read-and-clear, so only the first reader acts on a given press.
        int i = ((Integer) args[0]).intValue();
        boolean pressed = pressedKeys[i];
        pressedKeys[i] = false;
        return pressed;
    }

    public static boolean isKeyPressed(Object[] args) {
        return pressedKeys[((Integer) args[0]).intValue()];
    }

    public static void clearPressed(Object[] args) {
        for (int i = 0; i < pressedKeys.length; i++) {
            pressedKeys[i] = false;
        }
    }

    public static void clearHeldKeys(Object[] args) {
        for (int i = 0; i < heldKeys.length; i++) {
            heldKeys[i] = false;
        }
    }

    public static void clearReleasedKeys(Object[] args) {
        for (int i = 0; i < releasedKeys.length; i++) {
            releasedKeys[i] = false;
        }
    }

    public static void resetInput(Object[] args) {
        clearPressed(args);
        clearHeldKeys(args);
        clearReleasedKeys(args);
        pointerPressedFlag = false;
        pointerReleasedFlag = false;
        pointerDown = false;
    }

    private static boolean inRect(int px, int py, Object[] args) {
        int rx = ((Integer) args[0]).intValue();
        int ry = ((Integer) args[1]).intValue();
        int rw = ((Integer) args[2]).intValue();
        int rh = ((Integer) args[3]).intValue();
        // Half-open rectangle: (10, 10, 20, 20) contains x = 29 but not x = 30.
        return px >= rx && py >= ry && px < rx + rw && py < ry + rh;
    }

    /** Whether the pointer's current position lies in the rectangle (x, y, w, h). */
    public static boolean isPointerInRect(Object[] args) {
        return inRect(pointerX, pointerY, args);
    }

    /** Whether the point where the pointer went down lies in the rectangle (x, y, w, h). */
    public static boolean pointInRect(Object[] args) {
        return inRect(pressStartX, pressStartY, args);
    }

    public static int deltaX(Object[] args) {
        // Drag distance since the pointer went down.
        return pointerX - pressStartX;
    }

    public static int deltaY(Object[] args) {
        return pointerY - pressStartY;
    }

    public static boolean canInteractWithMenu(Object[] args) {
        return hasPointer && loadingScreen == null && overlayScreen == null && popupScreen == null && dialogScreen == null;
    }

    public static int currentSeconds(Object[] args) {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** Shows the waiting indicator. */
    public static void openHelp(Object[] args) {
        waiting = true;
        waitingText = null;
    }

    /** Hides the waiting indicator and the text prompt whose answer is on its way. */
    public static void closeDialog(Object[] args) {
        waiting = false;
        waitingText = null;
        // The text prompt is closed only while it still holds the overlay slot.
        if (overlayScreen == hudScreen) {
            overlayScreen = null;
        }
    }

    /** With one argument, the waiting indicator showing the text; with three, openMenuIconCheck. */
    public static void openScreen(Object[] args) {
        if (args.length == 3) {
            openMenuIconCheck(args);
            return;
        }
        waiting = true;
        waitingText = (String) args[0];
    }

    /** A short notice over the screen that goes away after a while (the milliseconds given, else NOTICE_FRAMES) or on the next key or touch. */
    public static void openConfirm(Object[] args) {
        // A null text still shows an empty notice box.
        noticeText = args[0] == null ? "" : (String) args[0];
        // Milliseconds become frames. 2000 ms gives 40 frames; anything under 50 ms gives 0, so
        // the notice lasts until a key or touch.
        noticeFrames = args.length > 1 ? ((Integer) args[1]).intValue() / FRAME_MILLIS : NOTICE_FRAMES;
    }

    private static void openPanel(String text, ActionItem focused, Vector items, boolean cancel) {
        MenuPanel panel = (MenuPanel) menuManager;
        // Opening a panel hides the waiting indicator.
        waiting = false;
        panel.configure(new Object[]{text == null ? "" : text, focused, items});
        panel.leftItem = null;
        // OK dispatches the focused item; cancel only closes.
        panel.downItem = new ActionItem(StringTable.okLabel, new DialogChoice(null, true));
        panel.rightItem = cancel ? new ActionItem(StringTable.cancelLabel, new DialogChoice(null, false)) : null;
        overlayScreen = panel;
    }

    /** A message box with one choice that closes it. */
    public static void openFile(Object[] args) {
        String text = (String) args[0];
        openPanel(text, new ActionItem(StringTable.okLabel, -1), null, false);
    }

    /** A list of choices under a title; with no arguments it shows the waiting indicator. */
    public static void openMenu(Object[] args) {
        if (args.length == 0) {
            openHelp(args);
            return;
        }
        String title = (String) args[0];
        Vector items = (Vector) args[1];
        openPanel(title, null, items, true);
    }

    /** A yes/no question whose yes runs the callback. */
    public static void openSubMenu(Object[] args) {
        String text = (String) args[0];
        TaskHandler callback = (TaskHandler) args[1];
        Vector items = new Vector();
        items.addElement(new ActionItem(StringTable.okLabel, new DialogChoice(callback, false)));
        items.addElement(new ActionItem(StringTable.cancelLabel, -1));
        openPanel(text, null, items, true);
    }

    /** A yes/no question whose yes sends the code to the current screen. */
    public static void openMenuInt(Object[] args) {
        String text = (String) args[0];
        int code = ((Integer) args[1]).intValue();
        Vector items = new Vector();
        items.addElement(new ActionItem(StringTable.okLabel, code));
        items.addElement(new ActionItem(StringTable.cancelLabel, -1));
        openPanel(text, null, items, true);
    }

    /** A question whose OK sends the code to the given view (or to the dialog itself when none is given); cancel closes it. */
    public static void openMenuIconCheck(Object[] args) {
        String text = (String) args[0];
        int code = ((Integer) args[1]).intValue();
        MenuView listener = (MenuView) args[2];
        ActionItem ok = listener == null ? new ActionItem(StringTable.okLabel, code) : new ActionItem(StringTable.okLabel, code, listener);
        openPanel(text, ok, null, true);
    }

    /** A text-entry prompt whose confirmed text goes to the current screen with the code. */
    public static void showInput(Object[] args) {
        String text = (String) args[0];
        int code = ((Integer) args[1]).intValue();
        waiting = false;
        hudScreen.showMessage(new Object[]{text, new Integer(code), new Integer(0)});
    }

    /** Buy or sell: two choices priced with the two amounts, and a cancel. */
    public static void showTradeDialog(Object[] args) {
        int first = ((Integer) args[0]).intValue();
        int second = ((Integer) args[1]).intValue();
        TaskHandler firstAction = (TaskHandler) args[2];
        TaskHandler secondAction = (TaskHandler) args[3];
        TaskHandler cancelAction = (TaskHandler) args[4];
        Vector items = new Vector();
        items.addElement(new ActionItem(formatNumber(new Object[]{new Integer(first)}), new DialogChoice(firstAction, false)));
        items.addElement(new ActionItem(formatNumber(new Object[]{new Integer(second)}), new DialogChoice(secondAction, false)));
        items.addElement(cancelAction == null ? new ActionItem(StringTable.cancelLabel, -1)
                : new ActionItem(StringTable.cancelLabel, new DialogChoice(cancelAction, false)));
        openPanel(null, null, items, true);
    }

    /** Closes the shared menu panel when it is open; a notice or the waiting indicator opened just before stays. */
    public static void showErrorDialog(Object[] args) {
        if (overlayScreen == menuManager) {
            ((MenuPanel) menuManager).open = false;
            overlayScreen = null;
        }
    }

    public static void addEffect(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        int px = ((Integer) args[1]).intValue();
        int py = ((Integer) args[2]).intValue();
        int r = ((Integer) args[3]).intValue();
        int delay = ((Integer) args[4]).intValue();
        int spriteId = args.length > 5 ? ((Integer) args[5]).intValue() : -1;
        int altSpriteId = args.length > 6 ? ((Integer) args[6]).intValue() : -1;
        effectQueue.addElement(new FloatText(px, py, value, r, null, delay, spriteId, altSpriteId));
    }

    public static void addImageEffect(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        int px = ((Integer) args[1]).intValue();
        int py = ((Integer) args[2]).intValue();
        int r = ((Integer) args[3]).intValue();
        javax.microedition.lcdui.Image icon = (javax.microedition.lcdui.Image) args[4];
        int delay = ((Integer) args[5]).intValue();
        effectQueue.addElement(new FloatText(px, py, value, r, icon, delay, -1, -1));
    }

    public static void addTextEffect(Object[] args) {
        String text = (String) args[0];
        int px = ((Integer) args[1]).intValue();
        int py = ((Integer) args[2]).intValue();
        int r = ((Integer) args[3]).intValue();
        int fontIndex = ((Integer) args[4]).intValue();
        int delay = ((Integer) args[5]).intValue();
        effectQueue.addElement(new FloatText(px, py, text, r, fontIndex, delay));
    }

    /** Digits in groups of three, the groups parted by a space. */
    public static String formatNumber(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        // The value is widened before it is negated, so Integer.MIN_VALUE gives "-2 147 483 648"
        // and does not overflow.
        String digits = String.valueOf(value < 0 ? -(long) value : (long) value);
        StringBuffer sb = new StringBuffer();
        if (value < 0) {
            sb.append('-');
        }
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before each digit that starts a group of three counted from the right.
            // For example, 1234567 gives "1 234 567".
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Two amounts in one label: each non-zero one (or both, when the flag is set), parted by a slash. */
    public static String buildTimeStringBool(Object[] args) {
        int first = ((Integer) args[0]).intValue();
        int second = ((Integer) args[1]).intValue();
        boolean all = ((Boolean) args[2]).booleanValue();
        return joinAmounts(new int[]{first, second}, all);
    }

    /** Three amounts in one label, as buildTimeStringBool. */
    public static String formatStats(Object[] args) {
        int first = ((Integer) args[0]).intValue();
        int second = ((Integer) args[1]).intValue();
        int third = ((Integer) args[2]).intValue();
        boolean all = ((Boolean) args[3]).booleanValue();
        return joinAmounts(new int[]{first, second, third}, all);
    }

    private static String joinAmounts(int[] amounts, boolean all) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < amounts.length; i++) {
            if (amounts[i] != 0 || all) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(formatNumber(new Object[]{new Integer(amounts[i])}));
            }
        }
        // With nothing shown, the label is "0". For example, (1500, 0) gives "1 500", or "1 500/0"
        // when the flag is set.
        if (sb.length() == 0) {
            sb.append('0');
        }
        return sb.toString();
    }

    /** Shifts every character of the text by the given amount. */
    public static String encodeShift(Object[] args) {
        String text = (String) args[0];
        int shift = ((Integer) args[1]).intValue();
        if (text == null) {
            return "";
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Characters wrap modulo 65536. For example, "ab" shifted by 1 gives "bc", and
            // shifting by the negated amount restores the text.
            chars[i] = (char) (chars[i] + shift);
        }
        return new String(chars);
    }
}
