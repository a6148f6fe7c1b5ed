package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The casual-game lobby and its tables against the stand-in: a room picked in the room grid, tables joined,
 * created and quick-joined from the table grid, a table's stake and kick, and a round of each game (13 cards,
 * match-3, dice). The lobby's and the table's readers are missing from this copy, so the tests read the
 * stand-in's room list and table state the way those readers would and hand them to the screens.
 * Where a hidden constant or text stops a screen, the test takes the keypad-phone layout (GameCanvas.stateIndex 0)
 * or a taller screen, or gives a hidden text table its slots left empty (null), as noted at each place.
 */
public class CardRoomTablesTest {

    private static final int CARD_ROOM = 3;
    private static final int GEM_ROOM = 4;
    private static final int DICE_ROOM = 5;

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(ItemGridScreen.class, CardGridScreen.class, GameScreen2.class,
            CardHandScreen.class, GemBoard.class, PuzzleScreen.class, PacketDispatcher3.class, StringTable.class,
            Strings.class, MainScreen.class, Config4.getInstance(new Object[0]),
            DebugToDeath.player);

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Before
    public void enterTheLobby() throws Exception {
        standIn.attach();
        standIn.forget();
        Config4.getInstance(new Object[0]).dispatcher = null;
        Config4.getInstance(new Object[0]).pending = null;
        // The room and table grids' cell sizes are hidden constants except on a keypad phone (state 0).
        GameCanvas.stateIndex = 0;
        ItemGridScreen.instance = null;
        CardGridScreen.instance = null;
        // The game titles are hidden texts: one title slot, left empty.
        StringTable.shortNames = new String[1];
        StringTable.longNames = new String[1];
    }

    @Test
    public void pickingARoomInTheGridSendsItsCodeAndTheStandInListsItsTables() throws Exception {
        ItemGridScreen rooms = ItemGridScreen.getInstance(new Object[0]);
        Vector entries = new Vector();
        entries.addElement(new ListEntry((byte) CARD_ROOM, (byte) 0, (byte) 0, (byte) 1));
        entries.addElement(new ListEntry((byte) 9, (byte) 0, (byte) 0, (byte) 0));
        rooms.setItems(new Object[]{entries});
        rooms.onShow(new Object[0]);

        // Rows: header 0, room 9, header 1, room 3; moving onto a header skips to the room after it.
        rooms.selectIndex(new Object[]{new Integer(2), Boolean.FALSE});
        rooms.showItem(new Object[]{new Integer(1), new Integer(-1)});

        DataInputStream pick = standIn.received(60, 0);
        pick.readShort();
        assertEquals(CARD_ROOM, pick.readByte());
        assertEquals(0, pick.available());
        Vector tables = tables(reply(48, CARD_ROOM));
        assertFalse(((Settings3) tables.elementAt(0)).enabled);
        assertTrue(((Settings3) tables.elementAt(1)).enabled);
    }

    @Test
    public void aLockedTableRefusesAWrongPasswordAndQuickJoinSeatsThePlayer() throws Exception {
        CardGridScreen grid = enterRoom(CARD_ROOM);
        grid.selectIndex(new Object[]{new Integer(1), Boolean.FALSE});
        grid.showItem(new Object[]{new Integer(1), new Integer(-1)});
        assertSame(GameCanvas.hudScreen, GameCanvas.overlayScreen);
        // Typing into this password prompt stops at TextInput's hidden mask character; the prompt is confirmed empty.
        ((ActionItem) GameCanvas.hudScreen.downItem).execute(new Object[0]);

        DataInputStream join = standIn.received(20, 0);
        join.readShort();
        assertEquals(CARD_ROOM, join.readByte());
        assertEquals(2, join.readByte());
        assertEquals("", join.readUTF());
        DataInputStream refused = reply(20, CARD_ROOM).getDataReader(new Object[0]);
        refused.readShort();
        assertEquals(1, refused.readByte());

        grid.handleSecondaryAction(new Object[]{new Integer(1), new Integer(-1)});
        DataInputStream quick = standIn.received(51, 0);
        quick.readShort();
        assertEquals(CARD_ROOM, quick.readByte());
        Vector seats = seats(reply(20, CARD_ROOM));
        boolean seated = false;
        for (int i = 0; i < seats.size(); i++) {
            seated |= ((Slot) seats.elementAt(i)).id == DebugToDeath.player.id;
        }
        assertTrue(seated);
    }

    @Test
    public void creatingATableSendsItsSeatsAndPasswordAndMakesThePlayerItsHost() throws Exception {
        CardGridScreen grid = enterRoom(CARD_ROOM);
        grid.showItem(new Object[]{new Integer(4), new Integer(-1)});
        type("3");
        ((ActionItem) GameCanvas.hudScreen.downItem).execute(new Object[0]);
        type("77");
        ((ActionItem) GameCanvas.hudScreen.downItem).execute(new Object[0]);

        DataInputStream create = standIn.received(100, 0);
        create.readShort();
        assertEquals(CARD_ROOM, create.readByte());
        assertEquals(3, create.readByte());
        assertEquals("77", create.readUTF());
        Vector seats = seats(reply(20, CARD_ROOM));
        assertEquals(3, seats.size());
        assertEquals(DebugToDeath.player.id, GameScreen2.focusId);
    }

    @Test
    public void theHostsStakeWithinTheMoneyIsSentAndAboveItIsRefused() throws Exception {
        hostTable(CARD_ROOM, CardHandScreen.getInstance(new Object[0]), 4);
        MainScreen.gameOver = true;
        DebugToDeath.player.limits[3] = 40;
        GameScreen2 table = CardHandScreen.getInstance(new Object[0]);

        GameCanvas.hudScreen.showMessage(new Object[]{"", new Integer(100), new Integer(1)});
        type("30");
        table.showItem(new Object[]{new Integer(100), new Integer(-1)});
        DataInputStream stake = standIn.received(57, 0);
        stake.readShort();
        assertEquals(30, stake.readInt());
        DataInputStream accepted = reply(57, CARD_ROOM).getDataReader(new Object[0]);
        accepted.readShort();
        assertEquals(0, accepted.readByte());
        assertEquals(30, accepted.readInt());

        standIn.forget();
        GameCanvas.hudScreen.showMessage(new Object[]{"", new Integer(100), new Integer(1)});
        type("41");
        table.showItem(new Object[]{new Integer(100), new Integer(-1)});
        assertFalse("a stake above the money is not sent", standIn.receives(57, 300L));
    }

    @Test
    public void theHostKicksAPlayerPickedFromTheTargetList() throws Exception {
        Vector seats = hostTable(CARD_ROOM, CardHandScreen.getInstance(new Object[0]), 4);
        int other = ((Slot) seats.elementAt(0)).id;
        GameScreen2 table = CardHandScreen.getInstance(new Object[0]);

        table.handleAction(new Object[]{new Integer(2), new Integer(-1)});
        table.handleAction(new Object[]{new Integer(14), new Integer(0)});

        DataInputStream kick = standIn.received(55, 0);
        kick.readShort();
        assertEquals(other, kick.readInt());
        Vector left = seats(reply(20, CARD_ROOM));
        assertEquals(-1, ((Slot) left.elementAt(0)).id);
    }

    @Test
    public void aDealtHandIsPlayedThroughTheCardDispatcher() throws Exception {
        CardHandScreen cards = CardHandScreen.getInstance(new Object[0]);
        joinTable(CARD_ROOM, cards);
        PacketDispatcher2.setup(new Object[0]);
        // The combination names are hidden texts: their slots stay empty.
        Strings.cardMessages = new String[8];

        cards.showItem(new Object[]{new Integer(5), new Integer(-1)});
        DataInputStream ready = standIn.received(59, 0);
        ready.readShort();
        assertEquals(1, ready.readByte());
        standIn.received(53, 0);
        Vector hand = hand(cards);
        waitFor(cards, DebugToDeath.player.id);
        assertTrue(hand.size() >= 12);

        Field onTable = CardHandScreen.class.getDeclaredField("targetKind");
        onTable.setAccessible(true);
        int wanted = ((Byte) onTable.get(cards)).byteValue() == -1 ? 0 : hand.size() - 1;
        do {
            GameCanvas.pressedKeys[6] = true;
            cards.update(new Object[0]);
        } while (cards.count != wanted);
        byte card = ((Tweener) hand.elementAt(wanted)).cell;
        GameCanvas.pressedKeys[2] = true;
        cards.update(new Object[0]);
        int before = hand.size();
        cards.showItem(new Object[]{new Integer(4), new Integer(-1)});

        DataInputStream play = standIn.received(21, 0);
        play.readShort();
        assertEquals(1, play.readByte());
        assertEquals(card, play.readByte());
        long end = System.currentTimeMillis() + 5000L;
        while (hand.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(before - 1, hand.size());
    }

    @Test
    public void theSolversMoveOnTheDealtBoardIsASwapTheStandInAccepts() throws Exception {
        GemBoard board = GemBoard.getInstance(new Object[0]);
        GameScreen2.slotCount = 2;
        hostTable(GEM_ROOM, board, 2);
        board.showItem(new Object[]{new Integer(2), new Integer(-1)});
        standIn.received(52, 0);
        DataInputStream dealt = reply(20, GEM_ROOM).getDataReader(new Object[0]);
        dealt.readShort();
        int mover = dealt.readInt();
        int seconds = dealt.readByte();
        byte[][] rows = new byte[8][8];
        Unit[][] units = new Unit[8][8];
        for (int r = 0; r < 8; r++) {
            dealt.readFully(rows[r]);
            for (int c = 0; c < 8; c++) {
                units[r][c] = new Unit(c, r, rows[r][c]);
            }
        }
        assertEquals(DebugToDeath.player.id, mover);
        // The gems' cell size is a hidden constant on screens up to 250 pixels high.
        GameCanvas.screenHeight = 300;
        board.startLevel(new Object[]{new Integer(mover), new Integer(seconds), rows});
        for (int i = 0; i < 80; i++) {
            board.onHide(new Object[0]);
        }

        assertTrue(BoardSolver.solve(new Object[]{units}));
        for (int i = 0; i < 80 && !standIn.receives(21, 0L); i++) {
            board.onHide(new Object[0]);
        }

        DataInputStream swap = standIn.received(21, 0);
        swap.readShort();
        int from = swap.readByte();
        int to = swap.readByte();
        DataInputStream judged = reply(21, GEM_ROOM).getDataReader(new Object[0]);
        judged.readShort();
        assertEquals(mover, judged.readInt());
        assertEquals(from, judged.readByte());
        assertEquals(to, judged.readByte());
        assertTrue("the solver's swap makes a line on the stand-in's board", judged.readBoolean());
    }

    @Test
    public void theSolverSwapsTheOnlyPairThatMakesALineAndTheBoardSendsIt() throws Exception {
        EmulatorSupport.holdPackets();
        byte[][] rows = new byte[8][8];
        Unit[][] units = new Unit[8][8];
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                rows[r][c] = (byte) (10 + r * 8 + c);
                units[r][c] = new Unit(c, r, rows[r][c]);
            }
        }
        assertFalse(BoardSolver.solve(new Object[]{units}));
        rows[0][0] = rows[0][1] = rows[1][2] = 1;
        units[0][0].type = units[0][1].type = units[1][2].type = 1;
        GameScreen2.slots = new Vector();
        for (int i = 0; i < 2; i++) {
            Slot empty = new Slot();
            empty.id = -1;
            GameScreen2.slots.addElement(empty);
        }
        GameScreen2.slotCount = 2;
        GameCanvas.screenHeight = 300;
        GemBoard board = GemBoard.getInstance(new Object[0]);
        board.startLevel(new Object[]{new Integer(DebugToDeath.player.id), new Integer(30), rows});
        for (int i = 0; i < 80; i++) {
            board.onHide(new Object[0]);
        }
        // The board's own "any move left" check reads hidden offset tables and reports none: that report is dropped.
        Manager2.getInstance(new Object[0]).sender.clear(new Object[0]);

        assertTrue(BoardSolver.solve(new Object[]{units}));
        assertEquals(1, units[0][0].type);
        assertEquals(1, units[1][2].type);
        for (int i = 0; i < 80; i++) {
            board.onHide(new Object[0]);
        }

        DataInputStream swap = EmulatorSupport.sent(21);
        swap.readShort();
        assertEquals(2, swap.readByte());
        assertEquals(10, swap.readByte());
    }

    @Test
    public void stakesAreSentAndTheStandInsDiceSettleThem() throws Exception {
        PuzzleScreen dice = (PuzzleScreen) PuzzleScreen.getInstance(new Object[0]);
        Vector seats = joinTable(DICE_ROOM, dice);
        int seat = GameScreen2.indexOfSlot(new Object[]{new Integer(DebugToDeath.player.id)});
        PacketDispatcher3.instance = new PacketDispatcher3();
        Config4.getInstance(new Object[0]).dispatcher = PacketDispatcher3.instance;

        dice.showItem(new Object[]{new Integer(5), new Integer(-1)});
        standIn.received(59, 0);
        waitUntil(new Condition() {
            public boolean holds() {
                return GameScreen2.active;
            }
        });
        dice.showItem(new Object[]{new Integer(4), new Integer(-1)});
        dice.showItem(new Object[]{new Integer(4), new Integer(-1)});
        dice.showItem(new Object[]{new Integer(9), new Integer(-1)});

        DataInputStream stakes = standIn.received(65, 0);
        stakes.readShort();
        assertEquals(6, stakes.readByte());
        assertEquals(0, stakes.readByte());
        assertEquals(2, stakes.readInt());
        final PuzzleScreen screen = dice;
        final int mine = seat;
        waitUntil(new Condition() {
            public boolean holds() {
                return screen.slotLevels[mine][0] == 2;
            }
        });
        final Slot me = (Slot) seats.elementAt(seat);
        final int score = me.getScore(new Object[0]);
        dice.showItem(new Object[]{new Integer(7), new Integer(-1)});
        standIn.received(63, 0);
        waitUntil(new Condition() {
            public boolean holds() {
                return me.getScore(new Object[0]) != score;
            }
        });

        Field rolled = PuzzleScreen.class.getDeclaredField("savedLevels");
        rolled.setAccessible(true);
        byte[] faces = (byte[]) rolled.get(dice);
        int hits = (faces[0] == 0 ? 1 : 0) + (faces[1] == 0 ? 1 : 0) + (faces[2] == 0 ? 1 : 0);
        assertEquals(hits > 0 ? 2 * hits : -2, me.getScore(new Object[0]) - score);
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000L;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertTrue(condition.holds());
    }

    private static void waitFor(final CardHandScreen cards, final int player) throws InterruptedException {
        waitUntil(new Condition() {
            public boolean holds() {
                return cards.selected == player && hand(cards) != null;
            }
        });
    }

    private static Vector hand(CardHandScreen cards) {
        try {
            Field hand = CardHandScreen.class.getDeclaredField("hand");
            hand.setAccessible(true);
            return (Vector) hand.get(cards);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Enters a room as the room grid does and shows its tables in the table grid, as the missing lobby reader would. */
    private static CardGridScreen enterRoom(int room) throws Exception {
        Session2.getInstance(new Object[0]).useItem(new Object[]{new Integer(room)});
        Vector tables = tables(reply(48, room));
        CardGridScreen grid = CardGridScreen.getInstance(new Object[0]);
        grid.setItems(new Object[]{tables});
        grid.pageIndex = (byte) room;
        grid.onHide(new Object[0]);
        return grid;
    }

    /** Creates a table of the given seats from the table grid; the player hosts it; seat 0 is the stand-in's player. */
    private static Vector hostTable(int room, GameScreen2 screen, int seats) throws Exception {
        CardGridScreen grid = enterRoom(room);
        grid.showItem(new Object[]{new Integer(4), new Integer(-1)});
        type("" + seats);
        ((ActionItem) GameCanvas.hudScreen.downItem).execute(new Object[0]);
        ((ActionItem) GameCanvas.hudScreen.downItem).execute(new Object[0]);
        return sit(screen, reply(20, room));
    }

    /** Quick-joins the room's first open table, whose host is the stand-in's player. */
    private static Vector joinTable(int room, GameScreen2 screen) throws Exception {
        CardGridScreen grid = enterRoom(room);
        grid.handleSecondaryAction(new Object[]{new Integer(1), new Integer(-1)});
        return sit(screen, reply(20, room));
    }

    private static Vector sit(GameScreen2 screen, PacketBuffer state) throws Exception {
        DataInputStream in = state.getDataReader(new Object[0]);
        int room = in.readByte();
        int table = in.readByte();
        in.readByte();
        DebugToDeath.player.id = in.readInt();
        int host = in.readInt();
        int stake = in.readInt();
        Vector seats = readSeats(in);
        GameScreen2.slotCount = seats.size();
        screen.loadImages(new Object[]{new Integer(room), new Integer(table), new Integer(host), new Integer(stake), seats});
        screen.onShow(new Object[0]);
        return seats;
    }

    /** The table state the stand-in sends (20): the seats as the table screen's slots. */
    private static Vector seats(PacketBuffer state) throws Exception {
        DataInputStream in = state.getDataReader(new Object[0]);
        in.readShort();
        assertEquals(0, in.readByte());
        DebugToDeath.player.id = in.readInt();
        GameScreen2.focusId = in.readInt();
        in.readInt();
        return readSeats(in);
    }

    private static Vector readSeats(DataInputStream in) throws Exception {
        int count = in.readByte();
        Vector seats = new Vector();
        for (int i = 0; i < count; i++) {
            Slot seat = new Slot();
            seat.id = in.readInt();
            seat.name = seat.label = seat.title = in.readUTF();
            seat.friendly = in.readBoolean();
            seat.hp = seat.maxHp = in.readShort();
            seat.mana = seat.maxMana = in.readShort();
            seats.addElement(seat);
        }
        return seats;
    }

    /** The room's table list the stand-in sends (48): number, seats, players, locked, playing per table. */
    private static Vector tables(PacketBuffer list) throws Exception {
        DataInputStream in = list.getDataReader(new Object[0]);
        in.readShort();
        int count = in.readByte();
        Vector tables = new Vector();
        for (int i = 0; i < count; i++) {
            Settings3 table = new Settings3();
            table.typeCode = in.readByte();
            table.flags = in.readByte();
            table.count = in.readByte();
            table.enabled = table.visible = in.readBoolean();
            in.readBoolean();
            table.name = "";
            tables.addElement(table);
        }
        return tables;
    }

    /** The first reply of this type for this room that reached the root dispatcher while no mode handler was installed. */
    private static PacketBuffer reply(int type, int room) throws Exception {
        long end = System.currentTimeMillis() + 10000L;
        while (System.currentTimeMillis() < end) {
            Vector waiting = Config4.getInstance(new Object[0]).pending;
            if (waiting != null) {
                synchronized (waiting) {
                    for (int i = 0; i < waiting.size(); i++) {
                        PacketBuffer packet = (PacketBuffer) waiting.elementAt(i);
                        if (packet.typeId == type && roomOf(packet) == room) {
                            waiting.removeElementAt(i);
                            return packet;
                        }
                    }
                }
            }
            Thread.sleep(20L);
        }
        throw new AssertionError("no reply " + type + " from the stand-in");
    }

    /** The room number every room packet starts with, read without consuming it. */
    private static int roomOf(PacketBuffer packet) throws Exception {
        DataInputStream in = packet.getDataReader(new Object[0]);
        if (in.available() == 0) {
            return -1;
        }
        in.mark(1);
        int room = in.readByte();
        in.reset();
        return room;
    }

    /** Types into the open text prompt's field. */
    private static void type(String text) throws Exception {
        Field panel = MessageScreen.class.getDeclaredField("panel");
        panel.setAccessible(true);
        ((TextInput) panel.get(GameCanvas.hudScreen)).setText(new Object[]{text});
    }
}
