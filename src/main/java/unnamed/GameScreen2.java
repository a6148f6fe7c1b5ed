/*
 * A four-seat table screen keeps the seats (a shared Vector of Slot, id -1 meaning empty) and
 * places them at four screen anchors relative to the local player's seat. It also builds menus
 * from ActionItem codes, forwards choices to Session2, and paints seats, popups and the pre-game
 * header. Callers must run loadImages first: it stores the seat vector, marks the focus seat and
 * records the local seat in cursor. updateSlots then turns cursor into slotOrder, and layoutSlots
 * uses slotOrder to place the seats. Nearly all state is static, so static helpers reach the live
 * screen through instance, which onShow sets.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * The shared seat state is static, while the soft-key slots (leftItem, downItem, rightItem) come
 * from BaseScreen and belong to each instance.
 */
public abstract class GameScreen2 extends BaseScreen implements Lifecycle {
    /**
     * Set by onShow; resetState, checkAllReady and showItem cases 1 to 5 dereference it, so a
     * screen must have been shown before they run.
     */
    public static GameScreen2 instance;
    /**
     * Along with finished, decides whether seats are laid out on relayout, whether back asks for
     * confirmation, and which HUD branch paints; resetFlags clears it.
     */
    public static boolean active;
    public static boolean finished;
    public static boolean ready;
    /**
     * Supplied by loadImages; most loops read only the first slotCount entries, so the vector must
     * hold at least that many.
     */
    public static Vector slots;
    public int selected;
    public int count;
    /**
     * Stored as a byte cast of the int given to loadImages, so matchesState compares against that
     * truncated value.
     */
    public static byte worldNo;
    public static byte stageNo;
    /**
     * Id of the seat marked with icons[1]; when it equals the local player's id, the owner-only
     * menu items and retry soft key appear.
     */
    public static int focusId;
    /**
     * Compared with the player's limits[3] while MainScreen.gameOver holds; exceeding it sends the
     * player to CardGridScreen instead of continuing.
     */
    private static int score;
    /**
     * Index in slots of the local player's seat, found by loadImages; updateSlots always maps this
     * seat to the bottom anchor.
     */
    public static byte cursor;
    public static long elapsed;
    public static long startTime;
    public static int retries;
    /**
     * Countdown set to 30 when the player marks ready; onHide lowers it by one per call, and while
     * it is above zero updateButtons hides the down soft key.
     */
    public static int ticks;
    /**
     * For each seat index, the index into positions where that seat is drawn; rebuilt by
     * updateSlots.
     */
    public static int[] slotOrder;
    public int slotSize = decodeInt(12035, 8436806789267390412L);
    /**
     * Chosen in initLayout from the screen width and scale; the scale-2 values override the
     * width-based ones.
     */
    public static int offsetX;
    public static int offsetY;
    /**
     * -1 means nothing selected; showItem case 50 restores it.
     */
    public int selectedIndex = -1;
    /**
     * Soft-key items created in the constructor with codes 0 to 6; updateButtons and resetState
     * swap them into the soft-key slots and may blank their names to make them blink.
     */
    private static ActionItem defaultState;
    private static ActionItem retryState;
    public static ActionItem pauseState;
    public static ActionItem resumeState;
    private static ActionItem exitState;
    public static ActionItem idleState;
    public static ActionItem resultAction;
    /**
     * Loaded once by loadImages: index 1 marks the focus seat, index 0 a friendly seat.
     */
    private static Image[] icons;
    /**
     * Four anchors built by initLayout: 0 top centre, 1 left, 2 bottom centre (the local seat), 3
     * right.
     */
    public static Position[] positions;
    /**
     * Emptied by clearAndReload.
     */
    private static Vector pending;
    public static Image background;
    /**
     * Set to 4 by the static initializer, matching the four anchors and the initial slotOrder
     * length.
     */
    public static int slotCount;
    public static Vector listA;
    public static Vector listB;
    /**
     * Screen-wide popup used when showPopup gets target -1; onHide drops it once it reports closed
     * so the next message creates a fresh one.
     */
    private static Popup popup;
    /**
     * The static initializer fills strings and longTable; intCache is filled lazily by decodeInt.
     */
    private static final String[] strings;
    private static final long[] longTable;
    private static final Integer[] intCache;

    /**
     * initLayout runs before the items are built. The items are static, so every construction
     * replaces the ones all screens share.
     */
    public GameScreen2() {
        initLayout(new Object[0]);
        defaultState = new ActionItem(StringTable.labelMenu, 0);
        resultAction = new ActionItem(StringTable.labelAlt, 1);
        retryState = new ActionItem(StringTable.labelSecond, 2);
        pauseState = new ActionItem(StringTable.labelPause, 3);
        resumeState = new ActionItem(StringTable.labelResume, 4);
        exitState = new ActionItem(StringTable.labelFifth, 5);
        idleState = new ActionItem(StringTable.labelIdle, 6);
    }

    /**
     * The argument array is ignored; the call goes to the same path as menu code 5.
     */
    public final void requestBack(Object[] objArr) {
        onBack(new Object[0]);
    }

    /**
     * The first array is the default. Example at scale 1 with centerX 120: the top anchor is (120,
     * 53), since 30 + 23 * 1 = 53, and the left and right anchors sit 13 px in from each edge, 20
     * px above the centre.
     */
    public void initLayout(Object[] objArr) {
        positions = new Position[]{new Position(GameCanvas.centerX, 30 + 23 * MenuView.scale, 2), new Position(13 * MenuView.scale, GameCanvas.centerY - 20, 0),
                new Position(GameCanvas.centerX, GameCanvas.screenHeight - 28, 2), new Position(GameCanvas.screenWidth - 13 * MenuView.scale, GameCanvas.centerY - 20, 1)};
        // On narrow screens the bottom anchor is measured from the full canvas height minus the
        // extra height and 5 px, instead of screenHeight - 28.
        if (GameCanvas.screenWidth < 200) {
            offsetX = decodeInt(28020, 8505643814981189052L);
            offsetY = decodeInt(16852, 7923815173051093277L);
            positions = new Position[]{new Position(GameCanvas.centerX, 30 + 23 * MenuView.scale, 2), new Position(13 * MenuView.scale, GameCanvas.centerY - 20, 0),
                    new Position(GameCanvas.centerX, GameCanvas.canvasHeight - GameCanvas.extraHeight - 5, 2), new Position(GameCanvas.screenWidth - 13 * MenuView.scale, GameCanvas.centerY - 20, 1)};
        } else {
            offsetX = decodeInt(18388, 8680734299415779098L);
            offsetY = decodeInt(4994, 4128047222590128961L);
        }
        if (MenuView.scale == 2) {
            offsetX = decodeInt(20712, 812853741346258978L);
            offsetY = decodeInt(1591, 4866719485461550842L);
        }
        // Seats are only re-placed once a game is active or finished; before that, layoutSlots is
        // reached through other paths.
        if (active || finished) {
            layoutSlots(new Object[0]);
        }
        BaseScreen.sharedPanel = null;
    }

    /**
     * Clears the left and down soft keys before the menu opens, so the screen's own soft keys do
     * not show while it is up.
     */
    public final void showDialog(Object[] objArr) {
        String str = (String) objArr[0];
        leftItem = null;
        downItem = null;
        GameCanvas.openMenuIconCheck(new Object[]{str, new Integer(50), null});
    }

    /**
     * Does nothing when the local seat's kind is 1. The seat is looked up by the player's id, so
     * the local player must already be seated.
     */
    protected void onContinue(Object[] objArr) {
        int playerId = DebugToDeath.player.id;
        if (findSlot(new Object[]{new Integer(playerId)}).kind != 1) {
            if (MainScreen.gameOver && score > DebugToDeath.player.limits[3]) {
                CardGridScreen.getInstance(new Object[0]).openInfo(new Object[0]);
            } else {
                // The flag sent is the opposite of the seat's current friendly state. A player who
                // is not yet ready also starts the 30-call countdown that hides the down soft key.
                boolean notReady = !((Slot) slots.elementAt(cursor)).friendly;
                if (notReady) {
                    ticks = 30;
                }
                resetState(new Object[0]);
                GameCanvas.openHelp(new Object[0]);
                Session2.getInstance(new Object[0]).sendReady(new Object[]{new Boolean(notReady)});
            }
        }
    }

    /**
     * Only acts before the game is active. It counts the other occupied seats as ready (friendly)
     * or waiting and starts the game only when at least one is ready and none is waiting. Example:
     * seats [me, friendly, empty, friendly] give ready 2 and waiting 0, so the game starts; [me,
     * friendly, waiting, empty] shows the not-ready message.
     */
    private static void checkAllReady(Object[] objArr) {
        if (!active) {
            if (MainScreen.gameOver && score > DebugToDeath.player.limits[3]) {
                CardGridScreen.getInstance(new Object[0]).openInfo(new Object[0]);
            } else {
                int readyCount = 0;
                int waitingCount = 0;
                for (int i = 0; i < slotCount; i++) {
                    Slot slot = (Slot) slots.elementAt(i);
                    if (slot.id != DebugToDeath.player.id && slot.id != -1) {
                        if (slot.friendly) {
                            readyCount++;
                        } else {
                            waitingCount++;
                        }
                    }
                }
                if (readyCount != 0 && waitingCount <= 0) {
                    // On the table screen only the soft keys switch to idle; other screens open
                    // help before the session is told to start.
                    if (instance == Screens.tableScreen) {
                        instance.downItem = idleState;
                        instance.rightItem = null;
                    } else {
                        GameCanvas.openHelp(new Object[0]);
                    }
                    BaseScreen.resetDialogs(new Object[0]);
                    Session2.getInstance(new Object[0]).startGame(new Object[0]);
                } else {
                    String message = StringTable.messageNotReady;
                    GameCanvas.openFile(new Object[]{message});
                }
            }
        }
    }

    /**
     * Action codes: 1 opens the amount, choices and message submenu; 2 to 5 come from the main
     * menu; 10 to 12 from that submenu; 13 and 14 carry a seat index from showSlotList or
     * showTargets; 15 carries a choice index from showChoices.
     */
    public final void handleAction(Object[] objArr) {
        int action = ((Integer) objArr[0]).intValue();
        int index = ((Integer) objArr[1]).intValue();
        switch (action) {
            case 1: {
                Vector vector = new Vector();
                ActionItem amountItem = new ActionItem(StringTable.labelAmount, 10);
                ActionItem choicesItem = new ActionItem(StringTable.labelChoices, 11);
                ActionItem messageItem = new ActionItem(StringTable.labelMessage, 12);
                vector.addElement(amountItem);
                // The choices entry is offered only while Config3.state is 61.
                if (Config3.state == 61) {
                    vector.addElement(choicesItem);
                }
                vector.addElement(messageItem);
                ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{vector, new Integer(0)});
                return;
            }
            case 2:
                showTargets(new Object[0]);
                return;
            case 3:
                showSlotList(new Object[0]);
                return;
            case 4:
                ItemListScreen3.getInstance(new Object[0]).open(new Object[]{instance});
                return;
            case 5:
                onBack(new Object[0]);
                return;
            case 10:
                // 100 and 101 are the codes showItem handles to read the typed text back from the
                // HUD.
                GameCanvas.hudScreen.showMessage(new Object[]{StringTable.promptAmount, new Integer(100), new Integer(1)});
                return;
            case 11:
                showChoices(new Object[0]);
                return;
            case 12:
                GameCanvas.hudScreen.showMessage(new Object[]{StringTable.labelMessage, new Integer(101), new Integer(3)});
                return;
            case 13:
                // Only the upper bound is checked because showSlotList supplies non-negative seat
                // indexes.
                if (index < slots.size()) {
                    Slot slot = (Slot) slots.elementAt(index);
                    MainScreen.getInstance(new Object[0]);
                    MainScreen.showTargetInfo(new Object[]{slot});
                    return;
                }
                break;
            case 14:
                if (index >= 0 && index < slots.size()) {
                    Slot slot = (Slot) slots.elementAt(index);
                    Session2 session = Session2.getInstance(new Object[0]);
                    int slotId = slot.id;
                    session.selectTarget(new Object[]{new Integer(slotId)});
                    return;
                }
                break;
            case 15:
                // Choice indexes 0 to 2 are sent as 2 to 4.
                Session2.getInstance(new Object[0]).sendChoice(new Object[]{new Integer(index + 2)});
                break;
            default:
                break;
        }
    }

    /**
     * Lists every other occupied seat by title with code 14. The item keeps the seat's index in
     * slots, not its id, so handleAction can fetch the Slot later.
     */
    private static void showTargets(Object[] objArr) {
        Vector vector = new Vector();
        for (int i = 0; i < slotCount; i++) {
            Slot slot = (Slot) slots.elementAt(i);
            if (!(slot.id == DebugToDeath.player.id || slot.id == -1)) {
                vector.addElement(new ActionItem(slot.title, 14, i));
            }
        }
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{vector, new Integer(0)});
    }

    /**
     * Same filter as showTargets, but lists seats by name with code 13.
     */
    private static void showSlotList(Object[] objArr) {
        Vector vector = new Vector();
        for (int i = 0; i < slotCount; i++) {
            Slot slot = (Slot) slots.elementAt(i);
            if (!(slot.id == DebugToDeath.player.id || slot.id == -1)) {
                vector.addElement(new ActionItem(slot.name, 13, i));
            }
        }
        // With exactly one other seated player, that player's item runs at once.
        if (vector.size() == 1) {
            ((ActionItem) vector.elementAt(0)).execute(new Object[0]);
        }
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{vector, new Integer(0)});
    }

    /**
     * During a game that is running, not finished and not ready, back asks for confirmation with
     * this screen as listener. Otherwise it takes the leave path of onScrollChanged directly.
     */
    private void onBack(Object[] objArr) {
        if (active && !finished && !ready) {
            String str = StringTable.messageDialog;
            GameCanvas.openScreen(new Object[]{str, new Integer(0), this});
        } else {
            onScrollChanged(new Object[]{new Integer(0)});
        }
    }

    /**
     * Value 0 is the only one handled. The order matters: local flags and the session are reset
     * before the world in worldNo is joined again, then the view is centred and help shown.
     */
    public final void onScrollChanged(Object[] objArr) {
        switch (((Integer) objArr[0]).intValue()) {
            case 0:
                GameCanvas.transitionState = 0;
                resetFlags(new Object[0]);
                Session2.getInstance(new Object[0]).reset(new Object[0]);
                Session2 session = Session2.getInstance(new Object[0]);
                byte b = worldNo;
                session.joinWorld(new Object[]{new Integer(b)});
                // With two seats, a dialog with no text is opened.
                if (slotCount == 2) {
                    showDialog(new Object[]{""});
                }
                centerView(new Object[0]);
                GameCanvas.openHelp(new Object[0]);
                return;
            default:
                return;
        }
    }

    /**
     * The popup is shown before the id is cleared, because showPopup finds the seat by id. After
     * the seat is emptied, slot order is rebuilt, and seats are re-placed if a game is active or
     * finished.
     */
    public final void removeSlot(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        Slot found = findSlot(new Object[]{new Integer(intValue)});
        if (found != null) {
            String str = new StringBuffer().append(found.name).append(StringTable.suffixDone).toString();
            int slotId = found.id;
            showPopup(new Object[]{str, new Integer(30), new Integer(slotId)});
            found.id = -1;
            found.setText(new Object[]{""});
            found.setMode(new Object[]{new Integer(0)});
            found.friendly = false;
        }
        updateSlots(new Object[0]);
        if (active || finished) {
            layoutSlots(new Object[0]);
        }
    }

    /**
     * The first argument is a code; the second is read but not used. Case 0 builds the main menu;
     * 1 to 5 run the chosen action on instance; 50, 100 and 101 handle dialog results.
     */
    public void showItem(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        ((Integer) objArr[1]).intValue();
        boolean isDialogOpen = BaseScreen.isDialogOpen();
        switch (intValue) {
            case 0:
                ActionItem firstItem = new ActionItem(StringTable.labelOne, 1);
                ActionItem secondItem = new ActionItem(StringTable.labelTwo, 2);
                int activeCount = 0;
                int index = 0;
                while (index < slotCount) {
                    if (((Slot) slots.elementAt(index)).id != -1) {
                        activeCount++;
                    }
                    index++;
                    if (isDialogOpen) {
                        break;
                    }
                }
                Vector vector = new Vector();
                // Options 1 and 2 are only offered to the focus owner before the game starts, and
                // option 2 only when more than one seat is occupied.
                if (focusId == DebugToDeath.player.id && !active) {
                    vector.addElement(firstItem);
                    if (activeCount > 1) {
                        vector.addElement(secondItem);
                    }
                }
                MenuRegistry.addBaseEntries(new Object[]{vector});
                if (activeCount > 1) {
                    vector.addElement(new ActionItem(StringTable.labelThree, 3));
                }
                vector.addElement(new ActionItem(StringTable.labelFour, 4));
                vector.addElement(new ActionItem(StringTable.labelFive, 5));
                ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{vector, new Integer(0)});
                return;
            case 1:
                instance.clearAndReload(new Object[0]);
                return;
            case 2:
                checkAllReady(new Object[0]);
                return;
            case 3:
                instance.relayout(new Object[0]);
                return;
            case 4:
                instance.onPause(new Object[0]);
                return;
            case 5:
                instance.onContinue(new Object[0]);
                return;
            case 6:
                return;
            // Full reset after the dialog: the view is re-centred, dialogs and pending items are
            // cleared, and the game flag, selection and retry count are restored.
            case 50:
                relayout(new Object[0]);
                clearAndReload(new Object[0]);
                active = false;
                selectedIndex = -1;
                retries = 0;
                return;
            case 100:
                // Text that is not a number is ignored by the catch, and a negative number returns
                // early; in both cases the dialog stays open.
                try {
                    int parseInt = Integer.parseInt(GameCanvas.hudScreen.getText(new Object[0]));
                    if (parseInt < 0) {
                        return;
                    }
                    GameCanvas.closeDialog(new Object[0]);
                    // While the game is over, an amount above limits[3] opens the info screen
                    // instead of being sent.
                    if (!MainScreen.gameOver || parseInt <= DebugToDeath.player.limits[3]) {
                        Session2.getInstance(new Object[0]).sendAmount(new Object[]{new Integer(parseInt)});
                        return;
                    } else {
                        CardGridScreen.getInstance(new Object[0]).openInfo(new Object[0]);
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            case 101:
                Session2 session = Session2.getInstance(new Object[0]);
                String text = GameCanvas.hudScreen.getText(new Object[0]);
                session.submitNote(new Object[]{text});
                String str = StringTable.messageSaved;
                GameCanvas.openFile(new Object[]{str});
                return;
            default:
                return;
        }
    }

    /**
     * Builds three choice items from the first three labelTriple entries, each carrying its index
     * for code 15.
     */
    private static void showChoices(Object[] objArr) {
        Vector vector = new Vector();
        for (int i = 0; i < 3; i++) {
            vector.addElement(new ActionItem(StringTable.labelTriple[i], 15, i));
        }
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{vector, new Integer(0)});
    }

    private void clearAndReload(Object[] objArr) {
        pending.removeAllElements();
        centerView(new Object[0]);
        TextPanel.getInstance(new Object[0]).activate2(new Object[0]);
    }

    /**
     * Sets both scroll and target so the view jumps with no smooth scroll. Example: a 20-tile-wide
     * map with 16 px tiles at scale 1 on a 240 px screen gives scrollX = (320 - 240) / 2 = 40.
     */
    private static void centerView(Object[] objArr) {
        ScrollController.getInstance(new Object[0]).scrollY = ScrollController.getInstance(new Object[0]).targetY = (Config3.mapHeight * Config3.tileSize * MenuView.scale - GameCanvas.screenHeight) / 2;
        ScrollController.getInstance(new Object[0]).scrollX = ScrollController.getInstance(new Object[0]).targetX = (Config3.mapWidth * Config3.tileSize * MenuView.scale - GameCanvas.screenWidth) / 2;
    }

    public final void refreshLayout(Object[] objArr) {
        layoutSlots(new Object[0]);
    }

    /**
     * The index must be inside slots. Order is rebuilt before layout because layoutSlots reads
     * slotOrder.
     */
    public final void replaceSlot(Object[] objArr) {
        int index = ((Integer) objArr[0]).intValue();
        Slot slot = (Slot) objArr[1];
        slots.setElementAt(slot, index);
        updateSlots(new Object[0]);
        layoutSlots(new Object[0]);
    }

    /**
     * Static, so it changes the soft keys of whichever screen is in instance.
     */
    public static void resetState(Object[] objArr) {
        instance.downItem = idleState;
        instance.rightItem = null;
    }

    /**
     * Empty hook run by showItem case 4; subclasses supply the behaviour.
     */
    protected void onPause(Object[] objArr) {
    }

    /**
     * Pressed keys are cleared before the base class shows the screen; instance is switched last.
     */
    public void onShow(Object[] objArr) {
        GameCanvas.clearPressed(new Object[0]);
        super.onShow(new Object[0]);
        instance = this;
    }

    public void update(Object[] objArr) {
        if (OptionsCanvas.active) {
            // The chat bar, once a typed key opened it, takes the keys and soft keys until it is sent or cleared.
            OptionsCanvas.getInstance(new Object[0]).update(new Object[0]);
            return;
        }
        // When a command mode is set, the three soft-key items are given to the resource loader
        // instead of the base update.
        if (GameCanvas.commandMode != 0) {
            GameCanvas.resourceLoader.gather(new Object[]{leftItem, downItem, rightItem});
        } else {
            super.update(new Object[0]);
        }
    }

    /**
     * Each call counts ticks down, lets the view scroll smoothly before the game, advances every
     * occupied seat, and drops a closed screen popup.
     */
    public void onHide(Object[] objArr) {
        if (ticks > 0) {
            ticks--;
        }
        if (!active) {
            leftItem = defaultState;
            ScrollController.getInstance(new Object[0]).smoothScroll(new Object[0]);
        }
        for (int i = 0; i < slotCount; i++) {
            Slot slot = (Slot) slots.elementAt(i);
            if (slot.id != -1) {
                slot.tick(new Object[0]);
            }
        }
        if (popup != null && popup.isClosed(new Object[0])) {
            popup = null;
        }
    }

    /**
     * For the focus owner, the down key is the retry item unless idle was set. Its label blinks
     * while every seat is occupied and all others are ready: it is blank on frames where
     * frameCounter % 10 is 8 or 9. Other players get the exit item until the game finishes.
     */
    public final void updateButtons(Object[] objArr) {
        if (focusId == DebugToDeath.player.id) {
            if (downItem != idleState) {
                downItem = retryState;
                retryState.name = StringTable.labelSecond;
            }
            boolean allReady = true;
            for (int i = 0; i < slotCount; i++) {
                Slot slot = (Slot) slots.elementAt(i);
                // An empty seat counts as not ready, so the blink needs all slotCount seats
                // filled.
                if (slot.id == -1) {
                    allReady = false;
                } else if (slot.id != DebugToDeath.player.id && !slot.friendly) {
                    allReady = false;
                }
            }
            if (allReady && GameCanvas.frameCounter % 10 > 7) {
                retryState.name = "";
                return;
            }
        } else if (!finished) {
            downItem = exitState;
            exitState.name = StringTable.labelFifth;
            for (int i = 0; i < slotCount; i++) {
                Slot slot = (Slot) slots.elementAt(i);
                if (slot.id == DebugToDeath.player.id) {
                    // A local player who is not ready sees the exit label blink. Once ready, the
                    // label changes and the key stays hidden until ticks reaches zero.
                    if (!slot.friendly) {
                        if (GameCanvas.frameCounter % 10 > 7) {
                            exitState.name = "";
                        }
                    } else {
                        exitState.name = StringTable.labelActive;
                        if (ticks == 0) {
                            downItem = exitState;
                        } else {
                            downItem = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * A key press opens the chat bar with that key before the base class handles it.
     */
    public final void onKey(Object[] objArr) {
        int level = ((Integer) objArr[0]).intValue();
        OptionsCanvas.getInstance(new Object[0]).open(new Object[]{new Integer(level), this});
        super.onKey(new Object[]{new Integer(level)});
    }

    /**
     * The screen popup is painted first. Then exactly one of the chat bar, the level-select
     * overlay or the base screen is painted, and the canvas overlays always go on top.
     */
    public void paint(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        if (popup != null) {
            popup.paint(new Object[]{graphics});
        }
        if (OptionsCanvas.active) {
            OptionsCanvas.getInstance(new Object[0]).paint(new Object[]{graphics});
        } else if (LevelSelectScreen.ready) {
            LevelSelectScreen.paintOverlay(new Object[]{graphics, leftItem, downItem, rightItem});
        } else {
            super.paint(new Object[]{graphics});
        }
        Config3.drawOverlay(new Object[]{graphics});
        GameCanvas.drawEmptyA(new Object[]{graphics});
    }

    /**
     * The icon sits 50 px above the seat, and a further 10 * scale before the game while no seat
     * has focus. Example: at scale 2 with posY 200, the icon is drawn at y 130.
     */
    public void paintUnits(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        GameCanvas.resetClip(new Object[]{graphics});
        for (int i = 0; i < slotCount; i++) {
            Slot slot = (Slot) slots.elementAt(i);
            if (slot.id != -1) {
                slot.drawSprite(new Object[]{graphics, new Integer(slot.posX), new Integer(slot.posY)});
                drawSlotIcon(new Object[]{graphics, new Integer(slot.posX), new Integer((slot.posY - 50) - ((!active && focusId == -1) ? 10 * MenuView.scale : 0)), new Integer(3), slot});
                slot.drawOverlay(new Object[]{graphics, new Integer(slot.posX), new Integer(slot.posY), new Boolean(false)});
            }
        }
    }

    /**
     * Walks all of slots, not just slotCount, and paints each occupied seat's popup.
     */
    public static void paintLabels(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = (Slot) slots.elementAt(i);
            if (slot.id != -1 && slot.target != null) {
                slot.target.paint(new Object[]{graphics});
            }
        }
    }

    /**
     * When neither active nor finished, clears to black and shifts the graphics by the scroll
     * offset so the layout draws in map coordinates. The header text adds the scroll back to stay
     * at the screen centre. The overlay is then painted only while a dialog is open; an active or
     * finished game goes straight to it.
     */
    public void paintHud(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        GameCanvas.resetClip(new Object[]{graphics});
        boolean isDialogOpen = BaseScreen.isDialogOpen();
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight + GameCanvas.extraHeight);
        if (!active && !finished) {
            GameCanvas.resetClip(new Object[]{graphics});
            if (LevelSelectScreen.ready) {
                paintOverlay(new Object[]{graphics});
                if (!isDialogOpen) {
                    return;
                }
            }
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight + GameCanvas.extraHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight + GameCanvas.extraHeight);
            graphics.translate(-ScrollController.getInstance(new Object[0]).scrollX, -ScrollController.getInstance(new Object[0]).scrollY);
            GameCanvas.layoutManager.paint(new Object[]{graphics});
            // Screens 150 px wide or less show no header text or seat labels.
            if (GameCanvas.screenWidth <= 150) {
                return;
            }
            // Three centred lines around centerY - 5: the title at -lineHeight - lineHeight/2,
            // world and stage at -lineHeight/2, score at +lineHeight/2. Example: with lineHeight
            // 12 the lines sit 23 and 11 px above centre and 1 px below.
            GameCanvas.fontTiny.open(new Object[]{graphics, ItemGridScreen.title, new Integer(ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.centerX), new Integer((((ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.centerY) - MenuView.lineHeight) - (MenuView.lineHeight / 2)) - 5), new Integer(2)});
            GameCanvas.fontTiny.open(new Object[]{graphics, new StringBuffer().append(strings[2]).append((int) worldNo).append(strings[1]).append((int) stageNo).toString(), new Integer(ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.centerX), new Integer(((ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.centerY) - (MenuView.lineHeight / 2)) - 5), new Integer(2)});
            GameCanvas.fontHeader.open(new Object[]{graphics, new StringBuffer().append(score).append(StringTable.getTitle(new Object[0])).toString(), new Integer(ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.centerX), new Integer(((ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.centerY) - 5) + (MenuView.lineHeight / 2)), new Integer(2)});
            paintLabels(new Object[]{graphics});
            if (!isDialogOpen) {
                return;
            }
        }
        paintOverlay(new Object[]{graphics});
    }

    /**
     * Before the game, shows world, stage and score 10 * scale above and below the screen centre.
     * During the game, draws the board background only when the current screen is the shared
     * GemBoard.
     */
    public static void paintOverlay(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        GameCanvas.resourceLoader.delete(new Object[]{graphics});
        if (!active) {
            GameCanvas.fontSmall.open(new Object[]{graphics, new StringBuffer().append(strings[4]).append((int) worldNo).append(strings[3]).append((int) stageNo).toString(), new Integer(GameCanvas.centerX), new Integer((GameCanvas.screenHeight / 2) - (10 * MenuView.scale)), new Integer(2)});
            GameCanvas.fontHeader.open(new Object[]{graphics, new StringBuffer().append(score).append(StringTable.getTitle(new Object[0])).toString(), new Integer(GameCanvas.centerX), new Integer((GameCanvas.screenHeight / 2) + (10 * MenuView.scale)), new Integer(2)});
        } else if (instance == GemBoard.sharedInstance) {
            GemBoard.sharedInstance.drawBoardBackground(new Object[]{graphics});
        }
    }

    /**
     * Draws nothing during a game. The focus icon takes precedence over the friendly icon, and the
     * fourth argument is read but unused.
     */
    public static void drawSlotIcon(Object[] objArr) {
        Graphics graphics = (Graphics) objArr[0];
        int x = ((Integer) objArr[1]).intValue();
        int y = ((Integer) objArr[2]).intValue();
        ((Integer) objArr[3]).intValue();
        Slot slot = (Slot) objArr[4];
        if (active) {
            return;
        }
        if (slot.id == focusId) {
            graphics.drawImage(icons[1], x, y, 3);
        } else if (slot.friendly) {
            graphics.drawImage(icons[0], x, y, 3);
        }
    }

    /**
     * Target -1 uses the single screen popup, reusing it with refresh while it exists. Any other
     * id puts a popup 45 px above each seat with that id, created on first use and refreshed after
     * that.
     */
    public static void showPopup(Object[] objArr) {
        String str = (String) objArr[0];
        int duration = ((Integer) objArr[1]).intValue();
        int targetId = ((Integer) objArr[2]).intValue();
        if (targetId == -1) {
            if (popup == null) {
                popup = new Popup(duration, str, (byte) 0);
                popup.setPosition(new Object[]{new Integer(GameCanvas.centerX), new Integer(GameCanvas.centerY - 20)});
            } else {
                popup.refresh(new Object[]{new Integer(duration), str});
            }
        } else {
            for (int i = 0; i < slots.size(); i++) {
                Slot entry = (Slot) slots.elementAt(i);
                if (entry.id == targetId) {
                    if (entry.target == null) {
                        entry.target = new Popup(duration, str, (byte) 0);
                        entry.target.setPosition(new Object[]{new Integer(entry.posX), new Integer(entry.posY - 45)});
                    } else {
                        entry.target.refresh(new Object[]{new Integer(duration), str});
                    }
                }
            }
        }
    }

    /**
     * Only rebuilds slot order; seats keep their positions until layoutSlots runs.
     */
    public final void onReturn(Object[] objArr) {
        updateSlots(new Object[0]);
    }

    protected void resetFlags(Object[] objArr) {
        startTime = 0L;
        elapsed = 0L;
        active = false;
        finished = false;
        ready = false;
    }

    /**
     * Maps each seat to an anchor so the local seat (cursor) is always at the bottom (2). With
     * exactly two occupied seats the other one goes to the top (0), and unset entries stay 0.
     * Otherwise the walk from cursor wraps past the end and hands out 2, 3, 0, 1. Example with 4
     * seats and cursor 1: seat 1 goes to 2, seat 2 to 3, seat 3 to 0, seat 0 to 1.
     */
    public void updateSlots(Object[] objArr) {
        int activeCount = 0;
        int otherIndex = 0;
        for (int i = 0; i < slotCount; i++) {
            Slot slot = (Slot) slots.elementAt(i);
            slot.setAnimation(new Object[]{new Integer(0)});
            if (slot.id != -1) {
                activeCount++;
                if (slot.id != DebugToDeath.player.id) {
                    // Holds the last occupied seat that is not the local player; only the two-seat
                    // case uses it.
                    otherIndex = i;
                }
            }
        }
        int[] order = new int[slotCount];
        int next = 2;
        if (activeCount == 2) {
            order[cursor] = 2;
            order[otherIndex] = 0;
        } else {
            int index = cursor;
            while (true) {
                int current = index;
                if (current >= cursor + slotCount) {
                    break;
                }
                int wrapped = current;
                if (current > slotCount - 1) {
                    wrapped -= slotCount;
                }
                int following = next + 1;
                order[wrapped] = next;
                if (following >= slotCount) {
                    next = 0;
                } else {
                    next = following;
                }
                index = current + 1;
            }
        }
        slotOrder = order;
    }

    /**
     * Returns the first of the first slotCount seats with this id, or null. Searching for -1 finds
     * the first empty seat.
     */
    public static Slot findSlot(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        for (int i = 0; i < slotCount; i++) {
            Slot slot = (Slot) slots.elementAt(i);
            if (slot.id == intValue) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Same search as findSlot, but returns the index, or -1 when no seat matches.
     */
    public static int indexOfSlot(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        for (int i = 0; i < slotCount; i++) {
            if (((Slot) slots.elementAt(i)).id == intValue) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets scrolling to the origin and moves each occupied seat, both current and start
     * position, to its anchor from slotOrder. Seats at the bottom and right anchors start with
     * DEFAULT_FLAG_B as flag and progress; the others start at 0.
     */
    public void layoutSlots(Object[] objArr) {
        ScrollController.getInstance(new Object[0]).reset(new Object[]{new Integer(0), new Integer(0)});
        for (int i = 0; i < slotCount; i++) {
            Slot slot = (Slot) slots.elementAt(i);
            if (slot.id != -1) {
                slot.animDelay = 0;
                slot.setAnimation(new Object[]{new Integer(0)});
                byte kind = slot.kind;
                slot.setKind(new Object[]{new Integer(kind)});
                slot.startX = slot.posX = positions[slotOrder[i]].x;
                slot.startY = slot.posY = positions[slotOrder[i]].y;
                if (slotOrder[i] != 2 && slotOrder[i] != 3) {
                    slot.flag = 0;
                    slot.progress = 0;
                } else {
                    slot.progress = slot.flag = Constants.DEFAULT_FLAG_B;
                }
            }
        }
    }

    /**
     * Arguments are world, stage, focus seat id, score and the new seat vector. If an icon fails
     * to load, both icons become blank 1x1 images so painting still works.
     */
    public void loadImages(Object[] objArr) {
        int world = ((Integer) objArr[0]).intValue();
        int stage = ((Integer) objArr[1]).intValue();
        int current = ((Integer) objArr[2]).intValue();
        int newScore = ((Integer) objArr[3]).intValue();
        Vector vector = (Vector) objArr[4];
        if (icons == null) {
            icons = new Image[2];
            try {
                Image[] imageArr = icons;
                imageArr[0] = Image.createImage(new StringBuffer().append(StringTable.lookupName(new Object[0])).append(strings[5]).toString());
                icons[1] = Image.createImage(new StringBuffer().append(StringTable.lookupName(new Object[0])).append(strings[0]).toString());
            } catch (IOException e) {
                icons[0] = icons[1] = Image.createImage(1, 1);
            }
        }
        worldNo = (byte) world;
        stageNo = (byte) stage;
        score = newScore;
        // The previous vector is emptied before it is replaced, so the caller must pass a
        // different Vector object.
        if (slots != null) {
            slots.removeAllElements();
        }
        slots = vector;
        setCurrent(new Object[]{new Integer(current)});
        // Resets seats in order up to and including the local player's seat, then stops and
        // records its index in cursor. If the player has no seat, cursor keeps its old value.
        for (byte b = 0; b < slotCount; b++) {
            Slot slot = (Slot) slots.elementAt(b);
            slot.progress = 0;
            slot.setAnimation(new Object[]{new Integer(2)});
            byte kind = slot.kind;
            slot.setKind(new Object[]{new Integer(kind)});
            if (slot.id == DebugToDeath.player.id) {
                cursor = b;
                break;
            }
        }
        updateSlots(new Object[0]);
        // The resource loader is refreshed only when there are more than two seats.
        if (slotCount > 2) {
            GameCanvas.resourceLoader.refresh(new Object[0]);
        }
    }

    /**
     * The focus seat is marked ready as it is chosen; an id with no seat still becomes focusId.
     */
    public static void setCurrent(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        focusId = intValue;
        Slot found = findSlot(new Object[]{new Integer(intValue)});
        if (found != null) {
            found.friendly = true;
        }
    }

    public void relayout(Object[] objArr) {
        centerView(new Object[0]);
        BaseScreen.resetDialogs(new Object[0]);
    }

    public static void clearHighlights(Object[] objArr) {
        for (int i = 0; i < slotCount; i++) {
            ((Slot) slots.elementAt(i)).friendly = false;
        }
    }

    /**
     * A new score clears every seat's ready mark, including the focus seat's.
     */
    public final void setStatus(Object[] objArr) {
        score = ((Integer) objArr[0]).intValue();
        clearHighlights(new Object[0]);
    }

    public static void setHighlight(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        boolean booleanValue = ((Boolean) objArr[1]).booleanValue();
        Slot found = findSlot(new Object[]{new Integer(intValue)});
        if (found != null) {
            found.friendly = booleanValue;
        }
    }

    /**
     * Text that is blank or only whitespace is dropped. Otherwise it is sent to the session and
     * shown as the local player's own bubble.
     */
    public final void onInput(Object[] objArr) {
        String str = (String) objArr[0];
        if (!Buffers.isBlank(new Object[]{str}) && !str.trim().equals("")) {
            Session2.getInstance(new Object[0]).sendChat(new Object[]{str});
            addMessage(new Object[]{new Integer(DebugToDeath.player.id), str});
        }
    }

    /**
     * Shows the text for 50 over the seat with this id. Ids without a seat, or whose seat is
     * empty, show nothing.
     */
    public static void addMessage(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        String str = (String) objArr[1];
        Slot found = findSlot(new Object[]{new Integer(intValue)});
        Slot message = new Slot();
        if (found != null) {
            message.posX = found.posX;
            message.posY = found.posY;
            message.id = found.id;
            if (message.id != -1) {
                if (active && CardGridScreen.currentMode == 0) {
                    message.posX = GameCanvas.centerX;
                    if (message.id != DebugToDeath.player.id) {
                        message.posY = decodeInt(21025, 1807522042867155690L);
                    } else {
                        message.posY = GameCanvas.screenHeight - 40;
                    }
                }
                showPopup(new Object[]{str, new Integer(50), new Integer(message.id)});
            }
        }
    }

    /**
     * A zero amount shows nothing. Before the game the effect appears at the seat's anchor from
     * slotOrder; during the game it follows the seat's current position.
     */
    public static void showTooltip(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        int amount = ((Integer) objArr[1]).intValue();
        if (amount != 0) {
            if (!active) {
                int index = indexOfSlot(new Object[]{new Integer(intValue)});
                if (index != -1) {
                    Object[] effectArgs = {new Integer(amount), new Integer(positions[slotOrder[index]].x), new Integer(positions[slotOrder[index]].y), new Integer(-1), new Integer(-1)};
                    GameCanvas.addEffect(effectArgs);
                }
                return;
            }
            Slot found = findSlot(new Object[]{new Integer(intValue)});
            if (found != null) {
                Object[] effectArgs = {new Integer(amount), new Integer(found.posX), new Integer(found.posY), new Integer(-1), new Integer(-1)};
                GameCanvas.addEffect(effectArgs);
            }
        }
    }

    public static boolean matchesState(Object[] objArr) {
        int world = ((Integer) objArr[0]).intValue();
        int stage = ((Integer) objArr[1]).intValue();
        return worldNo == world && stageNo == stage;
    }

    /**
     * The table index is the given index xor the key's low 15 bits xor a fixed constant. The value
     * is that longTable entry xor the key, cut to an int and cached for later calls.
     */
    private static int decodeInt(int index, long key) {
        int slot = index ^ (int) (key & 0x7fffL) ^ 0x50cb;
        if (intCache[slot] == null) {
            intCache[slot] = new Integer((int) (longTable[slot] ^ key));
        }
        return intCache[slot].intValue();
    }

    // Reads length-prefixed chunks from the packed text and decodes each one into the table.
    private static int decodeStrings(String packed, int firstLength, int key, String[] table, int next) {
        // Only the first chunk's length is given; each later length is the char right after the
        // previous chunk, which is why pos skips one before each substring.
        int chunkLength = firstLength;
        int pos = -1;
        if (packed.length() == 0) return next; while (true) {
            pos++;
            table[next++] = decodeString(packed.substring(pos, pos + chunkLength), key);
            pos += chunkLength;
            if (pos >= packed.length()) {
                return next;
            }
            chunkLength = packed.charAt(pos);
        }
    }

    /**
     * Each char is xored with the key combined with one of seven masks, chosen by position modulo
     * 7, and the result is interned.
     */
    private static String decodeString(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 32;
                    break;
                case 4:
                    mask = 120;
                    break;
                case 5:
                    mask = 115;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    // Reads 8-byte big-endian blocks from the packed text and xors each with the key.
    private static int decodeLongs(String packed, long key, long[] table, int next) throws IOException {
        int pos = 0;
        if (packed.length() > 0) do {
            byte[] bytes = packed.substring(pos, pos + 8).getBytes("");
            pos += 8;
            // Builds the value from the eight bytes, most significant first, masking each to stop
            // sign extension.
            long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                    | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                    | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                    | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            table[next++] = value ^ key;
        } while (pos < packed.length());
        return next;
    }

    // Rethrows the given throwable unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave the static initializer without being
        // wrapped.
        throw (T) thrown;
    }

    static {
        // Builds the constant tables first, then the shared containers. slotOrder starts with
        // length 4 to match the four anchors and the fixed seat count.
        try {
            String[] decoded = new String[6];
            int next = decodeStrings("", 12, 109, decoded, 0);
            decodeStrings("", 3, 43, decoded, next);
            strings = decoded;
            long[] longs = new long[10];
            int nextLong = decodeLongs("", 4487452086696084541L, longs, 0);
            decodeLongs("", 4487452086696084541L, longs, nextLong);
            longTable = longs;
            intCache = new Integer[10];
            slotOrder = new int[4];
            pending = new Vector();
            slotCount = 4;
            listA = new Vector();
            listB = new Vector();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
