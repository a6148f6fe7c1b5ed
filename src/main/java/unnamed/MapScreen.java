/*
 * Shows a scrollable tile map with selectable cells, lets the user pick a cell by touch or keys,
 * and routes the map's menu actions. loadLevel stores the tile sheet, map bytes and cell list,
 * then computeBounds derives the centring margins and scroll limits from them. update turns
 * pointer drags, taps and key presses into target scroll positions and a selection, while onHide
 * steps fling and spring motion toward those targets and moves the drifting particles. drawMap
 * paints tiles, cells, labels and particles through a translation by the offsets minus the current
 * scroll. The scroll state and particles are static and shared, and loadLevel must run before
 * update, paint or centerOnCell because each of them reads cells or mapData.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;
import main.GameCanvas;

public final class MapScreen extends BaseScreen
{
    /**
     * Single shared screen, created on the first getInstance call and reused after that.
     */
    public static MapScreen instance;

    private TileSheet tileSheet;
    public TileSheet hudPanel;
    /**
     * One byte per tile in row-major order, with columns bytes per row; drawMap splits each byte
     * into a sheet row and column.
     */
    private byte[] mapData;
    /**
     * ItemData2 entries: kind is the cell's tile column, flags its tile row, value a bob counter
     * that cycles 0..8, count the icon to draw and title the label.
     */
    private Vector cells;
    private byte columns;
    private byte rows;
    /**
     * Side of one square tile in pixels; loadLevel replaces this starting value with its size
     * argument.
     */
    private byte tileSize = (byte) decodeInt(25386, 3077599654705136119L);

    /**
     * Left margin that centres a map narrower than the screen; computeBounds never lets it go
     * below zero.
     */
    public int offsetX;
    public int offsetY;

    private static Image markerImage;
    private static Image cursorImage;

    /**
     * Index into cells; key navigation wraps it at both ends.
     */
    public int selectedIndex;

    /**
     * The spring in onHide pulls scrollX toward targetScrollX, velocityX keeps the sub-pixel
     * remainder in sixteenths, and maxScrollX is set by computeBounds.
     */
    private static int targetScrollX;
    public static int scrollX;
    private static int velocityX;
    private static int accelX;
    private static int maxScrollX;

    private static int targetScrollY;
    public static int scrollY;
    private static int velocityY;
    private static int accelY;
    private static int maxScrollY;

    /**
     * While non-null, update runs this task each frame in place of key navigation.
     */
    public TaskHandler overlay;

    public static String levelName;
    /**
     * True from the first pointer-down frame of a drag until release; savedScrollX/Y record the
     * scroll at that first frame.
     */
    private boolean dragging;

    public static boolean hintsEnabled;
    public static Image[] sparkImages;
    private static Vector particles;
    private static TileSheet hintPanel;

    public ActionItem backButton;
    private ActionItem selectButton;

    /**
     * Fling speeds in tenths of a pixel per onHide step, set on release and cancelled by any new
     * drag.
     */
    private int flingVelocityY;
    private int flingVelocityX;
    private int savedScrollX;
    private int savedScrollY;

    boolean needsRedraw = false;
    /**
     * Pointer position and frame sampled every third frame, so a release can measure how far the
     * finger moved in the last few frames.
     */
    private int touchStartY;
    private int touchStartX;
    private long touchStartTime;
    private long frameCount;

    /**
     * Set by setDialog; while non-null the main menu built in showItem gets an extra entry that
     * runs it.
     */
    public static TaskHandler pendingDialog;

    /**
     * When it is 1 and a session already exists, onShow opens MenuScreen2 over the map.
     */
    public static byte mode;

    private static final String[] stringTable;
    private static final long[] keyTable;
    private static final Integer[] decodeCache;
    private static final long noTouchTime;

    /**
     * The argument array is ignored; every call after the first returns the same instance.
     */
    public static MapScreen getInstance(Object[] args) {
        return instance == null ? (instance = new MapScreen()) : instance;
    }

    public final void onShow(Object[] args) {
        super.onShow(new Object[0]);

        if (!Startup.started)
            GameCanvas.closeDialog(new Object[0]);
        if (Config3.configured != -1)
            GameCanvas.closeDialog(new Object[0]);

        // Back is the default right soft key; the pause branch below clears it because the game
        // menu takes over.
        rightItem = backButton;

        if (GameCanvas.pauseFlag) {
            GameCanvas.dialogScreen = new GameMenu();
            GameCanvas.dialogScreen.advanceIntro(new Object[0]);
            rightItem = null;
        } else if (BaseScreen.sessionCount > 0 && mode == 1)
            MenuScreen2.getInstance(new Object[0]).enter(new Object[] {
                GameCanvas.currentScreen
            });

        if (GameCanvas.transitionState == 0)
            GameCanvas.transitionState = 1;

        // Drops pending update entries left by the previous screen before the map recentres.
        GameCanvas.updateList.removeAllElements();
        // Needs cells already loaded by loadLevel and selectedIndex inside its range.
        centerOnCell(new Object[0]);
        MainScreen.selectedTarget = -1;
    }

    /**
     * Each archive is opened, read and released in turn; the hud panel is 13 by 11 units scaled by
     * MenuView.scale. The images land in static fields, so every instance shares them.
     */
    public MapScreen()
    {
        ImageArchive.open(new Object[] { Strings.tileSheetArchive });
        this.hudPanel = TileSheet.create(new Object[] { MapScreen.stringTable[0],
                new Integer(13 * MenuView.scale), new Integer(11 * MenuView.scale) });
        ImageArchive.release(new Object[0]);
        ImageArchive.open(new Object[] { Strings.imageArchive });
        this.markerImage = ImageArchive.getImage(new Object[] { MapScreen.stringTable[1] });
        this.cursorImage = ImageArchive.getImage(new Object[] { MapScreen.stringTable[2] });
        // The ambient particles' two images: their names are hidden, the archive's blank placeholder.
        sparkImages[0] = sparkImages[1] = ImageArchive.getImage(new Object[] { "" });
        ImageArchive.release(new Object[0]);
        this.backButton = new ActionItem(Strings.backLabel, 0);
        this.rightItem = this.backButton;
    }

    public final void showItem(Object[] args) {
        int action = (Integer)args[0];
        ((Integer)args[1]).intValue();

        // Action 0 builds the main menu and action 1 returns to the main screen; any other value
        // does nothing.
        switch (action) {
        case 0:
            // No menu is built while the game menu dialog is showing.
            if (GameCanvas.dialogScreen != null && GameMenu.visible)
                break;

            Vector items = new Vector();
            MenuRegistry.addMainEntries(new Object[] { items });
            if (MapScreen.pendingDialog != null)
                items.addElement(new ActionItem(MapScreen.stringTable[3], MapScreen.pendingDialog));
            if (GameCanvas.stateIndex == 0)
                items.addElement(MainScreen.getInstance(new Object[0]).settingsMenuItem);
            // The ids given to these entries (1, 2, 3, 6) are the same numbers handleAction
            // switches on.
            items.addElement(new ActionItem(Strings.menuCacheLabel, 1));
            items.addElement(new ActionItem(Strings.reportLabel, 2));

            if (!MenuScreen3.slotsDisabled)
                items.addElement(new ActionItem(Strings.playerSlotsLabel, 3));

            items.addElement(new ActionItem(Strings.aboutLabel, 6));
            ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] { items, new Integer(0) });
            break;

        case 1:
            MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
            // Dropping the hint panel here means loadLevel builds a fresh one when hints are on.
            MapScreen.hintPanel = null;
            break;
        }
    }

    public final void handleAction(Object[] args) {
        int action = (Integer)args[0];
        ((Integer)args[1]).intValue();

        switch (action) {
        case 1:
            SettingsCanvas.getInstance(new Object[0]).onShow(new Object[0]);
            break;

        case 2:
            DebugReporter.getInstance(new Object[0]).sendStringMessage(new Object[] { new Integer(6), "" });
            break;

        case 3:
            MainScreen.getInstance(new Object[0]).initPlayerSlots(new Object[0]);
            break;

        case 4:
            Form form = new Form(Strings.nameFormTitle);
            // Up to 50 characters with constraint 3, which MIDP defines as TextField.PHONENUMBER.
            TextField field = new TextField(Strings.nameFieldLabel, "", 50, 3);
            form.append(field);
            form.append(Strings.nameFormText);
            // Command type 4 is Command.OK and type 2 below is Command.BACK; the listener gets
            // okCommand and the field so it can tell the two apart and read the text.
            Command okCommand = new Command(Strings.okLabel, 4, 1);
            form.addCommand(okCommand);
            form.addCommand(new Command(Strings.backCommandLabel, 2, 1));
            form.setCommandListener(new NameListener(this, okCommand, field));
            // Replaces the whole game canvas with the native form until the listener switches
            // back.
            Display.getDisplay(DebugToDeath.instance).setCurrent(form);
            break;

        case 5:
            DebugReporter.getInstance(new Object[0]).sendStringMessage(new Object[] { new Integer(3), (String)null });
            break;

        case 6:
            MainScreen.getInstance(new Object[0]).showAboutDialog(new Object[0]);
            break;

        case 7:
            // Resets the game menu before building a new one, then clears the right soft key as
            // onShow does when paused.
            GameMenu.resetState(new Object[0]);
            GameCanvas.dialogScreen = new GameMenu();
            GameCanvas.dialogScreen.advanceIntro(new Object[0]);
            rightItem = null;
            break;
        }
    }

    public final void onBack(Object[] args) {
        // Returns to the main screen only with hints off and the current screen not the default
        // one; every other case shows the about dialog.
        if (!hintsEnabled && GameCanvas.currentScreen != DefaultScreen.instance) {
            MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
            MapScreen.hintPanel = null;
        } else {
            MainScreen.getInstance(new Object[0]).showAboutDialog(new Object[0]);
        }
    }

    /**
     * Expects args as tile sheet, map bytes, cell list, an int that is read but not kept, tile
     * size in pixels and the select action.
     */
    public final void loadLevel(Object[] args) {
        TileSheet sheet = (TileSheet)args[0];
        byte[] data = (byte[])args[1];
        Vector cellList = (Vector)args[2];
        ((Integer)args[3]).intValue();
        int size = (Integer)args[4];
        ActionItem action = (ActionItem) args[5];

        GameStore.getEntity(new Object[] { new Integer(839) });
        // Clears the canvas busy flag before the new map is laid out.
        main.GameCanvas.instance.busy = false;

        tileSize = (byte) size;
        tileSheet = sheet;
        mapData = data;
        cells = cellList;
        columns = (byte) decodeInt(30869, 2769198609535539785L);

        selectButton = action;
        if (GameCanvas.stateIndex == 0)
            leftItem = action;

        // Rows are whole rows only: 120 bytes at 12 columns give 10 rows, and any leftover bytes
        // are still drawn by drawMap but fall outside the scroll bounds.
        rows = (byte)(data.length / columns);

        downItem = null;
        // Must follow the assignments above, since bounds use columns, rows and tileSize.
        computeBounds(new Object[0]);
        overlay = null;

        // Particles are static, so clearing them keeps a reload from stacking a second set.
        particles.removeAllElements();
        // Spawn ambient particles
        for (int i = 0; i < 7; i++) {
            // Spreads the seven particles across the map width: with 20 columns of 16 px, particle
            // 3 starts at 3*20*16/10 + 50 = 146.
            int px = i * columns * tileSize / 10 + 50;
            // A random multiple of a tenth of the map height, plus 20.
            int py = ColorUtil.randomInt(new Object[] {new Integer(10)}) * (rows * tileSize / 10) + 20;
            // Stored as z, which is both the drift speed and the index into the two-element
            // sparkImages, so it has to be 0 or 1.
            int speed = ColorUtil.randomInt(new Object[] {new Integer(2)});
            particles.addElement(new Position(px, py, speed));
        }

        selectedIndex = 0;
        // Zeroing the scroll first makes the spring start from the map origin when centerOnCell
        // sets the targets.
        scrollX = scrollY = targetScrollX = targetScrollY = 0;
        centerOnCell(new Object[0]);

        // drawMap reads hintPanel only when hintsEnabled is set, so the panel is built only then.
        if (hintsEnabled) {
            ImageArchive.open(new Object[] { Strings.imageArchive });
            Image hintImage = ImageArchive.getImage(new Object[] { "" });
            hintPanel = new TileSheet(hintImage, 40 * MenuView.scale, 40 * MenuView.scale);
            ImageArchive.release(new Object[0]);
        }
    }

    public final void computeBounds(Object[] args) {
        // With a 240 px screen and a 320 px map, offsetX = (240-320)/2 = -40, clamped to 0, and
        // maxScrollX = 80; a 200 px map gives offsetX 20 and maxScrollX 0.
        offsetX = (GameCanvas.screenWidth - columns * tileSize) / 2;
        // The vertical margin leaves out extraHeight, while maxScrollY below uses the full
        // canvasHeight.
        offsetY = (GameCanvas.canvasHeight - GameCanvas.extraHeight - rows * tileSize) / 2;
        if (offsetX < 0) offsetX = 0;
        if (offsetY < 0) offsetY = 0;
        maxScrollX = columns * tileSize - GameCanvas.screenWidth;
        maxScrollY = rows * tileSize - GameCanvas.canvasHeight;
        // A map that fits on screen cannot scroll, so the current scroll is pinned at 0 as well.
        if (maxScrollX < 0) { maxScrollX = 0; scrollX = 0; }
        if (maxScrollY < 0) { maxScrollY = 0; scrollY = 0; }
    }

    public final void onHide(Object[] args) {
        // Each step moves the scroll by a tenth of the fling speed and removes a tenth of it: 200
        // moves 20 px and drops to 180, then 18 px and 162, until under 10 it stops.
        if (flingVelocityY != 0) {
            // Past an edge the speed loses an extra quarter and adds a twentieth as a short bounce
            // before the normal step.
            if (scrollY < 0 || scrollY > maxScrollY) {
                flingVelocityY -= flingVelocityY / 4;
                scrollY += flingVelocityY / 20;
                if (flingVelocityY / 10 <= 1) flingVelocityY = 0;
            }
            int flinging = scrollY;
            flinging += flingVelocityY / 10;
            targetScrollY = flinging;
            scrollY = flinging;
            flingVelocityY -= flingVelocityY / 10;
            if (flingVelocityY / 10 == 0) flingVelocityY = 0;
        }
        // Leaving the range ends the fling and sends the target back to the nearest edge.
        if (scrollY < 0) { targetScrollY = 0; flingVelocityY = 0; }
        else if (scrollY > maxScrollY) { targetScrollY = maxScrollY; flingVelocityY = 0; }

        if (flingVelocityX != 0) {
            if (scrollX < 0 || scrollX > maxScrollX) {
                flingVelocityX -= flingVelocityX / 4;
                scrollX += flingVelocityX / 20;
                if (flingVelocityX / 10 <= 1) flingVelocityX = 0;
            }
            targetScrollX = scrollX += flingVelocityX / 10;
            flingVelocityX -= flingVelocityX / 10;
            if (flingVelocityX / 10 == 0) flingVelocityX = 0;
        }
        if (scrollX < 0) { targetScrollX = 0; flingVelocityX = 0; }
        else if (scrollX > maxScrollX) { targetScrollX = maxScrollX; flingVelocityX = 0; }

        // Spring-physics smooth scroll Y
        if (scrollY != targetScrollY) {
            accelY = (targetScrollY - scrollY) << 2;
            velocityY += accelY;
            scrollY += velocityY >> 4;
            // Keeps only the low four bits, the sixteenths not yet applied; for a negative step,
            // -40>>4 moves -3 and -40&15 leaves 8.
            velocityY &= 15;
        }
        // Spring-physics smooth scroll X
        if (scrollX != targetScrollX) {
            accelX = (targetScrollX - scrollX) << 2;
            velocityX += accelX;
            scrollX += velocityX >> 4;
            velocityX &= 15;
        }

        // Final clamp
        if (targetScrollY < 0 || scrollY < 0) { scrollY = 0; targetScrollY = 0; }
        if (targetScrollY > maxScrollY || scrollY > maxScrollY) { targetScrollY = scrollY = maxScrollY; }
        if (targetScrollX < 0 || scrollX < 0) { scrollX = 0; targetScrollX = 0; }
        if (targetScrollX > maxScrollX || scrollX > maxScrollX) { targetScrollX = scrollX = maxScrollX; }

        // Animate particles
        for (int i = 0; i < particles.size(); i++) {
            Position p = (Position) particles.elementAt(i);
            // Particles move left by their speed, plus one extra pixel on every fifth frame.
            int drift = p.z + (GameCanvas.frameCounter % 5 == 1 ? 1 : 0);
            p.x -= drift;
            // Once a particle has passed 50 px beyond the left edge it respawns past the right
            // edge of the map at a random 50 px step, with a new height and speed.
            if (p.x < -offsetX - 50) {
                p.x = offsetX + ColorUtil.randomInt(new Object[] {new Integer(4)}) * 50 + columns * tileSize;
                p.y = ColorUtil.randomInt(new Object[] {new Integer(10)}) * (rows * tileSize / 10) + 10;
                p.z = ColorUtil.randomInt(new Object[] {new Integer(2)});
            }
        }
    }

    public static void resetState(Object[] args) {
        // Empties three shared text fields and sets the main screen title from levelName, passed
        // through encodeShift with -2.
        GameScreen.lastText = "";
        MenuScreen6.label = "";
        MenuScreen3.lastMessage = "";
        MainScreen.titleText = GameCanvas.encodeShift(new Object[] { levelName, new Integer(-2) });
    }

    public final void update(Object[] args) {
        frameCount++;
        // The base screen's update is skipped while the game menu dialog is visible, matching
        // paint.
        if (GameCanvas.dialogScreen == null || !GameMenu.visible)
            super.update(new Object[0]);

        needsRedraw = false;

        // Handle pointer/touch input within map view
        if (GameCanvas.isPointerInRect(new Object[] {new Integer(0), new Integer(0),
                new Integer(GameCanvas.screenWidth), new Integer(GameCanvas.screenHeight) })) {

            int deltaX = GameCanvas.deltaX(new Object[0]);
            int deltaY = GameCanvas.deltaY(new Object[0]);

            // Tap on a cell to select it
            if (GameCanvas.popupScreen == null && GameCanvas.pointerPressedFlag) {
                GameCanvas.pointerPressedFlag = false;
                for (int i = 0; i < cells.size(); i++) {
                    ItemData2 c = (ItemData2) cells.elementAt(i);
                    int cx = offsetX + c.kind * tileSize + tileSize / 2 - 24 * MenuView.scale - scrollX;
                    int cy = offsetY + c.flags * tileSize - 56 * MenuView.scale - scrollY;
                    int cw = 48 * MenuView.scale;
                    int ch = 56 * MenuView.scale;

                    if (GameCanvas.isPointerInRect(new Object[] {new Integer(cx), new Integer(cy), new Integer(cw), new Integer(ch)})) {
                        selectedIndex = i;
                        // Returning ends the frame here, so a selecting press skips dragging and
                        // keys.
                        return;
                    }
                }
            }

            // Drag to scroll map
            if (GameCanvas.pointerDown) {
                // Sampling every third frame makes the fling measure only the last few frames of
                // motion.
                if (GameCanvas.frameCounter % 3 == 0) {
                    touchStartY = GameCanvas.pointerY;
                    touchStartX = GameCanvas.pointerX;
                    touchStartTime = frameCount;
                }
                flingVelocityY = 0;
                flingVelocityX = 0;
                if (!dragging) {
                    // The first pointer-down frame of a drag records the scroll that later deltas
                    // are added to.
                    dragging = true; savedScrollX = scrollX; savedScrollY = scrollY; }
                targetScrollY = savedScrollY + deltaY;
                targetScrollX = savedScrollX + deltaX;
                clampScroll(new Object[0]);
                // While dragging the scroll snaps straight to the clamped target, with no spring.
                scrollY = targetScrollY;
                scrollX = targetScrollX;
            }

            if (GameCanvas.pointerReleasedFlag) {
                // After a release touchStartTime is -1, so a release with no new sample gives
                // frameCount + 1 and a fling only in the first nine frames.
                int elapsed = (int)(frameCount - touchStartTime);

                // Fling velocity on release
                int distanceY = touchStartY - GameCanvas.pointerY;
                if (elapsed < 10) {
                    // No fling is started when the target already sits at or past an edge.
                    if (targetScrollY >= 0 && targetScrollY < maxScrollY) {
                        // Integer division comes first: 45 px over 2 frames gives 22*10 = 220, so
                        // the first onHide step moves 22 px.
                        flingVelocityY = distanceY / elapsed * 10;
                    }
                    int distanceX = touchStartX - GameCanvas.pointerX;
                    if (targetScrollX >= 0 && targetScrollX < maxScrollX) {
                        flingVelocityX = distanceX / elapsed * 10;
                    }
                }

                touchStartTime = noTouchTime;
                dragging = false;

                // Tap detection -- check if tapping on selected cell to launch
                if (ColorUtil.abs(new Object[] {new Integer(deltaX)}) < 10
                        && ColorUtil.abs(new Object[] {new Integer(deltaY)}) < 10) {
                    // Only the selected cell's hit box launches; a tap elsewhere scrolls instead.
                    ItemData2 sel = (ItemData2) cells.elementAt(selectedIndex);
                    int cx = offsetX + sel.kind * tileSize + tileSize / 2 - 24 * MenuView.scale - scrollX;
                    int cy = offsetY + sel.flags * tileSize - 56 * MenuView.scale - scrollY;

                    if (GameCanvas.isPointerInRect(new Object[] {new Integer(cx), new Integer(cy), new Integer(48 * MenuView.scale), new Integer(56 * MenuView.scale)})) {
                        selectButton.execute(new Object[0]);
                        return;
                    }

                    // Scroll towards tapped position
                    targetScrollX = GameCanvas.pointerX + scrollX - GameCanvas.centerX;
                    targetScrollY = GameCanvas.pointerY + scrollY - GameCanvas.centerY;
                    clampScroll(new Object[0]);
                }
            }
        }

        if (overlay == null) {
            // Codes 2 and 4 step to the previous cell and 8 and 6 to the next, wrapping at both
            // ends; key input is ignored while an overlay task runs.
            if (GameCanvas.consumeKey(new Object[] {new Integer(2)}) || GameCanvas.consumeKey(new Object[] {new Integer(4)})) {
                selectedIndex--;
                if (selectedIndex < 0) selectedIndex = cells.size() - 1;
                needsRedraw = true;
            } else if (GameCanvas.consumeKey(new Object[] {new Integer(8)}) || GameCanvas.consumeKey(new Object[] {new Integer(6)})) {
                selectedIndex++;
                if (selectedIndex >= cells.size()) selectedIndex = 0;
                needsRedraw = true;
            }
        } else {
            if (GameCanvas.popupScreen == null)
                overlay.execute(new Object[0]);
        }

        // Recentres only after a key changed the selection; taps and drags leave the targets as
        // set above.
        if (needsRedraw) centerOnCell(new Object[0]);
    }

    private void centerOnCell(Object[] args) {
        ItemData2 cell = (ItemData2)cells.elementAt(selectedIndex);
        // Puts the cell's tile corner at the screen centre: column 15 at 16 px on a 240 px screen
        // gives 240 - 120 = 120 before clamping.
        targetScrollX = cell.kind * tileSize - GameCanvas.screenWidth / 2;
        targetScrollY = cell.flags * tileSize - GameCanvas.canvasHeight / 2;
        clampScroll(new Object[0]);
    }

    /**
     * Only the targets are clamped; the current scroll reaches them through the spring in onHide.
     */
    private static void clampScroll(Object[] args) {
        if (targetScrollY < 0) targetScrollY = 0;
        if (targetScrollY > maxScrollY) targetScrollY = maxScrollY;
        if (targetScrollX < 0) targetScrollX = 0;
        if (targetScrollX > maxScrollX) targetScrollX = maxScrollX;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics)args[0];

        // The map goes first so the base screen's soft keys and overlays paint on top of it.
        drawMap(new Object[] { g });
        if (GameCanvas.dialogScreen == null || !GameMenu.visible)
            super.paint(new Object[] { g });
        GameCanvas.drawEmptyA(new Object[] { g });
    }

    public final void drawMap(Object[] args) {
        Graphics g = (Graphics)args[0];
        // When loop is false each drawing loop below stops after its first element.
        boolean loop = BaseScreen.loopsEnabled();
        GameCanvas.resetClip(new Object[] { g });

        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.canvasHeight);

        // After both translations, all coordinates below are map pixels, with scroll and centring
        // margin already applied.
        g.translate(offsetX, offsetY);
        g.translate(-scrollX, -scrollY);

        for (int i = 0; i < mapData.length; i++) {
            byte tile = mapData[i];
            // Tile bytes are split by the sheet's frame count: with 8 frames, byte 19 is sheet row
            // 2, column 3.
            int tileRow = tile / tileSheet.frameCount;
            int tileColumn = tile % tileSheet.frameCount;
            // Map index 45 with 20 columns is tile column 5, row 2.
            int x = i % columns * tileSize;
            int y = i / columns * tileSize;

            tileSheet.drawTileChecked(new Object[] { new Integer(tileRow), new Integer(tileColumn), new Integer(x), new Integer(y), g });

            if (!loop) {
                break;
            }
        }

        for (int i = 0; i < cells.size(); i++) {
            ItemData2 cell = (ItemData2)cells.elementAt(i);
            drawCell: {
                if (i == selectedIndex) {
                    // Anchor 33 is Graphics.HCENTER | BOTTOM, so the cursor stands on the top of
                    // the cell's tile.
                    g.drawImage(cursorImage, cell.kind * tileSize + tileSize / 2, cell.flags * tileSize, 33);
                    if (hintsEnabled) {
                        hintPanel.drawFrame(new Object[] { new Integer(i),
                                new Integer(cell.kind * tileSize + tileSize / 2),
                                new Integer(cell.flags * tileSize - 12 * MenuView.scale),
                                new Integer(0), new Integer(33), g });
                        // With loop on the selected cell shows the cursor plus hint or icon and no
                        // marker; with loop off the break is skipped and the marker is drawn as
                        // well.
                        if (loop) {
                            break drawCell;
                        }
                    }
                    GameStore.drawIcon(new Object[] { g, new Integer(cell.count),
                            new Integer(cell.kind * tileSize + tileSize / 2),
                            new Integer(cell.flags * tileSize - 12 * MenuView.scale),
                            new Integer(33) });
                    if (loop) {
                        break drawCell;
                    }
                }
                // value/3 over the 0..8 cycle lifts the marker 0, 1 or 2 px in steps of three
                // paints, a small bob.
                g.drawImage(markerImage, cell.kind * tileSize + tileSize / 2, cell.flags * tileSize - cell.value / 3, 33);
                // The counter advances only when a marker is drawn, so the bob runs per paint
                // call.
                cell.value++;
                if (cell.value >= 9) cell.value = 0;
            }

            if (!loop) {
                break;
            }
        }

        // Cell titles, kept inside the visible area
        for (int i = 0; i < cells.size(); i++) {
            ItemData2 cell = (ItemData2)cells.elementAt(i);
            int labelX = cell.kind * tileSize;
            int labelY = cell.flags * tileSize;
            // Labels stay inside the view: at least 50 px below the top, 20 above the bottom, 20
            // from the left and 47 from the right.
            if (labelY < scrollY + 50) labelY = scrollY + 50;
            if (labelY > scrollY + GameCanvas.canvasHeight - 20) labelY = scrollY + GameCanvas.canvasHeight - 20;
            if (labelX < scrollX + 20) labelX = scrollX + 20;
            if (labelX > scrollX + GameCanvas.screenWidth - 47) labelX = scrollX + GameCanvas.screenWidth - 47;
            // The selected cell's label sits 70 units above its tile and the others 35, following
            // the same bob as the markers.
            int textY = labelY - (i == selectedIndex ? 70 * MenuView.scale : 35 * MenuView.scale) - cell.value / 3;
            GameCanvas.font.open(new Object[] { g, cell.title, new Integer(labelX + 10), new Integer(textY), new Integer(2) });

            if (!loop) {
                break;
            }
        }

        for (int i = 0; i < particles.size(); i++) {
            Position p = (Position)particles.elementAt(i);
            // Particles are drawn only within 30 px sideways and 20 px vertically of the visible
            // area.
            if (p.x > scrollX - 30 && p.x < scrollX + 30 + GameCanvas.screenWidth
                && p.y > scrollY - 20 && p.y < scrollY + 20 + GameCanvas.screenHeight) {
                // Anchor 2|1 is Graphics.VCENTER | HCENTER, centring the image on the particle.
                g.drawImage(sparkImages[p.z], p.x, p.y, 2 | 1);
            }

            if (!loop) {
                break;
            }
        }

        GameCanvas.resetClip(new Object[] { g });
    }

    public final void setDialog(Object[] args) {
        int kind = (Integer)args[0];
        String text = (String)args[1];
        String name = (String)args[2];
        String password = (String)args[3];

        // Kind 0 queues a confirm dialog, kind 1 a message task, kind 2 stores the name and
        // password on MenuScreen3 and saves them, clearing the pending entry; any other kind
        // changes nothing.
        if (kind == 0) {
            pendingDialog = new ConfirmDialog(this, text);
        } else if (kind == 1) {
            pendingDialog = new MessageDispatcher(this, text);
        } else if (kind == 2) {
            MenuScreen3.getInstance(new Object[0]).nameField.setText(new Object[] { name });
            MenuScreen3.getInstance(new Object[0]).passwordField.setText(new Object[] { password });
            MenuScreen3.getInstance(new Object[0]).saveData(new Object[0]);
            pendingDialog = null;
        }
    }

    static {
        // Any failure here, checked or not, is thrown on unchanged through rethrow.
        try {
            // Each segment is XOR-masked; the length of the next segment
            // is stored in the character that follows it.
            String[] decoded = new String[4];
            int count = 0;
            String chunk = "";
            int chunkLength = chunk.length();
            int segmentLength = 2;
            int key = 90;
            boolean lastChunk = false;
            // pos starts at -1 and is incremented at the top of the loop, which steps over the
            // length character before each segment.
            int pos = -1;
            while (chunk.length() > 0) {
                pos++;
                char[] chars = chunk.substring(pos, pos + segmentLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask repeats every seven characters and is combined with the chunk's
                    // key, so the same character decodes differently at different positions.
                    switch (index % 7) {
                        case 0:
                            mask = 36;
                            break;
                        case 1:
                            mask = 126;
                            break;
                        case 2:
                            mask = 24;
                            break;
                        case 3:
                            mask = 70;
                            break;
                        case 4:
                            mask = 34;
                            break;
                        case 5:
                            mask = 75;
                            break;
                        default:
                            mask = 49;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);

                // Decoded segments fill the four-slot table in order of appearance.
                decoded[count++] = new String(chars).intern();
                pos += segmentLength;
                if (pos < chunkLength) {
                    segmentLength = chunk.charAt(pos);
                    continue;
                }
                if (lastChunk) {
                    break;
                }
                // When the first chunk is used up, decoding moves on to the second with segment
                // length 3 and key 20, and lastChunk ends the loop after it.
                chunk = "";
                chunkLength = chunk.length();
                segmentLength = 3;
                key = 20;
                lastChunk = true;
                pos = -1;
            }
            stringTable = decoded;

            // Eight bytes per key, big-endian, XOR-masked
            long[] keys = new long[2];
            int keyCount = 0;
            String packed = "";
            int packedLength = packed.length();
            int offset = 0;
            // Each pass takes eight characters, so the packed text must be a multiple of eight
            // long and hold at most two keys for the two-slot table.
            if (packed.length() > 0) do {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                keys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ 8973126969162767095L;
            } while (offset < packedLength);
            keyTable = keys;
            decodeCache = new Integer[2];
            // Written to touchStartTime on release to mark that no drag sample is pending.
            noTouchTime = -1L;
            hintsEnabled = false;
            sparkImages = new Image[2];
            particles = new Vector();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Looks up an obfuscated int constant, caching the decoded value
    private static int decodeInt(int index, long mask) {
        // The slot comes from the index mixed with the low 15 bits of the mask, and the value is
        // that key XORed with the same mask and cut to an int.
        index = index ^ (int)(mask & 32767) ^ 25309;
        if (decodeCache[index] == null)
            decodeCache[index] = new Integer((int)(keyTable[index] ^ mask));
        return decodeCache[index].intValue();
    }

    /**
     * Casting to the unchecked type parameter lets the static initializer throw any Throwable
     * unwrapped; the caller's throw statement only tells the compiler the block ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
