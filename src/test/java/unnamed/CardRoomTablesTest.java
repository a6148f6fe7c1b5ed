package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game lobby from the MIDlet's start, by keys: a new account registers, the hub's left soft key opens the lobby's
 * rooms, and each test goes on from the rooms grid as a user would (rooms, tables, a table, and a round of each game)
 * against the stand-in, which keeps the rooms, tables and seats and plays the other seats.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardRoomTablesTest {

    private static StandIn standIn;

    @BeforeClass
    public static void startAtTheHub() throws Exception {
        standIn = StartSupport.start();
        StartSupport.register("tables", "pw");
        assertTrue(StartSupport.waitFor(LevelSelectScreen.class));
        StartSupport.waitFrames(10);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertEquals(1, standIn.received(-61, 0).readInt());
        assertTrue(StartSupport.waitFor(ItemGridScreen.class));
    }

    @AfterClass
    public static void stop() throws Exception {
        StartSupport.stop();
    }

    /** Job 25: a room picked in the rooms grid lists its tables; back returns to the rooms; a second room too. */
    @Test
    public void a_roomsGridPicksARoomAndItsTablesShow() throws Exception {
        // A grid index one past the last room leaves the selection where it is.
        ItemGridScreen rooms = ItemGridScreen.getInstance(new Object[0]);
        rooms.selectIndex(new Object[]{new Integer(((Vector) StartSupport.field(ItemGridScreen.class, rooms, "items")).size()), Boolean.FALSE});
        assertEquals(1, ((Integer) StartSupport.field(ItemGridScreen.class, rooms, "selectedIndex")).intValue());
        enterRoom(0);
        assertEquals(3, room(standIn.received(60, 0)));
        assertEquals(2, grid().items.size());
        assertTrue(((Settings3) grid().items.elementAt(1)).visible);
        leaveRoom();
        enterRoom(1);
        assertEquals(6, room(standIn.received(60, 1)));
        leaveRoom();
    }

    /** Job 26: a wrong password on the locked table is refused, LEFT then joins the first table, which is left; a table created with 3 seats and a password seats its host. */
    @Test
    public void b_aWrongPasswordIsRefusedAndACreatedTableSeatsItsHost() throws Exception {
        enterRoom(0);
        StartSupport.press(StartSupport.RIGHT);
        StartSupport.press(StartSupport.FIRE);
        StartSupport.type("abc");
        StartSupport.press(StartSupport.FIRE);
        DataInputStream join = standIn.received(20, 0);
        assertEquals(3, room(join));
        assertEquals(2, join.readByte());
        assertEquals("abc", join.readUTF());
        StartSupport.waitFrames(5);
        assertSame(grid(), GameCanvas.currentScreen);

        assertTrue("the refusal's reason shows", GameCanvas.overlayScreen instanceof MenuPanel);
        StartSupport.press(StartSupport.FIRE);
        StartSupport.press(StartSupport.LEFT);
        StartSupport.press(StartSupport.FIRE);
        DataInputStream first = standIn.received(20, 1);
        assertEquals("LEFT after RIGHT moves back, and FIRE joins the first table", 3, room(first));
        assertEquals(1, first.readByte());
        assertTrue(StartSupport.waitFor(CardHandScreen.class));
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(StartSupport.waitFor(CardGridScreen.class));
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.DOWN);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.type("3");
        StartSupport.press(StartSupport.FIRE);
        StartSupport.type("xy");
        StartSupport.press(StartSupport.FIRE);
        DataInputStream create = standIn.received(100, 0);
        assertEquals(3, room(create));
        assertEquals(3, create.readByte());
        assertEquals("xy", create.readUTF());
        assertTrue(StartSupport.waitFor(CardHandScreen.class));
        assertEquals(3, GameScreen2.slotCount);
        assertEquals(DebugToDeath.player.id, GameScreen2.focusId);
    }

    /** Job 27: at the created table the host sets a stake, leaves a table note and kicks the stand-in's player. */
    @Test
    public void c_theHostSetsAStakeAndKicksAPlayer() throws Exception {
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.type("30");
        StartSupport.press(StartSupport.FIRE);
        DataInputStream stake = standIn.received(57, 0);
        stake.skipBytes(2);
        assertEquals(30, stake.readInt());

        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.DOWN);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.type("hello");
        StartSupport.press(StartSupport.FIRE);
        DataInputStream note = standIn.received(58, 0);
        note.skipBytes(2);
        assertEquals("hello", note.readUTF());
        StartSupport.press(StartSupport.FIRE);

        final int other = ((Slot) GameScreen2.slots.elementAt(0)).id;
        assertTrue(other != DebugToDeath.player.id && other != -1);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.DOWN);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.LEFT_SOFT);
        DataInputStream kick = standIn.received(55, 0);
        kick.skipBytes(2);
        assertEquals(other, kick.readInt());
        StartSupport.waitUntil("the kicked player leaves the table", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen2.findSlot(new Object[]{new Integer(other)}) == null;
            }
        });
    }

    /**
     * Job 28: at an open table the player gets ready, the stand-in deals, a card played by keys leaves the hand, and
     * the round is played (or passed) to its end, whose result shows.
     */
    @Test
    public void d_aDealtCardIsPlayedByKeys() throws Exception {
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertEquals(3, room(standIn.received(48, 0)));
        assertTrue(StartSupport.waitFor(CardGridScreen.class));
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(CardHandScreen.class));
        StartSupport.waitFrames(5);
        StartSupport.press(StartSupport.FIRE);
        assertEquals(1, room(standIn.received(59, 0)));
        final CardHandScreen cards = CardHandScreen.getInstance(new Object[0]);
        // Ready, the guest takes it back with the same key once its wait has run out, then gets ready again; the
        // stand-in's host deals a while after everyone is ready.
        final Slot guest = GameScreen2.findSlot(new Object[]{new Integer(DebugToDeath.player.id)});
        StartSupport.waitUntil("the key that takes the ready back", new StartSupport.Condition() {
            public boolean holds() {
                return guest.friendly && cards.downItem != null;
            }
        });
        StartSupport.press(StartSupport.FIRE);
        assertEquals(0, room(standIn.received(59, 1)));
        StartSupport.waitUntil("not ready", new StartSupport.Condition() {
            public boolean holds() {
                return !guest.friendly && cards.downItem != null;
            }
        });
        StartSupport.press(StartSupport.FIRE);
        assertEquals(1, room(standIn.received(59, 2)));
        StartSupport.waitUntil("the player's turn with the dealt hand", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen2.active && cards.selected == DebugToDeath.player.id && cards.downItem == null;
            }
        });
        Vector hand = (Vector) StartSupport.field(CardHandScreen.class, cards, "hand");
        int before = hand.size();
        int cardWidth = ((Integer) StartSupport.field(CardHandScreen.class, null, "cardWidth")).intValue();
        int cardHeight = ((Integer) StartSupport.field(CardHandScreen.class, null, "cardHeight")).intValue();
        int handY = ((Integer) StartSupport.field(CardHandScreen.class, cards, "handY")).intValue();
        int[] turn = StartSupport.screen();
        StartSupport.waitFrames(25);
        assertTrue("the turn timer counts down above the hand", StartSupport.changed(turn, StartSupport.screen(), GameCanvas.centerX - 10, handY - cardHeight / 2 - 20, 20, MenuView.height) > 0);
        // A tap on the right half of the last card puts the cursor on that card (and raises it); a second lowers it.
        int lastX = ((Integer) StartSupport.field(CardHandScreen.class, cards, "handStartX")).intValue() + cards.slotSize * (before - 1) + cardWidth / 4;
        StartSupport.touch("pointerPressed", lastX, handY - 10);
        assertEquals("the cursor on the last card", before - 1, cards.count);
        StartSupport.touch("pointerReleased", lastX, handY - 10);
        StartSupport.touch("pointerPressed", lastX, handY - 10);
        StartSupport.touch("pointerReleased", lastX, handY - 10);
        StartSupport.press(StartSupport.RIGHT);
        if (((Byte) StartSupport.field(CardHandScreen.class, cards, "targetKind")).byteValue() != -1) {
            StartSupport.press(StartSupport.LEFT);
        }
        int[] lying = StartSupport.screen();
        StartSupport.press(StartSupport.UP);
        Tweener raised = (Tweener) hand.elementAt(cards.count);
        assertTrue("the raised card rises in the hand on the screen", StartSupport.changed(lying, StartSupport.screen(), raised.targetX - cardWidth / 2, raised.targetY - cardHeight / 2, cardWidth, cardHeight + 8) > 0);
        StartSupport.press(StartSupport.FIRE);
        DataInputStream play = standIn.received(21, 0);
        play.skipBytes(2);
        assertEquals(1, play.readByte());
        final Vector held = hand;
        final int left = before - 1;
        StartSupport.waitUntil("the played card leaves the hand", new StartSupport.Condition() {
            public boolean holds() {
                return held.size() == left;
            }
        });

        // The round goes on to its end: the highest card when it beats the table's, else a pass.
        for (int plays = 0; plays < 100 && !GameScreen2.ready; plays++) {
            if (!awaitTurn(cards)) {
                break;
            }
            byte[] table = (byte[]) StartSupport.field(CardHandScreen.class, cards, "targetKinds");
            byte highest = ((Tweener) held.lastElement()).cell;
            if (table.length == 0 || highest > table[0]) {
                while (cards.count != held.size() - 1) {
                    StartSupport.press(StartSupport.LEFT);
                }
                StartSupport.press(StartSupport.UP);
                StartSupport.press(StartSupport.FIRE);
            } else {
                StartSupport.press(StartSupport.RIGHT_SOFT);
                StartSupport.press(StartSupport.FIRE);
            }
            StartSupport.waitFrames(5);
        }
        assertTrue("the round ended", GameScreen2.ready);
        assertTrue("its result shows at the player's seat", GameScreen2.findSlot(new Object[]{new Integer(DebugToDeath.player.id)}).target != null);
    }

    /** Job 27: after the round, FIRE readies the table for the next one; table chat; a seated player's profile; FIRE deals anew. */
    @Test
    public void d_bTheTableChatsAndPlaysAgain() throws Exception {
        StartSupport.press(StartSupport.FIRE);
        StartSupport.waitUntil("the table is ready for the next round", new StartSupport.Condition() {
            public boolean holds() {
                return !GameScreen2.ready && !GameScreen2.finished;
            }
        });
        StartSupport.type("gg");
        assertTrue("the chat bar", OptionsCanvas.active);
        StartSupport.press(StartSupport.FIRE);
        DataInputStream line = standIn.received(54, 0);
        line.skipBytes(2);
        assertEquals("gg", line.readUTF());
        // The table menu's profile row (third from the end): with one other seat, its profile shows at once and the seat
        // list over it; the list's left soft key picks that seat again, the profile's closes it.
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue("the profile", StartSupport.waitFor(MenuScreen6.class));
        assertTrue("the seat list", GameCanvas.loadingScreen instanceof ItemListView);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertSame(MenuScreen6.getInstance(new Object[0]), GameCanvas.currentScreen);
        StartSupport.waitFrames(5);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(StartSupport.waitFor(CardHandScreen.class));
        StartSupport.press(StartSupport.FIRE);
        assertEquals(1, room(standIn.received(59, 3)));
        StartSupport.waitUntil("the next round is dealt", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen2.active;
            }
        });
    }

    /**
     * Job 28: rounds played until the player's hand is played out (a pair when leading, else the lowest card that beats
     * the table's): the round is still on with the empty hand, and its select keys (UP, DOWN) throw in no frame.
     */
    @Test
    public void d_cTheSelectKeysOnAPlayedOutHand() throws Exception {
        final CardHandScreen cards = CardHandScreen.getInstance(new Object[0]);
        Vector hand = (Vector) StartSupport.field(CardHandScreen.class, cards, "hand");
        for (int round = 0; round < 8 && !hand.isEmpty(); round++) {
            if (round > 0) {
                nextRound();
                hand = (Vector) StartSupport.field(CardHandScreen.class, cards, "hand");
            }
            while (true) {
                if (!awaitTurn(cards)) {
                    break;
                }
                byte[] table = (byte[]) StartSupport.field(CardHandScreen.class, cards, "targetKinds");
                int pick = table.length == 0 ? 0 : -1;
                int count = 1;
                for (int i = hand.size() - 1; i >= 0; i--) {
                    byte cell = ((Tweener) hand.elementAt(i)).cell;
                    if (table.length == 0 && i > 0 && cell / 4 == ((Tweener) hand.elementAt(i - 1)).cell / 4) {
                        pick = i - 1;
                        count = 2;
                    } else if (table.length != 0 && cell > table[0]) {
                        pick = i;
                    }
                }
                if (pick == -1) {
                    StartSupport.press(StartSupport.RIGHT_SOFT);
                } else {
                    for (int i = pick; i < pick + count; i++) {
                        while (cards.count != i) {
                            StartSupport.press(cards.count < i ? StartSupport.RIGHT : StartSupport.LEFT);
                        }
                        StartSupport.press(StartSupport.UP);
                    }
                }
                StartSupport.press(StartSupport.FIRE);
                StartSupport.waitFrames(5);
            }
        }
        assertTrue("the round is still on with the played-out hand", GameScreen2.active && hand.isEmpty());
        java.io.ByteArrayOutputStream errors = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(errors, true));
        try {
            StartSupport.press(StartSupport.UP);
            StartSupport.press(StartSupport.DOWN);
        } finally {
            System.setErr(err);
        }
        assertTrue("no frame of the table throws: " + errors, errors.toString().indexOf("at unnamed.CardHandScreen.update") == -1);
        nextRound();
    }

    /** Waits until the player's turn comes back or the round ends: true on the player's turn. */
    private static boolean awaitTurn(final CardHandScreen cards) throws Exception {
        StartSupport.waitUntil("the turn comes back or the round ends", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen2.ready || (cards.selected == DebugToDeath.player.id && cards.downItem == null);
            }
        });
        return !GameScreen2.ready;
    }

    /** After a round: FIRE readies the table for the next one, FIRE again gets the player ready, and it is dealt. */
    private static void nextRound() throws Exception {
        StartSupport.press(StartSupport.FIRE);
        StartSupport.waitUntil("the table is ready for the next round", new StartSupport.Condition() {
            public boolean holds() {
                return !GameScreen2.ready && !GameScreen2.finished;
            }
        });
        StartSupport.press(StartSupport.FIRE);
        StartSupport.waitUntil("the next round is dealt", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen2.active;
            }
        });
    }

    /** Job 30: leaving the card game in its next round, the dice room's table: two stakes on a cell, the dice roll, the stake is paid. */
    @Test
    public void e_stakesOnTheDiceTableArePaidAfterTheRoll() throws Exception {
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.waitUntil("the tables, or the question to leave a round that no card was played in", new StartSupport.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen instanceof CardGridScreen || GameCanvas.overlayScreen instanceof MenuPanel;
            }
        });
        if (GameCanvas.overlayScreen instanceof MenuPanel) {
            StartSupport.press(StartSupport.FIRE);
        }
        assertTrue(StartSupport.waitFor(CardGridScreen.class));
        leaveRoom();
        standIn.forget();
        enterRoom(4);
        assertEquals(5, room(standIn.received(60, 0)));
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(PuzzleScreen.class));
        StartSupport.waitFrames(5);
        StartSupport.press(StartSupport.FIRE);
        StartSupport.waitUntil("the dice table takes stakes", new StartSupport.Condition() {
            public boolean holds() {
                return GameScreen2.active && PuzzleScreen.instance.leftItem != null;
            }
        });
        int gridX = ((Integer) StartSupport.field(PuzzleScreen.class, PuzzleScreen.instance, "gridX")).intValue();
        int gridY = ((Integer) StartSupport.field(PuzzleScreen.class, PuzzleScreen.instance, "gridY")).intValue();
        StartSupport.screen();
        StartSupport.waitUntil("the stake cells' picture that the table's paint asked for comes", new StartSupport.Condition() {
            public boolean holds() {
                return GameStore.entities.get("873") != null && GameStore.getEntity(new Object[]{new Integer(873)}).index != -1;
            }
        });
        int[] frame = StartSupport.screen();
        int[] table = new int[frame.length];
        java.util.Arrays.fill(table, frame[gridY * GameCanvas.instance.getWidth() + gridX - 1]);
        for (int i = 0; i < 6; i++) {
            assertTrue("stake cell " + i + " paints on the table", StartSupport.changed(table, frame, gridX + i % 3 * (PuzzleScreen.cellWidth + 10), gridY + i / 3 * (PuzzleScreen.cellHeight + 8), PuzzleScreen.cellWidth, PuzzleScreen.cellHeight) > PuzzleScreen.cellWidth * PuzzleScreen.cellHeight / 2);
        }
        StartSupport.waitFrames(1);
        assertTrue("the cursor bobs on the first stake cell", StartSupport.changed(frame, StartSupport.screen(), gridX, gridY, PuzzleScreen.cellWidth, PuzzleScreen.cellHeight) > 0);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.FIRE);
        DataInputStream stakes = standIn.received(65, 0);
        stakes.skipBytes(3);
        assertEquals(0, stakes.readByte());
        assertEquals(2, stakes.readInt());
        final Slot me = GameScreen2.findSlot(new Object[]{new Integer(DebugToDeath.player.id)});
        final int score = me.getScore(new Object[0]);
        StartSupport.waitFrames(10);
        assertTrue("the stake's chip shows in the first cell's quarter of the player's seat (the last)", StartSupport.changed(frame, StartSupport.screen(), gridX + PuzzleScreen.cellWidth / 2, gridY + PuzzleScreen.cellHeight / 2, PuzzleScreen.cellWidth / 2, PuzzleScreen.cellHeight / 2) > PuzzleScreen.spriteWidth * PuzzleScreen.spriteHeight / 2);
        StartSupport.press(StartSupport.FIRE);
        standIn.received(63, 0);
        StartSupport.waitUntil("the stake is paid", new StartSupport.Condition() {
            public boolean holds() {
                return me.getScore(new Object[0]) != score;
            }
        });
        int die = ((Byte) StartSupport.field(AnimatedSprite.class, null, "frameWidth")).intValue();
        assertTrue("the rolled dice show at the top, the middle one centred", StartSupport.changed(frame, StartSupport.screen(), GameCanvas.centerX - die / 2, 0, die, die) > die * die / 2);
        byte[] dice = (byte[]) StartSupport.field(PuzzleScreen.class, PuzzleScreen.instance, "savedLevels");
        int hits = (dice[0] == 0 ? 1 : 0) + (dice[1] == 0 ? 1 : 0) + (dice[2] == 0 ? 1 : 0);
        assertEquals(hits > 0 ? 2 * hits : -2, me.getScore(new Object[0]) - score);
    }

    /** Job 29: the match-3 duel: the stand-in's player moves first, then a swap that makes a line is made by keys. */
    @Test
    public void f_aSwapThatMakesALineIsMadeByKeysOnTheMatch3Board() throws Exception {
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.waitFrames(3);
        StartSupport.press(StartSupport.LEFT_SOFT);
        StartSupport.press(StartSupport.UP);
        StartSupport.press(StartSupport.LEFT_SOFT);
        assertTrue(StartSupport.waitFor(CardGridScreen.class));
        leaveRoom();
        standIn.forget();
        enterRoom(2);
        assertEquals(4, room(standIn.received(60, 0)));
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(GemBoard.class));
        StartSupport.waitFrames(5);
        StartSupport.press(StartSupport.FIRE);
        final GemBoard board = GemBoard.getInstance(new Object[0]);
        StartSupport.waitUntil("the player's turn on the board", new StartSupport.Condition() {
            public boolean holds() {
                return board.selected == DebugToDeath.player.id && board.downItem != null && board.downItem.code == 20;
            }
        });
        // The turn's countdown under the board counts down on the screen.
        int cellSize = ((Integer) StartSupport.field(GemBoard.class, board, "cellSize")).intValue();
        int countdownY = ((Integer) StartSupport.field(GemBoard.class, board, "boardTop")).intValue() + 8 * cellSize + GameCanvas.fontBold.size(new Object[0]) + 2;
        int[] counting = StartSupport.screen();
        StartSupport.waitFrames(25);
        assertTrue("the countdown counts down", StartSupport.changed(counting, StartSupport.screen(), ((Integer) StartSupport.field(GemBoard.class, board, "boardLeft")).intValue(),
                countdownY, 8 * cellSize, GameCanvas.fontBold.size(new Object[0])) > 0);
        Unit[][] cells = (Unit[][]) StartSupport.field(GemBoard.class, board, "cells");
        int[] move = lineMove(cells);
        int cursor = ((Integer) StartSupport.field(GemBoard.class, board, "cursorIndex")).intValue();
        for (; cursor / 8 < move[0] / 8; cursor += 8) {
            StartSupport.press(StartSupport.DOWN);
        }
        for (; cursor / 8 > move[0] / 8; cursor -= 8) {
            StartSupport.press(StartSupport.UP);
        }
        for (; cursor < move[0]; cursor++) {
            StartSupport.press(StartSupport.RIGHT);
        }
        for (; cursor > move[0]; cursor--) {
            StartSupport.press(StartSupport.LEFT);
        }
        StartSupport.press(StartSupport.FIRE);
        StartSupport.press(move[1] == move[0] + 1 ? StartSupport.RIGHT : StartSupport.DOWN);
        DataInputStream swap = standIn.received(21, 0);
        swap.skipBytes(2);
        assertEquals(move[0], swap.readByte());
        assertEquals(move[1], swap.readByte());
        assertEquals(66, standIn.received(37, 0).available());
        StartSupport.waitUntil("the player's turn comes back", new StartSupport.Condition() {
            public boolean holds() {
                return board.selected == DebugToDeath.player.id && board.downItem != null && board.downItem.code == 20;
            }
        });
    }

    /** A swap of two neighbours (from, to) after which one of them is in a line of three. */
    private static int[] lineMove(Unit[][] cells) {
        for (int i = 0; i < 64; i++) {
            for (int to = i + 1; to <= i + 8; to += 7) {
                if (to < 64 && (to == i + 8 || to / 8 == i / 8)) {
                    short kind = cells[i / 8][i % 8].type;
                    cells[i / 8][i % 8].type = cells[to / 8][to % 8].type;
                    cells[to / 8][to % 8].type = kind;
                    boolean line = inLine(cells, i) || inLine(cells, to);
                    cells[to / 8][to % 8].type = cells[i / 8][i % 8].type;
                    cells[i / 8][i % 8].type = kind;
                    if (line) {
                        return new int[]{i, to};
                    }
                }
            }
        }
        throw new AssertionError("no move on the board");
    }

    private static boolean inLine(Unit[][] cells, int i) {
        int r = i / 8;
        int c = i % 8;
        int h = 1;
        int v = 1;
        for (int k = c - 1; k >= 0 && cells[r][k].type == cells[r][c].type; k--) {
            h++;
        }
        for (int k = c + 1; k < 8 && cells[r][k].type == cells[r][c].type; k++) {
            h++;
        }
        for (int k = r - 1; k >= 0 && cells[k][c].type == cells[r][c].type; k--) {
            v++;
        }
        for (int k = r + 1; k < 8 && cells[k][c].type == cells[r][c].type; k++) {
            v++;
        }
        return h >= 3 || v >= 3;
    }

    private static CardGridScreen grid() {
        return CardGridScreen.getInstance(new Object[0]);
    }

    /** From the rooms grid: down to the n-th room of the first game, then fire; the room's tables show. */
    private static void enterRoom(int n) throws Exception {
        assertTrue(StartSupport.waitFor(ItemGridScreen.class));
        for (int i = 0; i < n; i++) {
            StartSupport.press(StartSupport.DOWN);
        }
        StartSupport.press(StartSupport.FIRE);
        assertTrue(StartSupport.waitFor(CardGridScreen.class));
    }

    private static void leaveRoom() throws Exception {
        StartSupport.press(StartSupport.RIGHT_SOFT);
        assertTrue(StartSupport.waitFor(ItemGridScreen.class));
    }

    /** Reads a room packet's room and table numbers; returns the byte after them (the room picked, or the room). */
    private static int room(DataInputStream in) throws Exception {
        in.readByte();
        in.readByte();
        return in.available() > 0 ? in.readByte() : -1;
    }
}
