/*
 * Runs the card-table screen of a multi-player card game: it holds the local player's hand, lets
 * the player raise and reorder cards by touch or keys, classifies the raised cards with
 * ByteUtils.classifyPattern and only submits them through Session2 when they beat the last play on
 * the table. startRound installs the dealt hand and must run before update, layoutCards or the
 * painters touch it. dealCards, resumeRound and showMessage pass the turn by setting selected and
 * restarting the deadline in GameScreen2.elapsed. Each frame, onHide advances card animations,
 * ends an expired local turn and picks the soft-key actions, while paintHud draws slots, the last
 * play, scores, the timer, the hand and the pending row. State is shared through the singleton
 * instance4, the static card size and GameScreen2's static flags and timers.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * A single instance serves every round; its per-round fields are cleared by resetFlags and
 * refilled by startRound, dealCards and resumeRound.
 */
public final class CardHandScreen extends unnamed.GameScreen2 {
    /** Shared instance, created by {@link #getInstance}. */
    public static unnamed.CardHandScreen instance4;
    /** Cards of the last play, moving onto the table. */
    private java.util.Vector cards;
    /** Sorted kinds of the last play. */
    private byte[] targetKinds;
    /** Combination class of {@link #targetKinds}, or -1. */
    private byte targetKind;
    /** Cards shown in the pending row in the middle of the table. */
    private java.util.Vector pendingCards;
    /** Sorted kinds of the raised cards in the local hand. */
    private byte[] selectedKinds;
    /** Combination class of {@link #selectedKinds}, or -1. */
    private byte selectedKind;
    /** The local player's hand. */
    private java.util.Vector hand;
    /**
     * Carries command 21, which showItem answers by opening a menu whose answer, command 70, ends
     * the local turn; it is offered as the right action while it is the local player's turn.
     */
    private unnamed.ActionItem secondaryButton;
    /**
     * Carries command 20, which showItem answers by clearing dragIndex; onHide offers it as the
     * down action while a card is being moved on stateIndex 0.
     */
    private unnamed.ActionItem primaryButton;
    /** Set while the cards of the last play are still moving. */
    private boolean animating = false;
    /** Card sprite width, set by {@link #initLayout2}. */
    static int cardWidth;
    /** Card sprite height, set by {@link #initLayout2}. */
    static int cardHeight;
    /** Index of the card being moved within the hand, or -1. */
    private int dragIndex = -1;
    /** Center X of the first card of the local hand row. */
    private int handStartX;
    /** Center Y of the local hand row. */
    private int handY;
    /** Set when a horizontal touch drag may start moving the card under the pointer. */
    private boolean dragging = false;
    /** Set while a touch that started inside the hand row is held. */
    private boolean dragActive = false;
    /** Cell index where the current touch started. */
    private int dragOffset = 0;
    /** Set when the local player holds card 0 and has to include it in the first play. */
    private boolean showHint = false;
    /** When set, a round started by the local player checks for card 0. */
    public boolean enabled = true;

    /** Decoded strings used by {@link #initLayout2}. */
    private static final String[] strings3;

    static {
        // Runs once when the class loads; any failure is passed on unchecked by rethrow, so the
        // class fails to initialize and the final fields are never seen unset.
        try {
            // Two slots, read by initLayout2 as strings3[0] and strings3[1].
            String[] decoded = new String[2];
            int decodedCount = 0;
            String packed = "";
            int packedLength = packed.length();
            int chunkLength = 3;
            // Starts at -1 so the pre-increment at the top of the loop lands on 0 for the first
            // chunk, whose length is fixed at 3; for each later chunk the same increment steps
            // over the length character read at the end of the loop.
            int position = -1;
            while (packed.length() > 0) {
                position++;
                char[] chars = packed.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                // Each character is XOR-ed with 122 and a seven-entry key.
                do {
                    int mask;
                    // The key index restarts every seven characters, so characters 0, 7, 14 and so
                    // on share one mask.
                    switch (index % 7) {
                        case 0:
                            mask = 98;
                            break;
                        case 1:
                            mask = 90;
                            break;
                        case 2:
                            mask = 125;
                            break;
                        case 3:
                            mask = 19;
                            break;
                        case 4:
                            mask = 71;
                            break;
                        case 5:
                            mask = 66;
                            break;
                        default:
                            mask = 5;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (122 ^ mask));
                    index++;
                } while (index < chars.length);
                // Interned so equal decoded strings share one instance.
                decoded[decodedCount++] = new String(chars).intern();
                position += chunkLength;
                // Stops once the position has reached or passed the end of the packed text.
                if (position >= packedLength) {
                    break;
                }
                // The next chunk's length is stored in front of it.
                chunkLength = packed.charAt(position);
            }
            strings3 = decoded;

            // Each 8-byte value read below is XOR-ed with this key before it is stored.
            long longKey = 6331184588343651149L;
            // Eleven entries, the same size as cache; decodeInt2 indexes both arrays with one slot
            // number.
            long[] values = new long[11];
            int valueCount = 0;
            String block = "";
            int blockLength = block.length();
            int offset = 0;
            // Marks that the second string is being read, so the loop ends instead of switching
            // again when that one runs out.
            boolean lastBlock = false;
            // Reads big-endian 8-byte values from two packed strings, one after the other.
            while (block.length() > 0) {
                int start = offset;
                offset += 8;
                byte[] bytes = block.substring(start, offset).getBytes("");
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[valueCount++] = value ^ longKey;
                // When the current string is used up, the first time the loop moves on to the
                // second string from offset 0; the second time it stops.
                if (offset >= blockLength) {
                    if (lastBlock) {
                        break;
                    }
                    block = "";
                    blockLength = block.length();
                    offset = 0;
                    lastBlock = true;
                }
            }
            // Assigned only after every value is read, so decodeInt2 never sees a partly filled
            // table.
            keys = values;
            cache = new Integer[11];
            timeUnit = 0x54331e3d239e798aL ^ 0x54331e3d239e7a62L;
            // Seeds the shared random generator that dealCards uses to scatter each play on the
            // table.
            unnamed.ColorUtil.random.setSeed(System.currentTimeMillis());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Returns the shared instance, creating it on first use. */
    public static unnamed.CardHandScreen getInstance(Object[] args) {
        // The constructor reads GameCanvas screen sizes through initLayout2, so the first call
        // fixes the card size from the sizes at that moment until initLayout or startRound runs it
        // again.
        if (instance4 == null) {
            instance4 = new unnamed.CardHandScreen();
        }
        return instance4;
    }

    /** Clears the table, selection and pending cards, then resets the parent. */
    public final void resetFlags(Object[] args) {
        // An empty, non-null list means no play on the table, so onPause submits the next
        // selection without comparing it.
        this.cards = new java.util.Vector();
        this.targetKind = (byte) -1;
        this.targetKinds = new byte[0];
        // count is the cursor index into hand; -1 leaves no cursor card until startRound sets it
        // to 0.
        this.count = -1;
        this.selectedKinds = new byte[0];
        this.selectedKind = (byte) -1;
        // selected holds the id of the player whose turn it is; -1 means nobody, so onHide's
        // deadline check will not end a round for the local player.
        this.selected = -1;
        this.pendingCards = new java.util.Vector();
        // The parent is reset last, after this screen's own fields.
        super.resetFlags(new Object[0]);
    }

    /** Bubble sort by {@link unnamed.Tweener#cell} in ascending order. */
    private static void sortByPriority(Object[] args) {
        java.util.Vector cardList = (java.util.Vector) args[0];
        int size = cardList.size();
        // Exchange sort in place: each position i is compared with every later position j and
        // swapped when its cell is larger, so after pass i the smallest remaining cell sits at i.
        // Example: cells [5, 2, 9] become [2, 5, 9] after the first pass, and the second pass
        // changes nothing.
        for (int i = 0; i < size - 1; ++i) {
            for (int j = i + 1; j < size; ++j) {
                // Both elements are read again for every pair because a swap may just have
                // replaced the element at i.
                unnamed.Tweener first = (unnamed.Tweener) cardList.elementAt(i);
                unnamed.Tweener second = (unnamed.Tweener) cardList.elementAt(j);
                if (first.cell > second.cell) {
                    Object swapped = cardList.elementAt(j);
                    cardList.setElementAt(cardList.elementAt(i), j);
                    cardList.setElementAt(swapped, i);
                }
            }
        }
    }

    /**
     * Command 20 stops moving a card, 21 opens a menu that answers with 70, and 70 ends the
     * turn. Every command is then passed on to {@link BaseScreen#onCommand}.
     */
    public final void showItem(Object[] args) {
        int command = ((Integer) args[0]).intValue();
        int param = ((Integer) args[1]).intValue();
        switch (command) {
            case 20: {
                this.dragIndex = -1;
                break;
            }
            case 21: {
                // Title for the menu opened by command 21.
                String title = unnamed.Strings.s8;
                Object[] menuArgs = new Object[2];
                // The menu answers with command 70, handled in the next case of this switch.
                menuArgs[1] = new Integer(70);
                menuArgs[0] = title;
                main.GameCanvas.openMenuInt(menuArgs);
                break;
            }
            case 70: {
                // Clearing the turn holder first keeps onHide from ending the same round again
                // when the deadline passes.
                this.selected = -1;
                this.showHint = false;
                // Ends the local player's turn in the session, then closes the menu dialog.
                unnamed.Session2.getSession(new Object[0]).endRound(new Object[0]);
                main.GameCanvas.closeDialog(new Object[0]);
                break;
            }
        }
        // Every command, handled here or not, is passed on to the parent with its parameter.
        Object[] commandArgs = new Object[2];
        commandArgs[1] = new Integer(param);
        commandArgs[0] = new Integer(command);
        super.showItem(commandArgs);
    }

    public CardHandScreen() {
        // The buttons are built before initLayout2 so the screen is complete before any layout
        // runs.
        this.primaryButton = new unnamed.ActionItem(Strings.ZB, 20);
        this.secondaryButton = new unnamed.ActionItem(Strings.w, 21);
        this.initLayout2(new Object[0]);
    }

    /** Sets the hand row position and the card size for the current screen. */
    private void initLayout2(Object[] args) {
        // By default the hand row sits at the bottom of the screen minus the extra height
        // GameCanvas reserves.
        this.handY = main.GameCanvas.screenHeight - main.GameCanvas.extraHeight;
        // Narrow screens get a smaller card size and a hand row measured from canvasHeight, 10
        // pixels higher.
        if (main.GameCanvas.screenWidth < 150) {
            cardWidth = decodeInt2(11425, 8948954903057609275L);
            cardHeight = decodeInt2(21003, 7569903032925441173L);
            this.handY = main.GameCanvas.canvasHeight - main.GameCanvas.extraHeight - 10;
        } else {
            cardWidth = 68;
            cardHeight = 40;
        }
        // A scale of 2 overrides the card size chosen by both width branches above.
        if (MenuView.scale == 2) {
            cardWidth = decodeInt2(18960, 6827233757335016577L);
            cardHeight = decodeInt2(4983, 5297321112040934884L);
        }
        String[] labels = new String[13];
        labels[0] = "";
        labels[1] = "";
        labels[2] = "";
        labels[3] = "";
        labels[4] = "";
        labels[5] = "";
        labels[6] = "";
        labels[7] = CardHandScreen.strings3[1];
        labels[8] = "";
        labels[9] = "";
        labels[10] = "";
        labels[11] = "";
        labels[12] = CardHandScreen.strings3[0];
    }

    /** Rebuilds the layout and, while a round is running, re-places the hand with {@link #layoutCards}. */
    public final void initLayout(Object[] args) {
        // The parent layout runs first and the card size is set before layoutCards, so the hand is
        // spaced with the new cardWidth.
        super.initLayout(new Object[0]);
        this.initLayout2(new Object[0]);
        // Only while a round is active, because the hand is installed by startRound.
        if (GameScreen2.active) {
            this.layoutCards(new Object[]{new Boolean(false)});
        }
        // Dropping the table list means paintHud draws no last play and onPause skips the
        // comparison until dealCards or resumeRound builds a new list.
        this.cards = null;
    }

    /** Resets this screen's state, then the parent's layout. */
    public final void relayout(Object[] args) {
        // This screen's state is cleared before the parent re-lays itself out.
        resetFlags(new Object[0]);
        super.relayout(new Object[0]);
    }

    /**
     * Toggles the {@link unnamed.Tweener#flagV} of the card at {@link BaseScreen#count} (the
     * cursor card). Recomputes {@link #selectedKinds}, classifies via
     * {@link unnamed.ByteUtils#classifyPattern}, and shows a popup of the detected combination.
     */
    private void toggleSelected(Object[] args) {
        ((unnamed.Tweener) this.hand.elementAt(this.count)).flagV = !((unnamed.Tweener) this.hand.elementAt(this.count)).flagV;
        // The cursor card's flagV has just been flipped; the kinds are collected again from the
        // whole hand, so the order of earlier toggles does not matter.
        this.selectedKinds = this.getSelectedKinds(new Object[0]);
        byte[] kinds = this.selectedKinds;
        // classifyPattern returns -1 when the raised cards form no combination; otherwise the
        // class indexes cardMessages.
        this.selectedKind = unnamed.ByteUtils.classifyPattern(new Object[]{kinds});
        if (this.selectedKind != (byte) -1) {
            // Only a recognised combination shows a popup; an unclassified selection stays silent.
            GameScreen2.showPopup(new Object[]{unnamed.Strings.cardMessages[this.selectedKind], new Integer(10), new Integer(-1)});
        }
        // Recomputes spacing and targets without snapping, so the toggled card glides up or down
        // over the next frames in onHide.
        this.layoutCards(new Object[]{new Boolean(false)});
    }

    /**
     * Submits the raised cards if they beat the last play on the table; otherwise shows a
     * message and keeps the turn.
     */
    protected final void onPause(Object[] args) {
        // The parent's handling runs before any check, so it also runs for a rejected play.
        super.onPause(new Object[0]);
        // showHint is set by startRound when the local player starts the round holding the card
        // with kind 0.
        if (this.showHint) {
            // The first play has to include card 0.
            int hasFirstCard = 0;
            // Scans every raised kind; a single 0 anywhere satisfies the rule.
            int i = 0;
            int length = this.selectedKinds.length;
            while (true) {
                if (i >= length) {
                    break;
                }
                if (this.selectedKinds[i] == (byte) 0) {
                    hasFirstCard = 1;
                }
                ++i;
            }
            // Without card 0 a message is posted for the local player and the method returns,
            // keeping the turn and the raised cards.
            if (hasFirstCard == 0) {
                unnamed.GameScreen2.addMessage(new Object[]{new Integer(DebugToDeath.current.id), unnamed.Strings.iH});
                return;
            }
            this.showHint = false;
        }
        // With no play on the table the selection is submitted without comparison.
        if (this.cards != null && this.cards.size() != 0) {
            byte previousKind = this.targetKind;
            byte[] previousKinds = this.targetKinds;
            byte kind = this.selectedKind;
            byte[] kinds = this.selectedKinds;
            boolean beats;
            // selectedKinds and targetKinds are sorted ascending by getSelectedKinds and
            // ByteUtils.sortBytes, so the indexes used below pick fixed positions in each
            // combination. A kind divided by 4 gives its rank group; group 12 holds kinds 48 to
            // 51.
            switch (previousKind) {
                case -1: {
                    // After an unclassified last play, any classified selection wins; otherwise
                    // control falls through to the single-card rule below.
                    if (kind != (byte) -1) {
                        beats = true;
                        break;
                    }
                    // falls through
                }
                case 0: {
                    // A class 0 selection wins with a higher first kind, e.g. [41] over [37].
                    // Otherwise classes 4, 5 and 6 win only when the last play's first kind is in
                    // group 12, e.g. last [50] and a class 6 selection: 50 / 4 = 12, so it beats.
                    if (kind == (byte) 0 && kinds[0] > previousKinds[0]) {
                        beats = true;
                        break;
                    }
                    beats = previousKinds[0] / 4 == 12 && ((kind == (byte) 4 || kind == (byte) 5) || kind == (byte) 6);
                    break;
                }
                case 1: {
                    // Class 1 needs the same length and a higher top kind, e.g. [9, 13, 18] beats
                    // [8, 12, 17] because both hold three kinds and 18 > 17.
                    if (kind == (byte) 1 && kinds.length == previousKinds.length && kinds[kinds.length - 1] > previousKinds[previousKinds.length - 1]) {
                        beats = true;
                        break;
                    }
                    beats = false;
                    break;
                }
                case 2: {
                    // Class 2 compares the second kinds; classes 6 and 5 also win when the last
                    // play's first kind is in group 12.
                    if (kind == (byte) 2 && kinds[1] > previousKinds[1]) {
                        beats = true;
                        break;
                    }
                    beats = previousKinds[0] / 4 == 12 && (kind == (byte) 6 || kind == (byte) 5);
                    break;
                }
                case 3: {
                    // Class 3 compares the third kinds only; no other class beats it.
                    if (kind == (byte) 3 && kinds[2] > previousKinds[2]) {
                        beats = true;
                        break;
                    }
                    beats = false;
                    break;
                }
                case 4: {
                    // Class 4 compares kinds[5], and any class 5 or 6 selection beats it
                    // regardless of kinds.
                    if (kind == (byte) 4 && kinds[5] > previousKinds[5] || kind == (byte) 6 || kind == (byte) 5) {
                        beats = true;
                        break;
                    }
                    beats = false;
                    break;
                }
                case 5: {
                    // Class 5 is beaten only by another class 5 with a higher kinds[7].
                    if (kind == (byte) 5 && kinds[7] > previousKinds[7]) {
                        beats = true;
                        break;
                    }
                    beats = false;
                    break;
                }
                case 6: {
                    // Class 6 compares kinds[3], and any class 5 selection beats it.
                    if (kind == (byte) 6 && kinds[3] > previousKinds[3] || kind == (byte) 5) {
                        beats = true;
                        break;
                    }
                    beats = false;
                    break;
                }
                default: {
                    // Any other class on the table cannot be beaten.
                    beats = false;
                }
            }
            // A losing selection posts a message and keeps the turn and raised cards as they are.
            if (!beats) {
                unnamed.GameScreen2.addMessage(new Object[]{new Integer(DebugToDeath.current.id), unnamed.Strings.zn});
                return;
            }
        }
        // The hand itself is not changed here; dealCards removes the played kinds when it is
        // called for the local player.
        unnamed.Session2 session = unnamed.Session2.getSession(new Object[0]);
        byte[] kinds = this.selectedKinds;
        session.submitHand(new Object[]{kinds});
        // Clearing the turn holder stops onHide from offering turn actions and from ending the
        // round when the deadline passes.
        this.selected = -1;
        this.rightItem = null;
    }

    /** Sets the {@link unnamed.Tweener#flagV} of the cursor card and re-classifies the selection. */
    private void setSelected(Object[] args) {
        // Unlike toggleSelected this sets a fixed value and shows no popup, so calling it on every
        // frame of a swipe leaves the card in one state.
        boolean raised = ((Boolean) args[0]).booleanValue();
        ((unnamed.Tweener) this.hand.elementAt(this.count)).flagV = raised;
        this.selectedKinds = this.getSelectedKinds(new Object[0]);
        byte[] kinds = this.selectedKinds;
        // The class is refreshed so onHide can decide whether to offer resumeState.
        this.selectedKind = unnamed.ByteUtils.classifyPattern(new Object[]{kinds});
        this.layoutCards(new Object[]{new Boolean(false)});
    }

    /**
     * Moves {@link BaseScreen#count} by the given number of cells, wrapping around. While a card
     * is being moved ({@code dragIndex != -1}) the card is swapped with its neighbour instead.
     */
    private void moveSelection(Object[] args) {
        // Negative steps move left, positive steps move right.
        int step = ((Integer) args[0]).intValue();
        if (this.dragIndex == -1) {
            // Wraps at both ends: with 5 cards, count 4 plus 1 becomes 5 and wraps to 0; count 0
            // minus 1 becomes -1 and wraps to 4.
            this.count += step;
            if (this.count >= this.hand.size()) {
                this.count = 0;
            }
            if (this.count < 0) {
                this.count = this.hand.size() - 1;
            }
        } else {
            // While a card is moved it is swapped with its neighbour, and dragIndex and count move
            // with it; at either end of the row nothing is swapped.
            int target = this.dragIndex + step;
            if (target >= 0 && target < this.hand.size()) {
                unnamed.Tweener neighbour = (unnamed.Tweener) this.hand.elementAt(target);
                this.hand.setElementAt(this.hand.elementAt(this.dragIndex), target);
                this.hand.setElementAt(neighbour, this.dragIndex);
                this.count = (this.dragIndex += step);
            }
            // Snaps the hand into its new order at once, keeping the current spacing.
            this.layoutCards(new Object[]{new Boolean(true)});
        }
    }

    /**
     * Handles input on the local hand. A touch inside the hand row selects a card; swiping up or
     * down raises or lowers it, dragging sideways moves it and a tap toggles it. Keys 4 and 6
     * move the cursor, 2 stops moving a card or toggles the cursor card, 8 toggles a raised card
     * or starts moving a lowered one.
     */
    public final void update(Object[] args) {
        // The parent's update runs first on every frame, active or not.
        super.update(new Object[0]);
        if (GameScreen2.active) {
            int handSize = this.hand.size();
            if (this.hand != null && handSize > 0) {
                // The press flag is cleared only for presses inside the hand, so presses elsewhere
                // stay for other handlers.
                if (main.GameCanvas.pointerPressedFlag) {
                    // The hit area starts at the left edge of the first card, reaches 30 pixels
                    // above the cards, spans every slot plus one full card and is cardHeight + 15
                    // tall. Example: handStartX 50, cardWidth 68, slotSize 12, 10 cards give left
                    // 16 and width 12 * 9 + 68 = 176.
                    int left = this.handStartX - cardWidth / 2;
                    int top = this.handY - cardHeight / 2 - 30;
                    int width = slotSize * (handSize - 1) + cardWidth;
                    int height = cardHeight + 15;
                    boolean inHand = main.GameCanvas.isPointerInRect(new Object[]{new Integer(left), new Integer(top), new Integer(width), new Integer(height)});
                    if (inHand) {
                        this.dragActive = true;
                        main.GameCanvas.pointerPressedFlag = false;
                        // Cell under the press point, measured from the left edge of the first
                        // card; with the example above a press at x = 40 gives (40 - 16) / 12 = 2.
                        this.dragOffset = (main.GameCanvas.pressStartX - (this.handStartX - cardWidth / 2)) / slotSize;
                        // Arms moving: the first horizontal drag beyond 10 pixels will move the
                        // card under the cursor.
                        this.dragging = true;
                        this.count = this.dragOffset;
                        // The last card is wider than one slot, so presses on its right part give
                        // a cell past the end and are clamped to the last card.
                        if (this.count >= handSize) {
                            this.count = handSize - 1;
                        }
                    }
                }
                if (this.dragActive) {
                    int deltaX = main.GameCanvas.deltaX(new Object[0]);
                    int deltaY = main.GameCanvas.deltaY(new Object[0]);
                    if (main.GameCanvas.pointerDown) {
                        // A vertical drag of more than 10 pixels either way sets or clears the
                        // raise; it is checked each frame while the pointer is down, so the card
                        // settles in that state.
                        if (deltaY > 10) {
                            this.setSelected(new Object[]{new Boolean(true)});
                        } else if (deltaY < -10) {
                            this.setSelected(new Object[]{new Boolean(false)});
                        } else if (unnamed.ColorUtil.abs(new Object[]{new Integer(deltaX)}) > 10) {
                            // The first horizontal drag turns the armed cursor card into the card
                            // being moved.
                            if (this.dragging) {
                                this.dragIndex = this.count;
                            }
                            this.dragging = false;
                            // Cell under the current pointer position, measured like the press
                            // cell.
                            int cell = (main.GameCanvas.pointerX - (this.handStartX - cardWidth / 2)) / slotSize;
                            if (this.count != cell) {
                                if (this.dragIndex == -1) {
                                    this.dragging = false;
                                } else {
                                    // The moved card steps one cell toward the pointer per frame
                                    // and the method returns, so a fast drag catches up over
                                    // several frames.
                                    if (cell < this.dragIndex) {
                                        this.moveSelection(new Object[]{new Integer(-1)});
                                    } else if (cell > this.dragIndex) {
                                        this.moveSelection(new Object[]{new Integer(1)});
                                    }
                                    this.count = this.dragIndex;
                                    this.dragging = true;
                                    return;
                                }
                            }
                            // Without a moved card the cursor simply follows the pointer, clamped
                            // to the hand.
                            this.count = cell;
                            if (this.count < 0) {
                                this.count = 0;
                            }
                            if (this.count >= this.hand.size()) {
                                this.count = this.hand.size() - 1;
                            }
                            this.layoutCards(new Object[]{new Boolean(true)});
                        }
                    }
                    // Releasing ends any move; a release within 10 pixels of the press in both
                    // directions counts as a tap and toggles the cursor card.
                    if (main.GameCanvas.pointerReleasedFlag) {
                        this.dragActive = false;
                        this.dragIndex = -1;
                        if (unnamed.ColorUtil.abs(new Object[]{new Integer(deltaX)}) <= 10 && unnamed.ColorUtil.abs(new Object[]{new Integer(deltaY)}) <= 10) {
                            boolean raised = !((unnamed.Tweener) this.hand.elementAt(this.count)).flagV;
                            this.setSelected(new Object[]{new Boolean(raised)});
                        }
                    }
                }
            }
            // Only one of the two cursor keys is handled per frame, the right one first.
            if (main.GameCanvas.consumeKey(new Object[]{new Integer(6)})) {
                this.moveSelection(new Object[]{new Integer(1)});
            } else if (main.GameCanvas.consumeKey(new Object[]{new Integer(4)})) {
                this.moveSelection(new Object[]{new Integer(-1)});
            }
            if (main.GameCanvas.consumeKey(new Object[]{new Integer(2)})) {
                // Key 2 first stops a move in progress; only when no card is moving does it toggle
                // the cursor card.
                if (this.dragIndex != -1 || handSize == 0) {
                    this.dragIndex = -1;
                    this.layoutCards(new Object[]{new Boolean(true)});
                    return;
                }
                this.toggleSelected(new Object[0]);
                this.layoutCards(new Object[]{new Boolean(true)});
            }
            // Key 8 lowers a raised card, or starts moving a lowered one.
            if (main.GameCanvas.consumeKey(new Object[]{new Integer(8)}) && handSize > 0) {
                if (((unnamed.Tweener) this.hand.elementAt(this.count)).flagV) {
                    this.toggleSelected(new Object[0]);
                    this.layoutCards(new Object[]{new Boolean(true)});
                } else {
                    this.dragIndex = this.count;
                    this.layoutCards(new Object[]{new Boolean(true)});
                }
            }
        }
    }

    /**
     * Advances the hand and table card animations, ends the local turn when its timer runs out
     * and updates the soft-key actions.
     */
    public final void onHide(Object[] args) {
        // The parent's frame work runs before this screen's animations and timer.
        super.onHide(new Object[0]);
        if (GameScreen2.active && this.hand != null && this.hand.size() > 0) {
            // Walks the hand from the last card back; a card whose step returns 1 stops the walk
            // for this frame, so the cards before it wait their turn.
            int i = this.hand.size() - 1;
            while (i >= 0) {
                unnamed.Tweener card = (unnamed.Tweener) this.hand.elementAt(i);
                int state = card.stepTowardTarget(new Object[0]);
                if (state == 1) {
                    break;
                }
                if (state == -1) {
                    // A step result of -1 clears flagQ, which makes paintSelectionMarkers draw the
                    // real card instead of the blank one shown while dealing.
                    card.flagQ = false;
                }
                --i;
            }
        }
        // elapsed holds the turn deadline in absolute milliseconds, 0 when no timer runs;
        // startTime is refreshed to now so paintHud can show the seconds left.
        if (GameScreen2.elapsed != 0L) {
            long now = System.currentTimeMillis();
            GameScreen2.startTime = now;
            if (now > GameScreen2.elapsed) {
                // When the deadline passes on the local player's turn the round is ended for them;
                // in every case the deadline is cleared so this runs once.
                if (this.selected == DebugToDeath.current.id) {
                    unnamed.Session2.getSession(new Object[0]).endRound(new Object[0]);
                    this.selected = -1;
                }
                GameScreen2.elapsed = 0L;
            }
        }
        // Outside a round and before the result the parent's default buttons are used.
        if (!GameScreen2.active && !GameScreen2.finished) {
            this.updateButtons(new Object[0]);
            this.rightItem = null;
        } else if (this.dragIndex != -1) {
            this.leftItem = null;
            this.rightItem = null;
            if (main.GameCanvas.stateIndex == 0) {
                this.downItem = this.primaryButton;
            }
        } else {
            // After setReady only the pauseState action is offered.
            if (GameScreen2.ready) {
                this.leftItem = null;
                this.downItem = GameScreen2.pauseState;
                this.rightItem = null;
            } else if (this.selected == DebugToDeath.current.id) {
                this.rightItem = this.secondaryButton;
                if (this.getSelectedKinds(new Object[0]).length > 0) {
                    if (this.selectedKind != (byte) -1) {
                        this.downItem = GameScreen2.resumeState;
                    } else {
                        this.downItem = null;
                    }
                } else {
                    this.downItem = null;
                }
            } else {
                this.rightItem = null;
                this.downItem = null;
            }
            // The last play on the table moves only in this branch; animating is cleared once the
            // last card reports 0.
            if (this.cards != null && this.animating) {
                for (int i = 0; i < this.cards.size(); ++i) {
                    unnamed.Tweener card = (unnamed.Tweener) this.cards.elementAt(i);
                    if (card != null) {
                        int state = card.stepTowardTarget(new Object[0]);
                        if (i == this.cards.size() - 1 && state == 0) {
                            this.animating = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Places the hand cards in a row. Unless {@code snap} is set, the card spacing and the row's
     * start are recomputed first; with {@code snap} the cards jump straight to their places.
     * Raised cards sit higher, the card being moved on a keypad device sits lower.
     */
    private void layoutCards(Object[] args) {
        // snap true keeps the current spacing and moves cards straight to their targets; false
        // recomputes spacing and lets onHide animate them.
        boolean snap = ((Boolean) args[0]).booleanValue();
        if (this.hand.size() > 0 && !snap) {
            // Keypad devices cap the spacing at 12 pixels.
            int maxSpacing = 12;
            if (main.GameCanvas.hasPointer) {
                // With a pointer the spacing fits the hand into the screen, capped at two thirds
                // of a card: cardWidth 68 gives 68 / 3 << 1 = 44. Example: width 240 and 13 cards
                // give (240 - 34) / 13 = 15.
                int fitted = (main.GameCanvas.screenWidth - cardWidth / 2) / this.hand.size();
                if ((maxSpacing = fitted) > cardWidth / 3 << 1) {
                    maxSpacing = cardWidth / 3 << 1;
                }
            }
            // Spreads the hand over the screen less 60 pixels, plus 1, then caps it: 240 wide with
            // 13 cards gives 180 / 13 + 1 = 14, capped to 12 on a keypad.
            this.slotSize = (main.GameCanvas.screenWidth - 60) / this.hand.size() + 1;
            if (this.slotSize > maxSpacing) {
                this.slotSize = maxSpacing;
            }
            // Too tight a spacing is replaced by a decoded minimum.
            if (this.slotSize < 9) {
                this.slotSize = decodeInt2(29607, 3439173887292828990L);
            }
            // Pointer devices always use the fitted spacing, overriding both steps above.
            if (main.GameCanvas.hasPointer) {
                this.slotSize = maxSpacing;
            }
            // Centres the row, whose width is slotSize * (n - 1) + cardWidth. Example: width 240,
            // 13 cards, slot 12, card 68 give 12 * 12 + 68 = 212, (240 - 212) >> 1 = 14, plus 34
            // gives 48.
            this.handStartX = (main.GameCanvas.screenWidth - (this.slotSize * this.hand.size() + (cardWidth - this.slotSize)) >> 1) + cardWidth / 2;
            // Keeps the first card from sticking out past the left edge.
            if (this.handStartX < cardWidth / 2) {
                this.handStartX = cardWidth / 2;
            }
        }
        int handSize = this.hand.size();
        int x = this.handStartX;
        for (int i = 0; i < handSize; ++i) {
            unnamed.Tweener card = (unnamed.Tweener) this.hand.elementAt(i);
            int lift = 0;
            if (card.flagV) {
                // Raised cards sit 8 pixels higher for each step of stateIndex + 1.
                lift = -(GameCanvas.stateIndex + 1) * 8;
            }
            int y = this.handY + lift;
            card.targetX = x;
            card.targetY = y;
            // tolerance is measured from the current position to the target before the keypad drag
            // offset below is added.
            card.tolerance = unnamed.ColorUtil.distance(new Object[]{new Integer(card.curX), new Integer(card.curY), new Integer(card.targetX), new Integer(card.targetY)});
            // On keypad devices the moved card sits lower by the same amount raised cards are
            // lifted.
            if (i == this.dragIndex && !main.GameCanvas.hasPointer) {
                card.targetY += 8 * (GameCanvas.stateIndex + 1);
            }
            x += this.slotSize;
            if (snap) {
                card.curX = card.targetX;
                card.curY = card.targetY;
            }
        }
    }

    /** Paints the HUD, then the parent screen. */
    public final void paint(Object[] args) {
        // The HUD is painted before the parent, so the parent's drawing lands on top.
        Graphics graphics = (Graphics) args[0];
        this.paintHud(new Object[]{graphics});
        super.paint(new Object[]{graphics});
    }

    /** Draws the occupied player slots with their labels and icons. */
    public final void paintUnits(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        for (int i = 0; i < GameScreen2.slotCount; ++i) {
            unnamed.Slot slot = (unnamed.Slot) GameScreen2.slots.elementAt(i);
            // Slots with id -1 are empty and skipped.
            if (slot.id != -1) {
                // During a round the local player's slot picture is left out because their hand is
                // shown; label and icon are still drawn.
                if (slot.id != DebugToDeath.current.id || !GameScreen2.active) {
                    slot.draw(new Object[]{graphics, new Integer(slot.x), new Integer(slot.y), new Boolean(false)});
                }
                slot.drawLabel(new Object[]{graphics, new Integer(slot.x), new Integer(slot.y)});
                GameScreen2.drawSlotIcon(new Object[]{graphics, new Integer(slot.x), new Integer(slot.y - 50), new Integer(3), slot});
            }
        }
    }

    /** Paints the screen: slots, the last play, scores, the turn timer, the hand and the pending row. */
    public final void paintHud(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        // Read once before painting; while input is blocked, both table and score loops below stop
        // after their first entry.
        boolean inputBlocked = Input.isInputBlocked();
        super.paintHud(new Object[]{graphics});
        this.paintUnits(new Object[]{graphics});
        if (GameScreen2.active || GameScreen2.finished) {
            if (this.cards != null && this.cards.size() != 0) {
                int cardCount = this.cards.size();
                for (int i = 0; i < cardCount; ++i) {
                    unnamed.Tweener card = (unnamed.Tweener) this.cards.elementAt(i);
                    boolean layered = true;
                    // Narrow screens paint each card's highlight form and paint the layered form
                    // only while input is blocked.
                    if (GameCanvas.screenWidth < 150) {
                        card.paintHighlight(new Object[]{graphics, new Boolean(false)});
                        layered = inputBlocked;
                    }
                    if (layered) {
                        // Earlier cards are painted in their overlapped form and the last one in
                        // full, so the row looks like a fanned stack.
                        if (i == cardCount - 1) {
                            card.paintLayer3(new Object[]{graphics});
                            if (inputBlocked) {
                                card.paintLayer1(new Object[]{graphics});
                            }
                        } else {
                            card.paintLayer1(new Object[]{graphics});
                        }
                    }
                    if (inputBlocked) {
                        break;
                    }
                }
                // The table animation is armed only after the play has been painted once; onHide
                // then moves it toward its targets.
                if (!this.animating) {
                    this.animating = true;
                }
            }
        }
        if (GameScreen2.active || GameScreen2.finished) {
            // Walks the four seats; slotOrder maps each slot to a seat, and positions gives that
            // seat's anchor.
            for (int i = 0; i < 4; ++i) {
                unnamed.Slot slot = (unnamed.Slot) GameScreen2.slots.elementAt(i);
                if (slot.id != -1) {
                    int xOffset = 0;
                    int yOffset = 0;
                    // Seat 2 shifts the score up by 80 pixels; seats 1 and 3 shift it 10 pixels
                    // inward or outward.
                    if (GameScreen2.slotOrder[i] == 2) {
                        yOffset = -80;
                    }
                    if (GameScreen2.slotOrder[i] == 1) {
                        xOffset = -10;
                    }
                    if (GameScreen2.slotOrder[i] == 3) {
                        xOffset = 10;
                    }
                    // Scores are drawn only on screens wider than 160 pixels.
                    if (main.GameCanvas.screenWidth > 160) {
                        main.GameCanvas.fontHeader.open(new Object[]{graphics, slot.getScore(new Object[0]) + " " + unnamed.Strings.text368OrDefault(new Object[0]), new Integer(GameScreen2.positions[GameScreen2.slotOrder[i]].x + xOffset), new Integer(GameScreen2.positions[GameScreen2.slotOrder[i]].y + 5 + yOffset), new Integer(GameScreen2.positions[GameScreen2.slotOrder[i]].z)});
                    }
                    // The turn timer box appears at the seat whose turn it is, unless the down
                    // action is pauseState.
                    if (slot.id == this.selected && this.downItem != GameScreen2.pauseState) {
                        // Remaining seconds of the current turn.
                        String timeText = "";
                        if (GameScreen2.elapsed != 0L) {
                            // startTime - elapsed is negative while the deadline lies ahead;
                            // dividing and negating yields the seconds left. Example: 7500 ms left
                            // gives -7500 / 1000 = -7, shown as 7.
                            long seconds = (GameScreen2.startTime - GameScreen2.elapsed) / timeUnit;
                            timeText += -seconds;
                        }
                        int boxX = GameScreen2.positions[GameScreen2.slotOrder[i]].x;
                        int boxY = GameScreen2.positions[GameScreen2.slotOrder[i]].y + 13 * MenuView.scale;
                        // Seat 2, whose plays dealCards starts from the hand cards, gets its timer
                        // box just above the hand row.
                        if (GameScreen2.slotOrder[i] == 2) {
                            boxY = this.handY - cardHeight / 2 - 20 * MenuView.scale;
                        }
                        FontMetrics.fillRectColor(new Object[]{new Integer(boxX - 10 * MenuView.scale), new Integer(boxY), new Integer(20 * MenuView.scale), new Integer(MenuView.height), new Integer(decodeInt2(27850, 55488397159559765L)), graphics});
                        graphics.setColor(decodeInt2(20431, 5183355639578382685L));
                        graphics.drawRect(boxX - 10 * MenuView.scale, boxY, 20 * MenuView.scale, MenuView.height);
                        main.GameCanvas.fontTiny.open(new Object[]{graphics, timeText, new Integer(boxX), new Integer(boxY + 1), new Integer(2)});
                    }
                }
                if (inputBlocked) {
                    break;
                }
            }
        }
        // The hand is drawn only during a round, but the pending row also stays visible after the
        // round has finished.
        if (GameScreen2.active) {
            this.paintSelectionMarkers(new Object[]{graphics});
        }
        if (GameScreen2.active || GameScreen2.finished) {
            this.paintPendingCards(new Object[]{graphics});
        }
        // Clip is reset last so later drawing is not limited by clips set above.
        GameCanvas.drawEmptyA(new Object[]{graphics});
        GameCanvas.resetClip(new Object[]{graphics});
    }

    /**
     * Paints the local hand and the cursor above the card at {@link BaseScreen#count}. A card that
     * is still being dealt is drawn as a blank card at its position. The card being moved blinks
     * with two arrows on small keypad screens.
     */
    private void paintSelectionMarkers(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        // The hand must already exist and be non-empty, as set by startRound.
        if (GameScreen2.active && this.hand != null && this.hand.size() > 0) {
            int handSize = this.hand.size();
            int markerX = 0;
            int markerY = 0;
            for (int i = 0; i < handSize; ++i) {
                unnamed.Tweener card = (unnamed.Tweener) this.hand.elementAt(i);
                // A blank card with kind -1 stands at the real card's place while that card is
                // still flying in with flagQ set.
                unnamed.Tweener shown = new unnamed.Tweener((byte) -1, false);
                shown.curX = card.curX;
                shown.curY = card.curY;
                if (!card.flagQ) {
                    shown = (unnamed.Tweener) this.hand.elementAt(i);
                }
                if (GameCanvas.screenWidth < 150) {
                    shown.paintHighlight(new Object[]{graphics, new Boolean(false)});
                } else {
                    // The last card, the moved card, the card left of it and raised cards are
                    // drawn in full because nothing covers them.
                    boolean fullCard = (i == handSize - 1 || i == this.dragIndex || card.flagV) || i == this.dragIndex - 1 || shown != null && shown.flagV;
                    if (fullCard) {
                        shown.paintLayer3(new Object[]{graphics});
                    } else if (slotSize <= 14 && shown.curX == shown.targetX && shown.curY == shown.targetY) {
                        shown.paintLayer1(new Object[]{graphics});
                    } else {
                        shown.paintLayer2(new Object[]{graphics});
                    }
                }
                if (i == this.count) {
                    // The cursor bobs by 2 pixels: frames 5 to 9 of every 10 add 2, frames 0 to 4
                    // add nothing.
                    markerY = shown.curY - cardHeight / 2 - 2 + (main.GameCanvas.frameCounter % 10 > 4 ? 2 : 0);
                    markerX = shown.curX - cardWidth / 2 + 5 * MenuView.scale;
                }
                // The moved card's arrows show on frames 7 to 9 of every 10, only on stateIndex 0
                // at scale 1.
                if (GameCanvas.stateIndex == 0 && i == this.dragIndex && main.GameCanvas.frameCounter % 10 > 6 && MenuView.scale == 1) {
                    FontMetrics.skinRef.drawTile(new Object[]{new Integer(0), new Integer(card.curX - 40), new Integer(card.curY - 30), new Integer(0), graphics});
                    FontMetrics.skinRef.drawTile(new Object[]{new Integer(0), new Integer(card.curX - 10), new Integer(card.curY - 30), new Integer(3), graphics});
                }
            }
            // The cursor frame is drawn once, after the loop, at the position recorded for the
            // cursor card.
            if (GameCanvas.stateIndex == 0) {
                MapScreen.getInstance(new Object[0]).hudPanel.drawFrame(new Object[]{new Integer(0), new Integer(markerX), new Integer(markerY), new Integer(0), new Integer(33), graphics});
            }
        }
    }

    /** Draws the pending cards in a row in the middle of the table. */
    private void paintPendingCards(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        // Nothing is drawn when the row is null or empty.
        if (!(this.pendingCards == null || this.pendingCards.size() == 0)) {
            int cardCount = this.pendingCards.size();
            // Spacing as for the hand on a keypad, capped at 12. Example: 8 cards on a 240 wide
            // screen give 180 / 8 + 1 = 23, capped to 12, and x starts at centerX - 48 + 6.
            int spacing = (main.GameCanvas.screenWidth - 60) / cardCount + 1;
            if (spacing > 12) {
                spacing = 12;
            }
            int x = main.GameCanvas.centerX - (spacing * cardCount >> 1) + 6;
            int y = (main.GameCanvas.screenHeight + main.GameCanvas.extraHeight) / 2;
            for (int i = 0; i < cardCount; ++i) {
                unnamed.Tweener card = (unnamed.Tweener) this.pendingCards.elementAt(i);
                // Positions are rewritten on every paint, so pending cards never animate.
                card.curX = x;
                card.curY = y;
                x += spacing * MenuView.scale;
                if (GameCanvas.screenWidth < 150) {
                    card.paintHighlight(new Object[]{graphics, new Boolean(false)});
                } else {
                    if (i == cardCount - 1) {
                        card.paintLayer3(new Object[]{graphics});
                    } else {
                        card.paintLayer1(new Object[]{graphics});
                    }
                }
            }
        }
    }

    /**
     * Starts a round: takes the dealt hand, sorts it, lets it fly in from the table center and
     * starts the turn timer (in seconds) for the given player.
     */
    public final void startRound(Object[] args) {
        int playerId = ((Integer) args[0]).intValue();
        int seconds = ((Integer) args[1]).intValue();
        java.util.Vector dealt = (java.util.Vector) args[2];
        // Clears pending input so presses from the previous screen do not act on the new hand.
        Input.clearInput(new Object[0]);
        // Card size is refreshed before the hand is laid out below.
        this.initLayout2(new Object[0]);
        super.onReturn(new Object[0]);
        GameScreen2.active = true;
        this.showHint = false;
        // Only when the local player starts the round and the check is enabled; a card with kind 0
        // in the hand turns on the first-play rule checked in onPause.
        if (this.enabled && playerId == DebugToDeath.current.id) {
            for (int i = 0; i < dealt.size(); ++i) {
                unnamed.Tweener card = (unnamed.Tweener) dealt.elementAt(i);
                if (card.cell == 0) {
                    this.showHint = true;
                    break;
                }
            }
        }
        // The pending row and the table play from the previous round are dropped.
        this.pendingCards = null;
        this.cards = new java.util.Vector();
        this.targetKind = (byte) -1;
        this.targetKinds = new byte[0];
        GameScreen2.ready = false;
        this.hand = dealt;
        // Sorts the dealt vector in place, which is the same vector now stored as hand.
        CardHandScreen.sortByPriority(new Object[]{dealt});
        for (int i = 0; i < this.hand.size(); ++i) {
            unnamed.Tweener card = (unnamed.Tweener) this.hand.elementAt(i);
            // Every card starts at the table centre with flagQ set, so it shows as a blank card
            // until its flight ends in onHide.
            card.curX = main.GameCanvas.centerX;
            card.curY = (main.GameCanvas.screenHeight + main.GameCanvas.extraHeight) / 2;
            card.flagQ = true;
        }
        for (int i = 0; i < GameScreen2.slotCount; ++i) {
            GameScreen2.slots.elementAt(i);
        }

        // retries keeps the turn length in seconds, reused by dealCards and resumeRound to restart
        // the deadline.
        GameScreen2.retries = seconds;
        // Deadline in absolute milliseconds, checked by onHide each frame.
        GameScreen2.elapsed = System.currentTimeMillis() + (long) (seconds * 1000);
        if (playerId == DebugToDeath.current.id) {
            this.rightItem = this.secondaryButton;
        }
        unnamed.Slot slot = unnamed.GameScreen2.findSlot(new Object[]{new Integer(playerId)});
        GameScreen2.showPopup(new Object[]{slot.label + unnamed.Strings.zf, new Integer(20), new Integer(slot.id)});
        this.targetKind = (byte) -1;
        this.targetKinds = new byte[0];
        // The cursor starts on the first card, the lowest after sorting.
        this.count = 0;
        this.selected = playerId;
        this.onShow(new Object[0]);
        // Computes spacing and targets without snapping, so onHide flies the cards from the centre
        // into the row.
        this.layoutCards(new Object[]{new Boolean(false)});
    }

    /**
     * Shows a play: the given kinds fly from the player's seat to the table center (for the local
     * player, from the played cards, which then leave the hand). The turn passes to
     * {@code nextPlayerId} and the turn timer restarts.
     */
    public final void dealCards(Object[] args) {
        int playerId = ((Integer) args[0]).intValue();
        byte[] kinds = (byte[]) args[1];
        int nextPlayerId = ((Integer) args[2]).intValue();
        this.showHint = false;
        // A playerId of -1 draws nothing on the table but still passes the turn and restarts the
        // deadline.
        if (playerId != -1) {
            int slotIndex = GameScreen2.indexOfSlot(new Object[]{new Integer(playerId)});
            int seat = unnamed.GameScreen2.slotOrder[slotIndex];
            int startX = 0;
            int startY = 0;
            // Other seats throw their cards from just outside the matching screen edge; seat 0
            // starts above the top.
            switch (seat) {
                case 0:
                    startX = main.GameCanvas.centerX;
                    startY = -27;
                    break;
                case 1:
                    startX = -10;
                    startY = (main.GameCanvas.screenHeight + main.GameCanvas.extraHeight) / 2 - 20;
                    break;
                case 2:
                    startX = main.GameCanvas.centerX;
                    startY = main.GameCanvas.screenHeight + main.GameCanvas.extraHeight - 20;
                    // The local seat starts from a played card's place in the hand; the scan runs
                    // from the end and keeps overwriting, so the lowest-index match wins.
                    for (int i = this.hand.size() - 1; i >= 0; --i) {
                        unnamed.Tweener card = (unnamed.Tweener) this.hand.elementAt(i);
                        for (int j = 0; j < kinds.length; ++j) {
                            if (card.cell == kinds[j]) {
                                startX = card.curX;
                                startY = card.curY;
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    startX = main.GameCanvas.screenWidth + 10;
                    startY = (main.GameCanvas.screenHeight + main.GameCanvas.extraHeight) / 2 - 20;
                    break;
            }
            // A random jitter of 0 to 19 pixels across and 0 to 24 down keeps plays from landing
            // exactly on each other.
            int targetX = main.GameCanvas.centerX + unnamed.ColorUtil.random.nextInt(20);
            int targetY = main.GameCanvas.screenHeight / 2 - 20 * MenuView.scale + unnamed.ColorUtil.random.nextInt(25);
            int cardCount = kinds.length;
            int spacing = (main.GameCanvas.screenWidth - 60) / cardCount + 1;
            if (spacing > 12) {
                spacing = 12;
            }
            // Half the row width plus 6; each card's target then moves right by spacing * scale,
            // so the row is centred on the jittered point.
            int offset = (spacing * cardCount >> 1) + 6;
            this.animating = true;
            this.cards = new java.util.Vector();
            this.targetKinds = kinds;
            int i = 0;
            while (i < cardCount) {
                unnamed.Tweener card = new unnamed.Tweener(kinds[i]);
                // Start positions are spread by the hand's slotSize so the cards leave in a row.
                card.curX = startX + i * this.slotSize;
                card.curY = startY;
                card.targetX = targetX - offset;
                card.targetY = targetY;
                offset -= spacing * MenuView.scale;
                this.cards.addElement(card);
                ++i;
            }
            // The play is classified here so onPause can compare the next selection against it.
            byte[] played = this.targetKinds;
            this.targetKind = unnamed.ByteUtils.classifyPattern(new Object[]{played});
        }
        if (playerId == DebugToDeath.current.id) {
            // Played kinds leave the local hand and the row is re-spaced around the rest.
            this.removeCardsOfKinds(new Object[]{kinds});
            this.count = 0;
            this.layoutCards(new Object[]{new Boolean(false)});
        }
        this.selected = nextPlayerId;
        if (this.selected == DebugToDeath.current.id) {
            // Without raised cards the pass button is offered; with raised cards the play action
            // is.
            if (this.getSelectedKinds(new Object[0]).length == 0) {
                this.rightItem = this.secondaryButton;
            } else {
                this.rightItem = GameScreen2.resumeState;
            }
        } else {
            this.rightItem = null;
        }
        // A turn length of 0 falls back to a decoded default.
        if (GameScreen2.retries == 0) {
            GameScreen2.retries = decodeInt2(27902, 1505308701233115746L);
        }
        // Every play restarts the full turn timer for the next player.
        GameScreen2.elapsed = System.currentTimeMillis() + (long) (GameScreen2.retries * 1000);
    }

    /**
     * A player passes: shows a popup for that player and gives the turn to {@code nextPlayerId}.
     * With {@code reset} set, input is cleared and the cards on the table are removed.
     */
    public final void resumeRound(Object[] args) {
        int playerId = ((Integer) args[0]).intValue();
        int nextPlayerId = ((Integer) args[1]).intValue();
        boolean reset = ((Boolean) args[2]).booleanValue();
        // Only the reset variant clears input and the table play.
        if (reset) {
            Input.clearInput(new Object[0]);
        }
        unnamed.Slot slot = unnamed.GameScreen2.findSlot(new Object[]{new Integer(playerId)});
        // An empty label picks a different popup text.
        String message = slot.label.equals("") ? unnamed.Strings.iu : unnamed.Strings.w;
        GameScreen2.showPopup(new Object[]{message, new Integer(60), new Integer(slot.id)});
        this.selected = nextPlayerId;
        // After a reset the next player leads, since onPause skips the comparison against an empty
        // table.
        if (reset) {
            this.cards = new java.util.Vector();
            this.targetKind = (byte) -1;
            this.targetKinds = new byte[0];
        }
        if (this.selected == DebugToDeath.current.id) {
            if (this.getSelectedKinds(new Object[0]).length == 0) {
                this.rightItem = this.secondaryButton;
            } else {
                this.rightItem = GameScreen2.resumeState;
            }
        } else {
            this.rightItem = null;
        }
        // The next player always gets the full turn length again.
        GameScreen2.elapsed = System.currentTimeMillis() + (long) (GameScreen2.retries * 1000);
    }

    /** Shows the given kinds, sorted, in the pending row and empties the local hand. */
    public final void setPendingCards(Object[] args) {
        int playerId = ((Integer) args[0]).intValue();
        byte[] kinds = (byte[]) args[1];
        unnamed.Slot slot = unnamed.GameScreen2.findSlot(new Object[]{new Integer(playerId)});
        // Kinds are sorted by ByteUtils.sortBytes before the row is built.
        unnamed.ByteUtils.sortBytes(new Object[]{kinds});
        this.pendingCards = new java.util.Vector();
        for (int i = 0; i < kinds.length; ++i) {
            this.pendingCards.addElement(new unnamed.Tweener(kinds[i]));
        }
        // The hand is emptied only when a slot with that id is found and a hand exists.
        if (slot != null && slot.id == playerId && this.hand != null) {
            this.hand.removeAllElements();
        }
    }

    /**
     * Applies a player's round result: the balance changes by the given amount (not below 0),
     * the score grows, and a message with the next number is posted for that player.
     */
    public static void applyOffset(Object[] args) {
        int playerId = ((Integer) args[0]).intValue();
        int round = ((Integer) args[1]).intValue();
        int scoreChange = ((Integer) args[2]).intValue();
        int balanceChange = ((Integer) args[3]).intValue();
        unnamed.Slot slot = GameScreen2.findSlot(new Object[]{new Integer(playerId)});
        if (slot != null) {
            slot.ready = false;
            // The balance never drops below 0: 30 with a change of -50 gives -20, stored as 0.
            int balance = balanceChange + slot.balance;
            if (balance < 0) {
                balance = 0;
            }
            slot.setBalance(new Object[]{new Integer(balance)});
            int score = slot.getScore(new Object[0]) + scoreChange;
            slot.setScore(new Object[]{new Integer(score)});
            if (slot.id == DebugToDeath.current.id) {
                // The local player's own score object is kept equal to the slot score.
                DebugToDeath.current.setScore(new Object[]{new Integer(slot.getScore(new Object[0]))});
            }
        }
        // The message shows round + 1, so a round value of 0 appears as 1.
        GameScreen2.addMessage(new Object[]{new Integer(playerId), unnamed.Strings.Z8 + (round + 1)});
    }

    /** Switches the screen to its default soft-key action. */
    public static void setReady(Object[] args) {
        // onHide checks this flag before the turn checks, so it switches the down action to
        // pauseState and clears the others.
        GameScreen2.ready = true;
    }

    /** Shows a popup for the local player and gives them the turn. */
    public final void showMessage(Object[] args) {
        String message = (String) args[0];
        unnamed.GameScreen2.showPopup(new Object[]{message, new Integer(100), new Integer(DebugToDeath.current.id)});
        // The local player becomes the turn holder, so onHide offers the pass button and the timer
        // box moves to them.
        this.selected = DebugToDeath.current.id;
    }

    /** Leaves the card hand: clears input and marks the screen inactive. */
    public static void setScreenActive(Object[] args) {
        ((Boolean) args[0]).booleanValue();
        // Input is cleared first so no pending press reaches the next screen.
        Input.clearInput(new Object[0]);
        unnamed.GameScreen2.active = false;
    }

    /** Scans the local hand and removes tweeners whose cell matches any value in the given kinds. */
    private void removeCardsOfKinds(Object[] args) {
        byte[] kinds = (byte[]) args[0];
        // Walks backwards so removing an element does not shift the indexes still to be visited.
        for (int i = this.hand.size() - 1; i >= 0; --i) {
            unnamed.Tweener card = (unnamed.Tweener) this.hand.elementAt(i);
            for (int j = 0; j < kinds.length; ++j) {
                if (card.cell == kinds[j]) {
                    this.hand.removeElementAt(i);
                }
            }
        }
    }

    /** Collects the sorted kinds of all cards that carry {@link unnamed.Tweener#flagV}. */
    private byte[] getSelectedKinds(Object[] args) {
        // The raised cards are gathered first so the array can be sized exactly.
        java.util.Vector raised = new java.util.Vector();
        int handSize = this.hand.size();
        for (int i = 0; i < handSize; ++i) {
            unnamed.Tweener card = (unnamed.Tweener) this.hand.elementAt(i);
            if (card.flagV) {
                raised.addElement(card);
            }
        }
        byte[] kinds = new byte[raised.size()];
        for (int i = 0; i < kinds.length; ++i) {
            kinds[i] = ((unnamed.Tweener) raised.elementAt(i)).cell;
        }
        // Sorted ascending, which onPause's index comparisons depend on; an empty hand selection
        // gives an empty array.
        unnamed.ByteUtils.sortBytes(new Object[]{kinds});
        return kinds;
    }

    /** Decodes an integer constant from {@link #keys} and caches it. */
    private static int decodeInt2(int index, long key) {
        // The slot comes from the index and the low 15 bits of the key, and both arrays share it;
        // the decoded value is stored as an Integer on first use.
        int slot = index ^ (int) (key & 0x7fffL) ^ 0x1e9b;
        if (cache[slot] == null) {
            cache[slot] = new Integer((int) (keys[slot] ^ key));
        }
        // The cached Integer is unboxed on return, so later calls for the same slot skip decoding.
        return cache[slot];
    }

    /** Throws any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions pass without a throws clause, and the return
        // type lets callers write throw rethrow(...) so the compiler sees the block end.
        throw (T) thrown;
    }

    /** Encoded integer constants, read by {@link #decodeInt2}. */
    private static final long[] keys;

    /** Decoded integer constants. */
    private static final Integer[] cache;

    /** Milliseconds per second, for the turn timer. */
    private static final long timeUnit;
}
