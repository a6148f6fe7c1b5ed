/*
 * StandInServer: a plain stand-in for the game server of the DebugToDeath MIDlet client, for local runs and
 * tests only. It is not the product's server and knows nothing of it beyond what the client's own code reads
 * and writes. It listens on 127.0.0.1 only (port from the first argument, default 19128) and speaks the
 * client's framing: [type:int8][len:uint16][payload]. The client opens with type -27 (empty); the answer
 * -27 carries a key (N, k0..kN-1); the client chains it (key[i+1] ^= key[i]) and from then on every byte in
 * both directions is XORed with the chained key, with separate read and write positions.
 *
 * It keeps only the state its answers need (accounts, and per session the player's name, mode, position,
 * money, items, farm (plots, animals, tools, storage, packages), house and card room) and computes its answers from what the client sent:
 *   -27 key; -99 echoed; -2 login, -25 registration, -12 guest -> -2 login reply (0 + name | 1 + reason);
 *   -1 event 3 (the hub's enter) -> -1 the avatar record; -1 event 8 (leaving the farm) -> 67; -11 -> manifest; -14/-15/-16/-37/-40/-41 -> picture (a PNG built here), tiles, objects, dialogs,
 *   waypoints, areas; 50 -> entering a region (25 = farm: 51 asset manifest; else 51 the avatar record);
 *   -35 avatar saved (-35: 0); -59/-81 player list (-59); -55 report -> 77 notice; world 54 moves (51 to the others);
 *   farm 54/55/56/60/61 (another's farm: 69 vote question)/62 buy/63 sell/64 plant/65 tool/66 harvest/70 vote/71/73/74 animals/
 *   80/84/86/93 ask-then-pay/91/92 packages/75 (exchange money <-> premium); top-up: -91 options at login, -91/-56/-76 -> 77 "not paid"; world chat 55; house -65/-69/-70/-67/-73/-43/-46/-74/-71/-66/-75/-80;
 *   wheel -64; race 2/5/8/9 (startRace/runRace push 1 and 10); card rooms, tables
 *   and their three games (13 cards, match-3, dice): see Session.handleRoom.
 * A second connection that speaks the add-on layer's channel gets its keepalive and ping echoed.
 *
 * Build and run with plain Java:  javac -d /tmp/standin stubs/server/StandInServer.java
 *                                 java -cp /tmp/standin StandInServer 19128
 * (or, with Java 11 or newer: java stubs/server/StandInServer.java 19128)
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    public static final int DEFAULT_PORT = 19128;

    /** Data versions announced in the -11 manifest; blobs are built from these tables. */
    private static final int DATA_VERSION = 1;
    private static final int[] PICTURE_IDS = {0, 1};
    private static final int FARM_MODE = 25;
    /** The -1 event the hub sends when a level is chosen. */
    private static final int ENTER_EVENT = 3;
    /** The -1 event the farm's exit entry sends. */
    private static final int LEAVE_FARM_EVENT = 8;
    /** Avatar parts (objects with their own 15 frames) of the three part sheets the avatar editor offers. */
    private static final int[] AVATAR_PART_SHEETS = {10, 20, 50};
    private static final int RACE_RUNNERS = 6;
    /** The world map's places (map areas); choosing place 0 sends travel event 11, places 1-6 event 9, place 7 event 10. */
    private static final int MAP_PLACES = 8;
    private static final int RACE_EVERY = 300;
    private static final int RACE_WATCH = 5;
    /**
     * Outfit parts (weight 1, any team) of the five groups the race dresses its runners from, and of group 70, the
     * object an avatar holds out over water (the fishing line's rod).
     */
    private static final int[] RACE_OUTFIT_GROUPS = {10, 20, 30, 40, 50, 70};
    private static final int START_MONEY = 100;
    /** The farm: plots at the start and at most, and the ids and prices of its one seed, animal, tool and package. */
    private static final int FARM_PLOTS = 6;
    private static final int MAX_PLOTS = 9;
    private static final int FARM_SEED = 1;
    private static final int FARM_ANIMAL = 60;
    private static final int FARM_TOOL = 111;
    /** The tool's kind (2: it waters a plot) and the seed's growing time in minutes (its hours x 60, as the client counts). */
    private static final int TOOL_KIND = 2;
    private static final int GROW_MINUTES = 60;
    private static final int FARM_PACKAGE = 1;
    private static final int SEED_PRICE = 5;
    private static final int SEED_SELL_PRICE = 2;
    private static final int TOOL_PRICE = 3;
    private static final int ANIMAL_PRICE = 40;
    private static final int HARVEST_YIELD = 2;
    private static final int FEE = 10;
    private static final int PACKAGE_MINUTES = 1;
    /** House: the tileset version, its floor tiles (0..FLOOR_LIMIT-1; 2 wall, 3 door), and the default 6 x 5 room. */
    private static final int TILESET_VERSION = 1;
    private static final int FLOOR_LIMIT = 2;
    private static final int HOUSE_WIDTH = 6;
    private static final byte[] HOUSE_CELLS = {2, 2, 2, 2, 2, 2, 0, 1, 0, 1, 0, 1, 1, 0, 1, 0, 1, 0, 0, 1, 0, 1, 0, 1,
            0, 0, 3, 3, 0, 0};
    /** Paint prices of the four house tiles (first, second; -1 = not for sale). */
    private static final int[][] TILE_PRICES = {{5, -1}, {5, 1}, {8, -1}, {-1, -1}};

    private final int requestedPort;
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private volatile boolean running;
    private final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Session> sessions = Collections.synchronizedList(new ArrayList<Session>());
    /** The second channel's name table (name to player id). */
    private final Map<String, Integer> entries = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    private final List<Received> received = new ArrayList<Received>();
    private int guestCounter;
    /** Each account's avatar body type (0 = none made yet) and friends (player ids), kept across logins. */
    private final Map<String, Integer> bodies = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, List<Integer>> friends = Collections.synchronizedMap(new HashMap<String, List<Integer>>());
    /** The stand-in's own players, in every region of the world: ids and names. */
    private static final int[] BOT_IDS = {1001, 1002};
    private static final String[] BOT_NAMES = {"stand-in ann", "stand-in bob"};
    private static final int[] BOT_BODIES = {2, 1};
    private int[] raceBoosts = new int[RACE_RUNNERS];

    /** Card-room tables by room number (see Session.handleRoom). */
    private final Map<Integer, List<Table>> rooms = new HashMap<Integer, List<Table>>();
    private final Random dealer = new Random();
    private int nextPlayerId = 100;
    private static final int TURN_SECONDS = 20;
    private static final int FIGHTER_HP = 100;
    private static final int FIGHTER_MANA = 50;
    /** How long a stand-in host waits, once the others at its table are ready, before it starts the game. */
    private static final long HOST_WAIT_MILLIS = 3000L;
    private static final int[] GAME_SEATS = {4, 2, 5};
    /** The hub's left soft key asks for place 1 (-61 int 1): the game lobby. Its rooms: two of each game. */
    private static final int LOBBY_PLACE = 1;
    private static final int[] LOBBY_ROOMS = {3, 6, 4, 7, 5, 8};
    /** The lobby's back key (-92 byte 9) returns to the world. */
    private static final int WORLD_EVENT = 9;
    /** The seats of the table the player sits at (the answer to 20 join, 51 quick join and 100 create). */
    private static final int SEATS = 46;

    private List<Table> roomTables(int room) {
        synchronized (rooms) {
            List<Table> list = rooms.get(room);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Table>());
                rooms.put(room, list);
                newTable(room, 0, "");
                newTable(room, 0, "0000");
            }
            return list;
        }
    }

    private Table findTable(int room, int number) {
        List<Table> list = roomTables(room);
        synchronized (list) {
            for (Table t : list) {
                if (t.number == number) {
                    return t;
                }
            }
        }
        return null;
    }

    private synchronized int newPlayerId() {
        return nextPlayerId++;
    }

    private Table newTable(int room, int seats, String password) {
        List<Table> list;
        synchronized (rooms) {
            list = rooms.get(room);
            if (list == null) {
                list = roomTables(room);
            }
        }
        int kind = ((room % 3) + 3) % 3;
        int max = GAME_SEATS[kind];
        Table t = new Table(room, list.size() + 1, kind, seats < 2 || seats > max ? max : seats, password);
        t.ids[0] = 1000 * (room & 0x7f) + t.number;
        t.names[0] = "stand-in";
        t.ready[0] = true;
        t.money[0] = START_MONEY;
        t.host = t.ids[0];
        list.add(t);
        return t;
    }

    /** One table: seats hold a client session, a stand-in player (id set, no session) or nobody (id -1). */
    private final class Table {
        final int room;
        final int number;
        final int kind;
        final String password;
        final int[] ids;
        final Session[] sessions;
        final String[] names;
        final boolean[] ready;
        final int[] money;
        int host = -1;
        int stake = 1;
        boolean playing;
        int turn;
        List<List<Integer>> hands;
        byte[] lastPlay;
        int lastSeat = -1;
        byte[] board;
        int[][] stakes;
        boolean[] done;

        Table(int room, int number, int kind, int seats, String password) {
            this.room = room;
            this.number = number;
            this.kind = kind;
            this.password = password == null ? "" : password;
            ids = new int[seats];
            java.util.Arrays.fill(ids, -1);
            sessions = new Session[seats];
            names = new String[seats];
            ready = new boolean[seats];
            money = new int[seats];
        }

        int seatOf(int id) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == id && id != -1) {
                    return i;
                }
            }
            return -1;
        }

        int freeSeat() {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == -1) {
                    return i;
                }
            }
            return -1;
        }

        int players() {
            int n = 0;
            for (int id : ids) {
                n += id == -1 ? 0 : 1;
            }
            return n;
        }

        void free(int seat) {
            if (seat < 0) {
                return;
            }
            int id = ids[seat];
            ids[seat] = -1;
            sessions[seat] = null;
            ready[seat] = false;
            if (id == host) {
                host = -1;
                for (int i = 0; i < ids.length && host == -1; i++) {
                    host = ids[i];
                }
            }
        }

        boolean allReady() {
            int others = 0;
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != -1 && ids[i] != host) {
                    if (!ready[i]) {
                        return false;
                    }
                    others++;
                }
            }
            return others > 0;
        }

        int lowestMoney() {
            int low = Integer.MAX_VALUE;
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != -1) {
                    low = Math.min(low, sessions[i] != null ? sessions[i].money : money[i]);
                }
            }
            return low;
        }

        /** A player whose link broke is skipped: the sender's own session must not end for it. */
        void toOne(Session s, int type, byte[] body) throws IOException {
            try {
                s.send(type, new Out().b(room).b(number).raw(body).get());
            } catch (SocketException e) {
            }
        }

        void toAll(int type, byte[] body) throws IOException {
            for (Session s : sessions) {
                if (s != null) {
                    toOne(s, type, body);
                }
            }
        }

        void sendState() throws IOException {
            for (Session s : sessions) {
                if (s != null) {
                    Out o = new Out().b(0).i(s.playerId).i(host).i(stake).b(ids.length);
                    for (int i = 0; i < ids.length; i++) {
                        o.i(ids[i]).u(ids[i] == -1 || names[i] == null ? "" : names[i]).z(ready[i]).s(FIGHTER_HP).s(FIGHTER_MANA);
                    }
                    toOne(s, SEATS, o.get());
                }
            }
        }

        int nextSeat(int seat) {
            for (int i = 1; i <= ids.length; i++) {
                int next = (seat + i) % ids.length;
                if (ids[next] != -1) {
                    return next;
                }
            }
            return seat;
        }

        /** A stand-in host starts a while after the others are ready, as a host would: an un-ready in between keeps the table waiting. */
        void startAfter(final long millis) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(millis);
                        if (allReady()) {
                            start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "standin-host").start();
        }

        void start() throws IOException {
            if (playing) {
                return;
            }
            playing = true;
            if (kind == 0) {
                deal();
            } else if (kind == 1) {
                gemStart();
            } else {
                diceStart();
            }
        }

        /** 13-card game: 20 (turn seconds, his 13 cards, id of the player who starts: the one with the lowest card). */
        void deal() throws IOException {
            List<Integer> deck = new ArrayList<Integer>();
            for (int i = 0; i < 52; i++) {
                deck.add(i);
            }
            Collections.shuffle(deck, dealer);
            hands = new ArrayList<List<Integer>>();
            int starter = -1;
            int lowest = 99;
            for (int i = 0; i < ids.length; i++) {
                List<Integer> hand = new ArrayList<Integer>();
                if (ids[i] != -1) {
                    hand.addAll(deck.subList(0, 13));
                    deck.subList(0, 13).clear();
                    Collections.sort(hand);
                    if (hand.get(0) < lowest) {
                        lowest = hand.get(0);
                        starter = i;
                    }
                }
                hands.add(hand);
            }
            turn = starter;
            lastPlay = null;
            lastSeat = -1;
            for (int i = 0; i < ids.length; i++) {
                if (sessions[i] != null) {
                    Out o = new Out().b(TURN_SECONDS);
                    for (int card : hands.get(i)) {
                        o.b(card);
                    }
                    toOne(sessions[i], 20, o.i(ids[turn]).get());
                }
            }
            botsPlay();
        }

        /** 21 (n, cards) plays, 50 passes, 53 acknowledges the deal. */
        void cardMove(int type, int seat, DataInputStream p) throws IOException {
            if (type == 21 && seat == turn) {
                byte[] cards = new byte[p.readByte()];
                p.readFully(cards);
                play(seat, cards);
                botsPlay();
            } else if (type == 50 && seat == turn) {
                pass(seat);
                botsPlay();
            }
        }

        /** 21 to all: player id, n, cards, next player id; an empty hand ends the round. */
        void play(int seat, byte[] cards) throws IOException {
            for (byte card : cards) {
                hands.get(seat).remove(Integer.valueOf(card));
            }
            lastPlay = cards;
            lastSeat = seat;
            turn = nextSeat(seat);
            toAll(21, new Out().i(ids[seat]).b(cards.length).raw(cards).i(ids[turn]).get());
            if (hands.get(seat).isEmpty()) {
                endRound(seat);
            }
        }

        /** 49 to all: player id, next player id, and whether the table is cleared (everyone else passed). */
        void pass(int seat) throws IOException {
            turn = nextSeat(seat);
            boolean cleared = turn == lastSeat;
            if (cleared) {
                lastPlay = null;
            }
            toAll(49, new Out().i(ids[seat]).i(ids[turn]).z(cleared).get());
        }

        void botsPlay() throws IOException {
            for (int guard = 0; playing && sessions[turn] == null && guard < 64; guard++) {
                List<Integer> hand = hands.get(turn);
                int pick = -1;
                for (int card : hand) {
                    if (lastPlay == null || lastSeat == turn || (lastPlay.length == 1 && card > lastPlay[0])) {
                        pick = card;
                        break;
                    }
                }
                if (pick == -1) {
                    pass(turn);
                } else {
                    play(turn, new byte[]{(byte) pick});
                }
            }
        }

        /** 50 to all ends the round; 51 per player: id, round, score change, balance change (stake per loser). */
        void endRound(int winner) throws IOException {
            playing = false;
            toAll(50, new byte[0]);
            int losers = players() - 1;
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != -1) {
                    int change = i == winner ? stake * losers : -stake;
                    money[i] += change;
                    if (sessions[i] != null) {
                        sessions[i].money += change;
                        ready[i] = false;
                    }
                    toAll(51, new Out().i(ids[i]).b(0).i(i == winner ? 1 : 0).i(change).get());
                }
            }
        }

        /** Match-3: 20 (id of the player to move, turn seconds, 64 gem types, no line of three). */
        void gemStart() throws IOException {
            board = new byte[64];
            for (int i = 0; i < 64; i++) {
                do {
                    board[i] = (byte) dealer.nextInt(6);
                } while (lineAt(board, i));
            }
            turn = seatOf(host);
            toAll(20, new Out().i(ids[turn]).b(TURN_SECONDS).raw(board).get());
            gemBots();
        }

        /** A stand-in player's turn: it swaps the first pair that makes a line; 37 to all as for a client's move. */
        void gemBots() throws IOException {
            for (int guard = 0; playing && sessions[turn] == null && guard < 8; guard++) {
                int seat = turn;
                int combo = 0;
                for (int i = 0; i < 64 && combo == 0; i++) {
                    for (int to : new int[]{i + 1, i + 8}) {
                        if (combo == 0 && to < 64 && (to == i + 8 || to / 8 == i / 8)) {
                            swap(board, i, to);
                            if (lineAt(board, i) || lineAt(board, to)) {
                                while (clearLines(board)) {
                                    combo++;
                                }
                            } else {
                                swap(board, i, to);
                            }
                        }
                    }
                }
                turn = nextSeat(seat);
                toAll(37, new Out().i(ids[seat]).b(combo).raw(board).i(ids[turn]).get());
            }
        }

        /**
         * 21 (from, to) swaps: 21 to all (id, from, to, valid); 37 (the client's matches): 37 to all (id, combo, the
         * board after its lines fell and were refilled, next id); 49 gives up the turn (49: id, next id, board); a
         * stand-in player moves at its turn (gemBots); 62 (no moves): a new board
         * (20 again) only when the board really has none.
         */
        void gemMove(int type, int seat, DataInputStream p) throws IOException {
            if (type == 21 && seat == turn) {
                int from = p.readByte();
                int to = p.readByte();
                boolean adjacent = from >= 0 && to >= 0 && from < 64 && to < 64
                        && (Math.abs(from - to) == 8 || (Math.abs(from - to) == 1 && from / 8 == to / 8));
                boolean valid = false;
                if (adjacent) {
                    swap(board, from, to);
                    valid = lineAt(board, from) || lineAt(board, to);
                    if (!valid) {
                        swap(board, from, to);
                    }
                }
                toAll(21, new Out().i(ids[seat]).b(from).b(to).z(valid).get());
            } else if (type == 37 && seat == turn) {
                int combo = 0;
                while (clearLines(board)) {
                    combo++;
                }
                turn = nextSeat(seat);
                toAll(37, new Out().i(ids[seat]).b(combo).raw(board).i(ids[turn]).get());
                gemBots();
            } else if (type == 49 && seat == turn) {
                turn = nextSeat(seat);
                toAll(49, new Out().i(ids[seat]).i(ids[turn]).raw(board).get());
                gemBots();
            } else if (type == 62 && !anyMove(board)) {
                gemStart();
            }
        }

        /** Whether one swap of two neighbours makes a line of three (a "no moves" report is checked with it). */
        boolean anyMove(byte[] b) {
            for (int i = 0; i < 64; i++) {
                for (int to : new int[]{i + 1, i + 8}) {
                    if (to < 64 && (to == i + 8 || to / 8 == i / 8)) {
                        swap(b, i, to);
                        boolean line = lineAt(b, i) || lineAt(b, to);
                        swap(b, i, to);
                        if (line) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        void swap(byte[] b, int i, int j) {
            byte v = b[i];
            b[i] = b[j];
            b[j] = v;
        }

        boolean lineAt(byte[] b, int i) {
            int row = i / 8;
            int col = i % 8;
            int h = 1;
            for (int c = col - 1; c >= 0 && b[row * 8 + c] == b[i]; c--) {
                h++;
            }
            for (int c = col + 1; c < 8 && b[row * 8 + c] == b[i]; c++) {
                h++;
            }
            int v = 1;
            for (int r = row - 1; r >= 0 && b[r * 8 + col] == b[i]; r--) {
                v++;
            }
            for (int r = row + 1; r < 8 && b[r * 8 + col] == b[i]; r++) {
                v++;
            }
            return b[i] >= 0 && (h >= 3 || v >= 3);
        }

        /** Removes every line of three or more, lets the gems above fall and fills the top with new ones. */
        boolean clearLines(byte[] b) {
            boolean[] gone = new boolean[64];
            boolean any = false;
            for (int i = 0; i < 64; i++) {
                if (lineAt(b, i)) {
                    gone[i] = true;
                    any = true;
                }
            }
            for (int col = 0; col < 8 && any; col++) {
                int write = 7;
                for (int row = 7; row >= 0; row--) {
                    if (!gone[row * 8 + col]) {
                        b[write-- * 8 + col] = b[row * 8 + col];
                    }
                }
                while (write >= 0) {
                    b[write-- * 8 + col] = (byte) dealer.nextInt(6);
                }
            }
            return any;
        }

        /** Dice: 20 (stake seconds); the host is the banker. */
        void diceStart() throws IOException {
            stakes = new int[ids.length][6];
            done = new boolean[ids.length];
            for (int i = 0; i < ids.length; i++) {
                done[i] = sessions[i] == null || ids[i] == host;
            }
            toAll(20, new Out().b(TURN_SECONDS).get());
        }

        /**
         * 65 (n, n x {cell, count}) stakes: 21 to all (seat, 6 stakes) and 100 (seat); 21 (from, to) moves a
         * stake: 65 to all (seat, from, to, stake now on to); 63 finishes: when every player has, 37 (3 dice,
         * rolled here) and 51 (each seat's win, the banker pays or takes it), then 60 (from seat, to seat, amount).
         */
        void diceMove(int type, int seat, DataInputStream p) throws IOException {
            if (ids[seat] == host) {
                return;
            }
            if (type == 65 && !done[seat]) {
                int n = p.readByte();
                for (int i = 0; i < n; i++) {
                    int cell = p.readByte();
                    int count = p.readInt();
                    if (cell >= 0 && cell < 6 && count > 0) {
                        stakes[seat][cell] = Math.min(6, count);
                    }
                }
                Out o = new Out().b(seat);
                for (int c = 0; c < 6; c++) {
                    o.b(stakes[seat][c]);
                }
                toAll(21, o.get());
                toAll(100, new Out().b(seat).get());
            } else if (type == 21) {
                int from = p.readByte();
                int to = p.readByte();
                if (from >= 0 && from < 6 && to >= 0 && to < 6 && from != to && stakes[seat][from] > 0) {
                    stakes[seat][to] += stakes[seat][from];
                    stakes[seat][from] = 0;
                    toAll(65, new Out().b(seat).b(from).b(to).b(stakes[seat][to]).get());
                }
            } else if (type == 63) {
                done[seat] = true;
                for (boolean d : done) {
                    if (!d) {
                        return;
                    }
                }
                roll();
            }
        }

        void roll() throws IOException {
            byte[] dice = {(byte) dealer.nextInt(6), (byte) dealer.nextInt(6), (byte) dealer.nextInt(6)};
            toAll(37, dice);
            int bank = seatOf(host);
            int[] win = new int[ids.length];
            for (int s = 0; s < ids.length; s++) {
                if (ids[s] == -1 || s == bank) {
                    continue;
                }
                for (int c = 0; c < 6; c++) {
                    int hits = (dice[0] == c ? 1 : 0) + (dice[1] == c ? 1 : 0) + (dice[2] == c ? 1 : 0);
                    win[s] += stakes[s][c] == 0 ? 0 : (hits > 0 ? stakes[s][c] * hits : -stakes[s][c]) * stake;
                }
                win[bank] -= win[s];
            }
            Out o = new Out();
            for (int s = 0; s < ids.length; s++) {
                o.i(win[s]);
                money[s] += win[s];
                if (sessions[s] != null) {
                    sessions[s].money += win[s];
                    ready[s] = false;
                }
            }
            toAll(51, o.get());
            for (int s = 0; s < ids.length; s++) {
                if (s != bank && win[s] != 0) {
                    toAll(60, new Out().b(win[s] > 0 ? bank : s).b(win[s] > 0 ? s : bank).i(Math.abs(win[s])).get());
                }
            }
            playing = false;
        }
    }

    /** One packet read from a client, after the XOR was undone. */
    public static final class Received {
        public final int type;
        public final byte[] payload;

        Received(int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    public StandInServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = new StandInServer(port);
        server.start();
        server.raceEvery(RACE_EVERY);
        System.out.println("stand-in game server on 127.0.0.1:" + server.getPort());
        server.acceptThread.join();
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 16, InetAddress.getByName("127.0.0.1"));
        running = true;
        acceptThread = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "standin-accept");
        acceptThread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        synchronized (sessions) {
            for (Session s : sessions) {
                s.close();
            }
        }
    }

    /** Waits until the (skip+1)-th packet of the given type has been read from a client; null on timeout. */
    public Received awaitPacket(int type, int skip, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                int seen = 0;
                for (Received r : received) {
                    if (r.type == type && seen++ == skip) {
                        return r;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** Waits until a packet of the given type has been read from a client; returns it, or null on timeout. */
    public Received awaitPacket(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (Received r : received) {
                    if (r.type == type) {
                        return r;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** Forgets the packets read so far (awaitPacket then waits for new ones). */
    public void clearReceived() {
        synchronized (received) {
            received.clear();
        }
    }

    /** Sends a packet to every game client in the world (key exchange done; not on its farm, at a table or on the second channel). */
    public void push(int type, byte[] payload) throws IOException {
        synchronized (sessions) {
            for (Session s : sessions) {
                if (s.keyed && !s.secondChannel && s.mode != FARM_MODE && s.roomWorld == -1) {
                    s.send(type, payload);
                }
            }
        }
    }

    /** The race event: every player is shown the six runners (1: watching) and may use items on them. */
    public void startRace(int seconds) throws IOException {
        push(1, raceWatch(seconds));
    }

    /**
     * The race event's schedule: every `seconds` seconds the race is pushed to every player, who watches it for
     * RACE_WATCH seconds; then it runs. main() holds one every RACE_EVERY seconds.
     */
    public void raceEvery(final int seconds) {
        Thread race = new Thread(new Runnable() {
            public void run() {
                try {
                    while (running) {
                        Thread.sleep(seconds * 1000L);
                        startRace(RACE_WATCH);
                        runRaceIn(RACE_WATCH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "standin-race");
        race.setDaemon(true);
        race.start();
    }

    private static byte[] raceWatch(int seconds) throws IOException {
        Out o = new Out().b(0);
        for (int slot = 0; slot < RACE_RUNNERS; slot++) {
            o.b(slot).b(0).s(PICTURE_IDS.length + AVATAR_PART_SHEETS.length + slot % RACE_OUTFIT_GROUPS.length).s(slot);
        }
        return o.s(seconds).get();
    }

    private void runRaceIn(int seconds) throws Exception {
        Thread.sleep(seconds * 1000L);
        runRace();
    }

    /**
     * The race runs (1: the watched runners' steps, run automatically) and ends (10: the result): each runner moves
     * 2 + slot mod 3 per tick in two steps of 20 ticks, plus 1 per item used on it; the winner got farthest.
     */
    public void runRace() throws IOException {
        Out o = new Out().b(1).z(true);
        int winner = 0;
        int best = -1;
        for (int slot = 0; slot < RACE_RUNNERS; slot++) {
            int speed = 2 + slot % 3 + raceBoosts[slot];
            o.b(2).s(20).s(speed).s(20).s(speed);
            if (speed > best) {
                best = speed;
                winner = slot;
            }
        }
        push(1, o.s(0).s(0).get());
        push(10, new Out().b(0).u("").b(winner).i(10 * best).i(raceBoosts[winner]).i(1).i(RACE_RUNNERS - winner).get());
        raceBoosts = new int[RACE_RUNNERS];
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                final Session session = new Session(socket);
                sessions.add(session);
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        session.run();
                    }
                }, "standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** A player's name and id in the second channel's name table; every second channel gets the new table. */
    private void addEntry(String entryName, int id) throws IOException {
        entries.put(entryName, id);
        synchronized (sessions) {
            for (Session session : sessions) {
                if (session.secondChannel) {
                    session.sendEntries();
                }
            }
        }
    }

    private void record(int type, byte[] payload) {
        System.out.println("stand-in: got packet " + type + ", " + payload.length + " bytes");
        synchronized (received) {
            received.add(new Received(type, payload));
            received.notifyAll();
        }
    }

    /** Builds a payload with DataOutputStream. */
    private static final class Out {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);

        Out b(int v) throws IOException {
            data.writeByte(v);
            return this;
        }

        Out s(int v) throws IOException {
            data.writeShort(v);
            return this;
        }

        Out i(int v) throws IOException {
            data.writeInt(v);
            return this;
        }

        Out z(boolean v) throws IOException {
            data.writeBoolean(v);
            return this;
        }

        Out u(String v) throws IOException {
            data.writeUTF(v);
            return this;
        }

        Out raw(byte[] v) throws IOException {
            data.write(v);
            return this;
        }

        byte[] get() {
            return bytes.toByteArray();
        }
    }

    /** A PNG of w x h pixels of one colour, built here (stored deflate, CRCs computed). */
    static byte[] makePng(int w, int h, int rgb) throws IOException {
        return makePng(w, h, rgb, h);
    }

    /** A sheet of frames `frame` high, one under the other, each in its own shade so that the frames tell apart. */
    static byte[] makePng(int w, int h, int rgb, int frame) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A});
        Out ihdr = new Out().i(w).i(h).b(8).b(2).b(0).b(0).b(0);
        chunk(png, "IHDR", ihdr.get());
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            int shade = rgb ^ (y / frame) * 0x3f2f6f;
            for (int x = 0; x < w; x++) {
                raw.write((shade >> 16) & 0xff);
                raw.write((shade >> 8) & 0xff);
                raw.write(shade & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            z.write(buf, 0, n);
        }
        deflater.end();
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** One client connection and the state of its player. */
    private final class Session {
        private final Socket socket;
        private final InputStream in;
        private final OutputStream out;
        private byte[] key;
        private int readIndex;
        private int writeIndex;
        volatile boolean keyed;
        private boolean secondChannel;

        private String name;
        private int mode;
        private int posX;
        private int posY;
        private int money = START_MONEY;
        private int wheelSpins;
        private int premium = 0;
        private short[] avatarParts = new short[0];
        private final Map<Integer, Integer> items = startWith(FARM_SEED, 2);
        private int farmMapId = -1;
        private int worldRegion;
        private int[][] plots = newPlots();
        private final List<int[]> animals = newAnimals();
        private final Map<Integer, Integer> tools = startWith(FARM_TOOL, 2);
        private final Map<Integer, Integer> storage = startWith(FARM_SEED, 2);
        private final Map<Integer, Integer> reserve = startWith(FARM_TOOL, 1);
        private int farmLevel = 1;
        private int ownFarmId = -1;
        private int votedFarm = -1;
        private int farmExp;
        private int packageId;
        /** When the prepared package may be opened (ms); its wait is sent in whole minutes, rounded up. */
        private long packageReadyAt;
        private int houseId;
        private int visiting = -1;
        private byte[] houseCells = HOUSE_CELLS.clone();
        private final List<int[]> houseObjects = new ArrayList<int[]>();
        private int roomWorld = -1;
        private int roomStage = -1;
        private Table table;
        private final int playerId = newPlayerId();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.in = socket.getInputStream();
            this.out = socket.getOutputStream();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        private int readByte() throws IOException {
            int v = in.read();
            if (v < 0) {
                throw new EOFException();
            }
            if (keyed) {
                v = (v ^ key[readIndex]) & 0xff;
                readIndex = (readIndex + 1) % key.length;
            }
            return v;
        }

        synchronized void send(int type, byte[] payload) throws IOException {
            byte[] frame = new byte[3 + payload.length];
            frame[0] = (byte) type;
            frame[1] = (byte) (payload.length >> 8);
            frame[2] = (byte) payload.length;
            System.arraycopy(payload, 0, frame, 3, payload.length);
            if (keyed) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] ^= key[writeIndex];
                    writeIndex = (writeIndex + 1) % key.length;
                }
            }
            out.write(frame);
            out.flush();
        }

        void run() {
            try {
                while (true) {
                    int type = (byte) readByte();
                    int length = readByte() << 8 | readByte();
                    byte[] payload = new byte[length];
                    for (int i = 0; i < length; i++) {
                        payload[i] = (byte) readByte();
                    }
                    record(type, payload);
                    try {
                        if (secondChannel || isSecondChannelType(type)) {
                            secondChannel = true;
                            handleSecondChannel(type, payload);
                        } else {
                            handle(type, new DataInputStream(new java.io.ByteArrayInputStream(payload)), payload);
                            if (name != null && !entries.containsKey(name)) {
                                addEntry(name, playerId);
                            }
                        }
                    } catch (EOFException e) {
                        System.err.println("stand-in: short payload for packet " + type);
                    }
                }
            } catch (EOFException e) {
            } catch (SocketException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                sessions.remove(this);
                close();
            }
        }

        /** The add-on layer's second channel opens with message 0 (three texts) and uses ids 0-14 and 101-117. */
        private boolean isSecondChannelType(int type) {
            return keyed && (type == 0 || type == 10 || type == 12 || type == 13 || type == 14
                    || (type >= 101 && type <= 117));
        }

        /**
         * Second channel: the keepalive and ping are echoed; the hello and the end of a table sync (113 sub 2) are
         * answered with the name table (113: count, {name, id}), which an entry (113 sub 1) adds to; the platform
         * info, reports and uploads are recorded.
         */
        private void handleSecondChannel(int type, byte[] payload) throws IOException {
            if (type == -27 && !keyed) {
                handshake();
            } else if (type == -99 || type == 117) {
                send(type, payload);
            } else if (type == 0 || (type == 113 && payload.length > 0 && payload[0] == 2)) {
                sendEntries();
            } else if (type == 113 && payload.length > 0 && payload[0] == 1) {
                DataInputStream p = new DataInputStream(new java.io.ByteArrayInputStream(payload, 1, payload.length - 1));
                addEntry(p.readUTF(), p.readInt());
            }
        }

        /** The name table of the second channel, as the client's EntryStore.readEntries reads it. */
        void sendEntries() throws IOException {
            Out reply = new Out();
            synchronized (entries) {
                reply.i(entries.size());
                for (Map.Entry<String, Integer> e : entries.entrySet()) {
                    reply.u(e.getKey()).i(e.getValue());
                }
            }
            send(113, reply.get());
        }

        private void handshake() throws IOException {
            Random random = new Random();
            int n = 5 + random.nextInt(20);
            byte[] rawKey = new byte[n];
            for (int i = 0; i < n; i++) {
                do {
                    rawKey[i] = (byte) random.nextInt(256);
                } while (rawKey[i] == 0);
            }
            Out reply = new Out().b(n).raw(rawKey);
            send(-27, reply.get());
            byte[] chained = rawKey.clone();
            for (int i = 0; i < n - 1; i++) {
                chained[i + 1] ^= chained[i];
            }
            key = chained;
            readIndex = 0;
            writeIndex = 0;
            keyed = true;
        }

        private void loginReply(boolean ok, String text) throws IOException {
            send(-2, new Out().b(ok ? 0 : 1).u(text).get());
            if (ok) {
                sendPaymentOptions();
            }
        }

        private void handle(int type, DataInputStream p, byte[] payload) throws IOException {
            switch (type) {
                case -27:
                    if (!keyed) {
                        handshake();
                    }
                    return;
                case -99:
                    send(-99, payload);
                    return;
                case -2: {
                    String user = p.readUTF();
                    String password = p.readUTF();
                    p.readUTF();
                    String known = accounts.get(user);
                    if (known == null || !known.equals(password)) {
                        loginReply(false, "stand-in: unknown account or wrong password");
                        return;
                    }
                    name = user;
                    loginReply(true, user);
                    return;
                }
                case -25: {
                    String user = p.readUTF();
                    String password = p.readUTF();
                    p.readUTF();
                    if (user.length() == 0 || accounts.containsKey(user)) {
                        loginReply(false, "stand-in: name taken or empty");
                        return;
                    }
                    accounts.put(user, password);
                    name = user;
                    loginReply(true, user);
                    return;
                }
                case -96:
                    // Log out: the session ends; the client goes back to its title screen.
                    System.out.println("stand-in: " + name + " logged out");
                    close();
                    return;
                case -12: {
                    String user;
                    synchronized (StandInServer.this) {
                        user = "guest" + (++guestCounter);
                    }
                    accounts.put(user, "");
                    name = user;
                    loginReply(true, user);
                    return;
                }
                case -1: {
                    int event = p.readByte();
                    if (event == LEAVE_FARM_EVENT && mode == FARM_MODE) {
                        leaveFarm();
                    } else {
                        enterEvent(event);
                    }
                    return;
                }
                case -22:
                    friendChange(p.readInt(), false);
                    return;
                case -19: {
                    int id = p.readInt();
                    if (p.readBoolean()) {
                        friendChange(id, true);
                    }
                    return;
                }
                case -6:
                case -72:
                    privateLine(p.readInt(), p.readUTF());
                    return;
                case -61:
                    if (p.readInt() == LOBBY_PLACE) {
                        sendRooms(-61);
                    }
                    return;
                case -92:
                    leaveLobby(p);
                    return;
                case -52:
                case -17:
                case -79:
                case -95:
                    return;
                case -11:
                    sendManifest();
                    return;
                case -14: {
                    int id = p.readShort();
                    byte[] png = makePng(2, 2, 0x336699 + id);
                    send(-14, new Out().s(id).s(DATA_VERSION).s(png.length).raw(png).get());
                    return;
                }
                case -15:
                    send(-15, tilesBlob());
                    return;
                case -16:
                    send(-16, objectsBlob());
                    return;
                case -37:
                    send(type, new Out().s(0).get());
                    return;
                case -40:
                    send(-40, houseItemsBlob());
                    return;
                case -41:
                    send(-41, areasBlob());
                    return;
                case 50:
                    if (roomWorld != -1) {
                        break;
                    }
                    enterRegion(p);
                    return;
                case -64:
                    spinWheel(p.readShort(), p.readShort());
                    return;
                case 2:
                case 5:
                case 8:
                case 9:
                    if (mode != FARM_MODE && roomWorld == -1) {
                        handleRace(type, p);
                        return;
                    }
                    break;
                case -35:
                    saveAvatar(p);
                    return;
                case -55:
                    send(77, new Out().u("").u("stand-in: report " + p.readByte() + " received: " + p.readUTF()).get());
                    return;
                case -59: {
                    int list = p.readInt();
                    int channel = p.readByte();
                    int column = p.readByte();
                    if (list == 0 && channel == 0 && column == 0) {
                        sendFriends();
                    } else {
                        sendPlayerList(list, channel, column);
                    }
                    return;
                }
                case -81: {
                    int list = p.readInt();
                    int flag = p.readByte();
                    p.readShort();
                    sendPlayerList(list, flag, p.readByte());
                    return;
                }
                case -91:
                case -56:
                case -76:
                    refuseTopUp();
                    return;
                default:
                    break;
            }
            if (mode == FARM_MODE) {
                handleFarm(type, p);
            } else if (type < 0) {
                handleHouse(type, p);
            } else if (type == 48 || type == 60 || type == 66 || roomWorld != -1) {
                handleRoom(type, p);
            } else {
                handleWorld(type, p);
            }
        }

        private void sendManifest() throws IOException {
            Out m = new Out().b(PICTURE_IDS.length);
            for (int id : PICTURE_IDS) {
                m.s(id).s(DATA_VERSION);
            }
            m.s(DATA_VERSION).s(DATA_VERSION).s(DATA_VERSION).s(DATA_VERSION).s(DATA_VERSION);
            m.b(0);
            m.i(0);
            send(-11, m.get());
        }

        private byte[] tilesBlob() throws IOException {
            Out t = new Out().s(PICTURE_IDS.length);
            for (int i = 0; i < PICTURE_IDS.length; i++) {
                t.s(i).s(PICTURE_IDS[i]).b(0).b(0).b(2).b(2);
            }
            return t.get();
        }

        private byte[] objectsBlob() throws IOException {
            Out o = new Out().s(PICTURE_IDS.length + AVATAR_PART_SHEETS.length + RACE_OUTFIT_GROUPS.length);
            for (int i = 0; i < PICTURE_IDS.length; i++) {
                // A placed picture links to a definition: the first one follows the pictures.
                o.s(i).i(0).s(0).s(PICTURE_IDS.length).s(PICTURE_IDS[i]);
            }
            for (int i = 0; i < AVATAR_PART_SHEETS.length; i++) {
                o.s(PICTURE_IDS.length + i).i(0).s(0).s(-1).u("").b(AVATAR_PART_SHEETS[i]).b(i).b(0).b(0).s(0);
                for (int part = 0; part < 15; part++) {
                    o.s(0).b(0).b(0);
                }
            }
            for (int i = 0; i < RACE_OUTFIT_GROUPS.length; i++) {
                o.s(PICTURE_IDS.length + AVATAR_PART_SHEETS.length + i).i(0).s(0).s(-1).u("").b(0)
                        .b(RACE_OUTFIT_GROUPS[i]).b(0).b(0).s(1);
                for (int part = 0; part < 15; part++) {
                    o.s(0).b(0).b(0);
                }
            }
            return o.get();
        }

        /** -41: the map areas (short id, short icon, byte column, byte row, byte layer): the world map's places. */
        private byte[] areasBlob() throws IOException {
            Out a = new Out().s(MAP_PLACES);
            for (int i = 0; i < MAP_PLACES; i++) {
                a.s(i).s(PICTURE_IDS[i % PICTURE_IDS.length]).b(1 + 2 * (i % 4)).b(1 + 2 * (i / 4)).b(0);
            }
            return a.get();
        }

        /** 50: byte region, byte arg, short x, short y: the player enters a region at a position. */
        private void enterRegion(DataInputStream p) throws IOException {
            int previous = mode;
            mode = p.readByte();
            p.readByte();
            posX = p.readShort();
            posY = p.readShort();
            if (mode == FARM_MODE) {
                if (previous == FARM_MODE) {
                    return;
                }
                worldRegion = previous;
                Out m = new Out().b(PICTURE_IDS.length);
                for (int id : PICTURE_IDS) {
                    m.s(id).s(DATA_VERSION);
                }
                m.i(DATA_VERSION).i(DATA_VERSION);
                send(51, m.get());
                return;
            }
            byte[] me = avatarRecord();
            send(51, me);
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s != this && s.keyed && s.name != null && s.mode == mode) {
                        s.send(51, me);
                        send(51, s.avatarRecord());
                    }
                }
            }
        }

        /** -1 event 8 on the farm: the player goes back to the world region it came from -> 67 (int farm): confirm leaving. */
        private void leaveFarm() throws IOException {
            mode = worldRegion;
            send(67, new Out().i(farmMapId).get());
        }

        /** 51: the record of this session's player (id, name, kind, region, x, y, facing). */
        byte[] avatarRecord() throws IOException {
            Integer body = name == null ? null : bodies.get(name);
            return new Out().i(playerId()).u(name == null ? "" : name)
                    .b(body == null ? 0 : body.intValue()).b(mode).s(posX).s(posY).b(0).get();
        }

        /** -35: byte body type, byte n, n x short part: the avatar is saved when it has parts (-35: 0), else -35: 1. */
        private void saveAvatar(DataInputStream p) throws IOException {
            int body = p.readByte();
            int n = p.readByte();
            avatarParts = new short[Math.max(n, 0)];
            for (int i = 0; i < avatarParts.length; i++) {
                avatarParts[i] = p.readShort();
            }
            if (avatarParts.length > 0 && name != null) {
                bodies.put(name, body);
            }
            send(-35, new Out().b(avatarParts.length > 0 ? 0 : 1).get());
        }

        /**
         * -1 (byte event): the hub's enter event 3 and the world map's travel events 9, 10 and 11 put the player in a
         * region (3: region 0, else the event's number): -1 answers the player's record (its kind is the avatar's body
         * type, 0 while none is made), then 51 brings the stand-in's players and the other players there, who get
         * this one.
         */
        private void enterEvent(int event) throws IOException {
            if (event != ENTER_EVENT && (event < 9 || event > 11)) {
                return;
            }
            mode = event == ENTER_EVENT ? 0 : event;
            send(-1, avatarRecord());
            for (int i = 0; i < BOT_IDS.length; i++) {
                send(51, new Out().i(BOT_IDS[i]).u(BOT_NAMES[i]).b(BOT_BODIES[i]).b(mode).s(40 + 30 * i).s(60).b(0).get());
            }
            byte[] me = avatarRecord();
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s != this && s.keyed && s.name != null && s.mode == mode) {
                        s.send(51, me);
                        send(51, s.avatarRecord());
                    }
                }
            }
        }

        /**
         * -22 (int id) makes a player a friend and sends the new list; -19 (int id, true) removes one (the client
         * forgets its list and asks again). The list is kept per account.
         */
        private void friendChange(int id, boolean remove) throws IOException {
            if (name == null) {
                return;
            }
            List<Integer> own = friendsOf(name);
            own.remove(Integer.valueOf(id));
            if (!remove) {
                own.add(Integer.valueOf(id));
                sendFriends();
            }
        }

        private List<Integer> friendsOf(String account) {
            synchronized (friends) {
                List<Integer> own = friends.get(account);
                if (own == null) {
                    own = new ArrayList<Integer>();
                    friends.put(account, own);
                }
                return own;
            }
        }

        /** The player whose id this is: a stand-in player's name, a connected player's, or null. */
        private String nameOf(int id) {
            for (int i = 0; i < BOT_IDS.length; i++) {
                if (BOT_IDS[i] == id) {
                    return BOT_NAMES[i];
                }
            }
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s.name != null && s.playerId() == id) {
                        return s.name;
                    }
                }
            }
            return null;
        }

        /**
         * -59 with list keys 0, 0, 0 (asked for the same way): the own list, the friends: UTF title, int 0, byte type 1, byte 0, short n, n x
         * {byte 0, int id, short icon, short, short, UTF name, UTF ""}, and one section {byte 1, UTF "players"}: the list's
         * section menu asks for the players list (-81 0, 0, row, 1).
         */
        private void sendFriends() throws IOException {
            List<Integer> own = new ArrayList<Integer>(friendsOf(name == null ? "" : name));
            Out o = new Out().i(0).b(0).b(0).u("friends").i(0).b(1).b(0).s(own.size());
            for (Integer id : own) {
                String friend = nameOf(id.intValue());
                o.b(0).i(id.intValue()).s(0).s(0).s(0).u(friend == null ? "" : friend).u("");
            }
            o.b(1).b(1).u("players");
            send(-59, o.get());
        }

        /**
         * -6 or -72 (int id, UTF text; -72 with the tab's lines after it): a private line to a player. A connected player gets -6 (int sender id, UTF sender,
         * UTF text); a stand-in player answers the sender the same way.
         */
        private void privateLine(int to, String text) throws IOException {
            byte[] line = new Out().i(playerId()).u(name == null ? "" : name).u(text).get();
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s.name != null && s.playerId() == to) {
                        s.send(-6, line);
                        return;
                    }
                }
            }
            String bot = nameOf(to);
            if (bot != null) {
                send(-6, new Out().i(to).u(bot).u("stand-in: " + bot + " got \"" + text + "\"").get());
            }
        }

        /**
         * -59 (int list, byte channel, byte column; or -81 paging) -> -59: the request's three keys, then the list:
         * UTF title, int list, byte type 1, byte flag, short n, n x {byte 0, int id, short icon, UTF name, UTF ""},
         * and two sections {byte id, UTF name}. Its rows are the stand-in's players and the players connected now.
         */
        private void sendPlayerList(int list, int channel, int column) throws IOException {
            List<Session> players = new ArrayList<Session>();
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s.keyed && s.name != null) {
                        players.add(s);
                    }
                }
            }
            Out o = new Out().i(list).b(channel).b(column).u("players").i(list).b(1).b(channel);
            o.s(BOT_IDS.length + players.size());
            for (int i = 0; i < BOT_IDS.length; i++) {
                o.b(0).i(BOT_IDS[i]).s(0).u(BOT_NAMES[i]).u("");
            }
            for (Session s : players) {
                o.b(0).i(s.playerId()).s(0).u(s.name).u("");
            }
            o.b(2).b(0).u("all").b(1).u("region");
            send(-59, o.get());
        }

        private void handleFarm(int type, DataInputStream p) throws IOException {
            switch (type) {
                case 54: {
                    int slot = p.readInt();
                    byte[] png = makePng(2, 2, 0x669933 + slot);
                    send(54, new Out().s(slot).s(DATA_VERSION).s(png.length).raw(png).get());
                    return;
                }
                case 55:
                    send(55, tilesBlob());
                    return;
                case 56:
                    send(56, farmDefinitions());
                    return;
                case 60:
                    sendInventory();
                    return;
                case 61: {
                    farmMapId = p.readShort();
                    sendFarmMap();
                    if (ownFarmId == -1) {
                        ownFarmId = farmMapId;
                    } else if (farmMapId != ownFarmId && farmMapId != votedFarm) {
                        send(69, new Out().u("stand-in: vote on farm " + farmMapId + "?").get());
                    }
                    return;
                }
                case 62:
                    buyFarmItem(p.readShort(), p.readByte(), p.readByte());
                    return;
                case 63:
                    sellStored(p.readInt());
                    return;
                case 64:
                    plant(p.readInt(), p.readByte(), p.readByte());
                    return;
                case 65:
                    useTool(p.readInt(), p.readByte(), p.readShort());
                    return;
                case 66:
                    harvest(p.readInt(), p.readByte());
                    return;
                case 70:
                    vote(p.readInt(), p.readByte());
                    return;
                case 71:
                    feed(p.readByte());
                    return;
                case 73:
                    sellAnimal(p.readInt(), p.readByte());
                    return;
                case 74:
                    collectProduct(p.readInt(), p.readByte());
                    return;
                case 75:
                    exchange(p.readInt(), p.readByte());
                    return;
                case 80:
                case 84:
                case 86:
                case 93:
                    askThenPay(type, p.readByte());
                    return;
                case 91:
                    buyPackage(p.readInt());
                    return;
                case 92:
                    openPackage();
                    return;
                default:
                    return;
            }
        }

        /**
         * Top-up requests (-91 payment address, -56 card form, -76 message payment): no payment provider stands
         * behind this stand-in, so nothing is paid and nothing is credited; the answer is a 77 notice saying so.
         */
        private void refuseTopUp() throws IOException {
            send(77, new Out().u("stand-in").u("stand-in: no payment provider; the top-up is not paid").get());
        }

        /**
         * -91 after the login: the top-up screen's payment options (n, then title, address, kind each). Its one
         * option is the card form; what it sends is refused (refuseTopUp).
         */
        private void sendPaymentOptions() throws IOException {
            send(-91, new Out().b(1).u("stand-in: card").u("stand-in:card").u("card").get());
        }

        /**
         * Farm 75 (amount, direction): an exchange in the game, not a payment. Direction 1 turns money into premium,
         * 0 premium into money, one for one, from what the player has; amount 0 only asks. The answer 75 carries both
         * balances in its line; its numbers are the farm level (the client's stage) and the premium balance.
         */
        private void exchange(int amount, int direction) throws IOException {
            int from = direction == 1 ? money : premium;
            String text;
            if (amount <= 0) {
                text = "stand-in: money " + money + ", premium " + premium;
            } else if (amount > from) {
                text = "stand-in: balance too low; nothing exchanged; money " + money + ", premium " + premium;
            } else {
                money += direction == 1 ? -amount : amount;
                premium += direction == 1 ? amount : -amount;
                text = "stand-in: exchanged " + amount + "; money " + money + ", premium " + premium;
            }
            send(75, new Out().i(farmLevel).i(premium).u(text).get());
        }

        /**
         * Farm 60: seeds in the backpack (byte key, short n), no stock, money, the tools carried (short key, short n),
         * no reserve, level and points, and the storage (short key, int n).
         */
        private void sendInventory() throws IOException {
            Out o = new Out().b(items.size());
            for (Map.Entry<Integer, Integer> e : items.entrySet()) {
                o.b(e.getKey()).s(e.getValue());
            }
            o.b(0);
            o.i(money).b(0).b(0);
            o.b(tools.size());
            for (Map.Entry<Integer, Integer> e : tools.entrySet()) {
                o.s(e.getKey()).s(e.getValue());
            }
            o.b(0);
            o.b(farmLevel).i(farmExp).z(true).s(0).b(0);
            o.b(storage.size());
            for (Map.Entry<Integer, Integer> e : storage.entrySet()) {
                o.s(e.getKey()).i(e.getValue());
            }
            o.b(reserve.size());
            for (Map.Entry<Integer, Integer> e : reserve.entrySet()) {
                o.s(e.getKey()).i(e.getValue());
            }
            send(60, o.get());
        }

        /**
         * Farm 61: the farm's plots (byte seed or -1; when planted: short seconds, byte percent grown, byte state and
         * three flags), its animals (byte kind; int age, byte kind, byte 0, byte products, three flags), the farm's
         * level block, each plot's byte code, then the package being prepared and its minutes.
         */
        private void sendFarmMap() throws IOException {
            Out o = new Out().i(farmMapId);
            if (farmMapId != -1) {
                o.b(plots.length);
                for (int[] plot : plots) {
                    o.b(plot[0]);
                    if (plot[0] != -1) {
                        o.s(plot[1] * GROW_MINUTES / 100).b(plot[1]).b(plot[1] >= 100 ? 1 : 0).z(false).z(false).z(false);
                    }
                }
                o.b(animals.size());
                for (int[] animal : animals) {
                    o.b(animal[0]).i(0).b(animal[0]).b(0).b(animal[1]).z(false).z(false).z(false);
                }
                o.b(0).b(0).s(farmLevel).s(1).s(0).s(0).s(0).s(0).s(0);
                for (int i = 0; i < plots.length; i++) {
                    o.b(1);
                }
                o.s(packageId).s(packageMinutes());
            }
            send(61, o.get());
        }

        /** The farm's definitions (56): one seed, one animal, one tool and one package; see farmDefinitions(). */
        private int[][] newPlots() {
            int[][] list = new int[FARM_PLOTS][];
            for (int i = 0; i < list.length; i++) {
                list[i] = new int[]{-1, 0};
            }
            return list;
        }

        private Map<Integer, Integer> startWith(int key, int n) {
            Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
            map.put(key, n);
            return map;
        }

        private List<int[]> newAnimals() {
            List<int[]> list = new ArrayList<int[]>();
            list.add(new int[]{FARM_ANIMAL, 1, 0});
            list.add(new int[]{FARM_ANIMAL, 0, 0});
            return list;
        }

        /** 62 (short id, byte n, byte currency): n seeds or tools bought -> 62 (short id, byte n, int, byte, 3 int state). */
        private void buyFarmItem(int id, int n, int currency) throws IOException {
            int price = (id == FARM_SEED ? SEED_PRICE : TOOL_PRICE) * n;
            if (n <= 0 || price > money) {
                return;
            }
            money -= price;
            Map<Integer, Integer> into = id < 50 ? items : tools;
            Integer have = into.get(id);
            into.put(id, (have == null ? 0 : have) + n);
            send(62, new Out().s(id).b(n).i(price).b(currency).i(farmLevel).i(farmExp).i(money).get());
        }

        /** 63 (int key): the stored product (or the reserve's item) sold -> 63 (int earned, int money, short key). */
        private void sellStored(int key) throws IOException {
            Integer have = storage.containsKey(key) ? storage.remove(key) : reserve.remove(key);
            int earned = have == null ? 0 : have * SEED_SELL_PRICE;
            money += earned;
            send(63, new Out().i(earned).i(money).s(key).get());
        }

        /** 64 (int farm, byte plot, byte seed | -1 to clear) -> 64 echoed, then the plot's new state (78). */
        private void plant(int farm, int plot, int seed) throws IOException {
            if (plot < 0 || plot >= plots.length) {
                return;
            }
            if (seed == -1) {
                plots[plot][0] = -1;
                plots[plot][1] = 0;
            } else {
                Integer have = items.get(seed);
                if (have == null || have <= 0 || plots[plot][0] != -1) {
                    return;
                }
                if (have == 1) {
                    items.remove(seed);
                } else {
                    items.put(seed, have - 1);
                }
                plots[plot][0] = seed;
                plots[plot][1] = 0;
            }
            send(64, new Out().i(farm).b(plot).b(seed).get());
            sendPlot(plot);
        }

        /** 65 (int farm, byte plot, short tool): one tool used on the plot -> 65 (byte plot, short tool), plot state (78). */
        private void useTool(int farm, int plot, int tool) throws IOException {
            Integer have = tools.get(tool);
            if (have == null || have <= 0 || plot < 0 || plot >= plots.length || plots[plot][0] == -1) {
                return;
            }
            if (have == 1) {
                tools.remove(tool);
            } else {
                tools.put(tool, have - 1);
            }
            plots[plot][1] = Math.min(100, plots[plot][1] + 50);
            send(65, new Out().b(plot).s(tool).get());
            sendPlot(plot);
        }

        /** 66 (int farm, byte plot): a grown plot harvested into the storage -> plot state (78), inventory (60). */
        private void harvest(int farm, int plot) throws IOException {
            if (plot < 0 || plot >= plots.length || plots[plot][0] == -1 || plots[plot][1] < 100) {
                return;
            }
            int product = plots[plot][0];
            Integer have = storage.get(product);
            storage.put(product, (have == null ? 0 : have) + HARVEST_YIELD);
            plots[plot][0] = -1;
            plots[plot][1] = 0;
            sendPlot(plot);
            sendInventory();
        }

        private void sendPlot(int plot) throws IOException {
            int[] state = plots[plot];
            send(78, new Out().b(plot).b(state[0]).s(state[1] * GROW_MINUTES / 100).b(state[1]).b(state[1] >= 100 ? 1 : 0)
                    .z(false).z(false).z(false).get());
        }

        /** 70 (int farm, byte 1 yes | 2 no): a vote on a farm -> 70 (int farm, int, byte vote, UTF, 3 int state). */
        private void vote(int farm, int choice) throws IOException {
            votedFarm = farm;
            farmExp++;
            send(70, new Out().i(farm).i(0).b(choice).u("stand-in: vote " + choice + " on farm " + farm)
                    .i(money).i(farmExp).i(farmLevel).get());
        }

        /**
         * 71 (byte kind, byte n): the first animal of that kind not fed yet is fed and makes one product -> 79 (byte
         * animal, byte kind, int age, byte kind, byte 0, byte products, three flags).
         */
        private void feed(int kind) throws IOException {
            for (int i = 0; i < animals.size(); i++) {
                int[] animal = animals.get(i);
                if (animal[0] == kind && animal[2] == 0) {
                    animal[2] = 1;
                    animal[1]++;
                    send(79, new Out().b(i).b(kind).i(0).b(kind).b(0).b(animal[1]).z(false).z(false).z(false).get());
                    return;
                }
            }
        }

        /** 73 (int farm, byte animal): the animal sold -> 73 (int farm, byte animal, int money). */
        private void sellAnimal(int farm, int animal) throws IOException {
            if (animal < 0 || animal >= animals.size()) {
                return;
            }
            animals.remove(animal);
            money += ANIMAL_PRICE;
            send(73, new Out().i(farm).b(animal).i(money).get());
        }

        /** 74 (int farm, byte animal): its products collected into the reserve -> 74 (byte product key, short n). */
        private void collectProduct(int farm, int animal) throws IOException {
            if (animal < 0 || animal >= animals.size() || animals.get(animal)[1] <= 0) {
                return;
            }
            int n = animals.get(animal)[1];
            animals.get(animal)[1] = 0;
            int product = animals.get(animal)[0] + 1;
            Integer have = reserve.get(product);
            reserve.put(product, (have == null ? 0 : have) + n);
            send(74, new Out().b(product).s(n).get());
        }

        /**
         * 80 expand, 84 collect, 86 level bonus, 93 skip the package wait: byte 0 asks (the answer is the refusal
         * form: byte 0 + the question), byte 1 (+ choice) pays and gets the ok form of the same id.
         */
        private void askThenPay(int type, int confirm) throws IOException {
            if (confirm == 0) {
                send(type, new Out().b(0).u("stand-in: pay " + FEE + "?").get());
                return;
            }
            if (money < FEE) {
                send(type, new Out().b(0).u("stand-in: not enough money").get());
                return;
            }
            money -= FEE;
            Out ok = new Out().b(1);
            if (type == 80) {
                if (plots.length < MAX_PLOTS) {
                    growFarm();
                }
                ok.b(0).i(0).i(money).i(farmExp).i(farmLevel);
            } else if (type == 84) {
                ok.i(FEE).s(1);
            } else if (type == 86) {
                farmLevel++;
                ok.i(0).s(1).i(farmExp).i(farmLevel);
            } else {
                packageReadyAt = 0;
                ok.i(0).i(farmExp).i(farmLevel);
            }
            send(type, ok.get());
        }

        private void growFarm() {
            int[][] grown = new int[plots.length + 1][];
            System.arraycopy(plots, 0, grown, 0, plots.length);
            grown[plots.length] = new int[]{-1, 0};
            plots = grown;
        }

        /** 91 (int package): its price paid, it is prepared -> 91 (short package, short minutes). */
        private void buyPackage(int id) throws IOException {
            if (id != FARM_PACKAGE || money < FEE || packageId != 0) {
                send(91, new Out().s(-1).get());
                return;
            }
            money -= FEE;
            packageId = id;
            packageReadyAt = System.currentTimeMillis() + PACKAGE_MINUTES * 60000L;
            send(91, new Out().s(packageId).s(packageMinutes()).get());
        }

        private int packageMinutes() {
            return (int) Math.max(0, (packageReadyAt - System.currentTimeMillis() + 59999) / 60000);
        }

        /** 92: the prepared package opened once its wait has passed: its tool goes to the reserve -> 92 (empty). */
        private void openPackage() throws IOException {
            if (packageId == 0 || packageMinutes() > 0) {
                return;
            }
            packageId = 0;
            Integer have = reserve.get(FARM_TOOL);
            reserve.put(FARM_TOOL, (have == null ? 0 : have) + 1);
            send(92, new byte[0]);
        }

        /**
         * 56 blob: one seed (id FARM_SEED), no items, one animal definition (id FARM_ANIMAL, kind 1, category 1),
         * one tool (id FARM_TOOL), the animal's drawer, one package (id FARM_PACKAGE holding the tool), nothing else.
         */
        private byte[] farmDefinitions() throws IOException {
            Out o = new Out().s(1);
            o.b(FARM_SEED).u("seed").b(0).b(FARM_SEED).s(1).s(2).s(SEED_PRICE).s(1).s(1);
            for (int k = 0; k < 8; k++) {
                o.s(0);
            }
            o.s(0);
            o.s(SEED_SELL_PRICE);
            o.s(1);
            o.b(FARM_ANIMAL).u("animal").u("").i(ANIMAL_PRICE).s(ANIMAL_PRICE / 2).s(1).s(1).s(0).s(0).s(0).b(1);
            for (int k = 0; k < 36; k++) {
                o.b(0);
            }
            o.b(0).s(0).s(0).s(0);
            o.b(1).s(FARM_TOOL).s(0).b(TOOL_KIND).b(0).u("tool").s(TOOL_PRICE).s(0);
            o.b(0);
            o.b(1).s(FARM_ANIMAL).u("animal").s(0).s(0).s(0).s(0).s(0).b(1).s(0).s(0).s(0).s(0).s(0).s(0).s(0).s(0);
            o.s(1).s(FARM_PACKAGE).u("package").s(FARM_TOOL).s(FARM_PACKAGE).s(0);
            o.b(0);
            return o.get();
        }

        /** World: 55 is a chat line, passed to every player in the world as 55 (name, text). */
        private void handleWorld(int type, DataInputStream p) throws IOException {
            if (type == 54) {
                posX = p.readShort();
                posY = p.readShort();
                byte[] me = avatarRecord();
                synchronized (sessions) {
                    for (Session s : sessions) {
                        if (s != this && s.keyed && s.mode == mode) {
                            s.send(51, me);
                        }
                    }
                }
                return;
            }
            if (type != 55 && type != 77) {
                return;
            }
            String text = p.readUTF();
            byte[] line = new Out().u(name == null ? "" : name).u(text).get();
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s.keyed && s.mode == mode && s.roomWorld == -1) {
                        s.send(55, line);
                    }
                }
            }
        }

        /**
         * Card rooms. Every packet starts with two bytes: the room and table numbers (GameScreen2.worldNo,
         * stageNo). Lobby: the hub's place key (-61 int 1) or a view of the rooms (66) gets the rooms (sendRooms);
         * 60 or 48 (byte room) enters a room and gets its table list (48: room, 0, game, n, n x {table,
         * seats, players, locked, playing, int stake}); 49 asks for the list again; 20 (byte room, byte table, UTF
         * password) joins, 100 (byte room, byte seats, UTF password) creates, 51 (byte room) quick-joins a table; each
         * answers 46 (room, table, 0, your id, host id, stake, seats n, n x {id or -1, name, ready, short hp,
         * short mana: the match-3 fighter's}) to every
         * player at the table, or 46 (room, table, 1, UTF reason) when refused; 47 leaves; -92 (9) leaves the lobby. At the table: 59 ready (to all:
         * 59 id, ready), 52 start (host only, everyone else ready), 57 stake (57: 0 + stake, or 1 + the old stake
         * when someone at the table has less money), 55 kick (the kicked player gets 47), 54 chat and 58 note
         * (to the others: 58 id, text), 56 choice (to all: 56 choice); 48 goes back to the room's list.
         * The room number picks the game: room % 3 = 0 the 13-card game, 1 the match-3 duel, 2 the dice table.
         * Each table has one stand-in player, always ready, who passes or plays its lowest card.
         */
        private void handleRoom(int type, DataInputStream p) throws IOException {
            int world = p.readByte();
            int stage = p.readByte();
            switch (type) {
                case 60:
                case 48:
                    enterRoom(p.readByte());
                    return;
                case 66:
                    sendRooms(66);
                    return;
                case 47:
                    leaveTable();
                    roomWorld = -1;
                    sendRooms(66);
                    return;
                default:
                    break;
            }
            if (table == null) {
                switch (type) {
                    case 49:
                        sendTableList();
                        return;
                    case 20:
                        joinTable(p.readByte(), p.readByte(), p.readUTF());
                        return;
                    case 100:
                        createTable(p.readByte(), p.readByte(), p.readUTF());
                        return;
                    case 51:
                        quickJoin(p.readByte());
                        return;
                    default:
                        return;
                }
            }
            if (world != table.room || stage != table.number) {
                return;
            }
            synchronized (table) {
                handleTable(type, p);
            }
        }

        private void handleTable(int type, DataInputStream p) throws IOException {
            Table t = table;
            int seat = t.seatOf(playerId);
            switch (type) {
                case 59:
                    t.ready[seat] = p.readByte() != 0;
                    t.toAll(59, new Out().i(playerId).z(t.ready[seat]).get());
                    if (t.seatOf(t.host) >= 0 && t.sessions[t.seatOf(t.host)] == null && t.allReady()) {
                        t.startAfter(HOST_WAIT_MILLIS);
                    }
                    return;
                case 52:
                    if (t.host == playerId && t.allReady()) {
                        t.start();
                    }
                    return;
                case 57: {
                    int amount = p.readInt();
                    if (t.host != playerId || t.playing) {
                        return;
                    }
                    if (amount < 0 || amount > t.lowestMoney()) {
                        t.toOne(this, 57, new Out().b(1).i(t.stake).get());
                        return;
                    }
                    t.stake = amount;
                    t.toAll(57, new Out().b(0).i(amount).get());
                    return;
                }
                case 55: {
                    int target = t.seatOf(p.readInt());
                    if (t.host != playerId || target < 0 || target == seat || t.playing) {
                        return;
                    }
                    Session kicked = t.sessions[target];
                    t.free(target);
                    if (kicked != null) {
                        kicked.table = null;
                        kicked.roomStage = -1;
                        kicked.send(47, new Out().b(t.room).b(t.number).get());
                    }
                    t.sendState();
                    return;
                }
                case 54:
                case 58: {
                    byte[] line = new Out().b(t.room).b(t.number).i(playerId).u(p.readUTF()).get();
                    for (Session s : t.sessions) {
                        if (s != null && s != this) {
                            s.send(58, line);
                        }
                    }
                    return;
                }
                case 56:
                    t.toAll(56, new Out().b(p.readByte()).get());
                    return;
                default:
                    break;
            }
            if (!t.playing) {
                return;
            }
            if (t.kind == 0) {
                t.cardMove(type, seat, p);
            } else if (t.kind == 1) {
                t.gemMove(type, seat, p);
            } else {
                t.diceMove(type, seat, p);
            }
        }

        private void enterRoom(int room) throws IOException {
            leaveTable();
            roomWorld = room;
            sendTableList();
        }

        /**
         * The lobby's rooms (-61, the answer to the hub's place key, or 66, a view of them): n x {room code, game,
         * tables, game}: a room's game is its group in the room grid.
         */
        private void sendRooms(int type) throws IOException {
            Out o = new Out().b(LOBBY_ROOMS.length);
            for (int room : LOBBY_ROOMS) {
                o.b(room).b(room % 3).b(roomTables(room).size()).b(room % 3);
            }
            send(type, o.get());
        }

        /** -92 (byte 9): the lobby's back key: the player leaves the rooms for the world (-1, the avatar record). */
        private void leaveLobby(DataInputStream p) throws IOException {
            if (p.available() == 0 || p.readByte() != WORLD_EVENT) {
                return;
            }
            leaveTable();
            roomWorld = -1;
            enterEvent(WORLD_EVENT);
        }

        private void sendTableList() throws IOException {
            List<Table> list = roomTables(roomWorld);
            Out o = new Out().b(roomWorld).b(0).b(roomWorld % 3).b(list.size());
            synchronized (list) {
                for (Table t : list) {
                    o.b(t.number).b(t.ids.length).b(t.players()).z(t.password.length() > 0).z(t.playing).i(t.stake);
                }
            }
            send(48, o.get());
        }

        private void joinTable(int room, int number, String password) throws IOException {
            Table t = findTable(room, number);
            if (t == null || t.playing || t.freeSeat() < 0 || !t.password.equals(password)) {
                send(SEATS, new Out().b(room).b(number).b(1).u(t != null && !t.password.equals(password)
                        ? "stand-in: wrong table password" : "stand-in: the table is full or playing").get());
                return;
            }
            sit(t);
        }

        private void createTable(int room, int seats, String password) throws IOException {
            Table t = newTable(room, seats, password);
            t.host = -1;
            sit(t);
        }

        private void quickJoin(int room) throws IOException {
            List<Table> list = roomTables(room);
            synchronized (list) {
                for (Table t : list) {
                    if (!t.playing && t.password.length() == 0 && t.freeSeat() >= 0) {
                        sit(t);
                        return;
                    }
                }
            }
            sit(newTable(room, 0, ""));
        }

        private void sit(Table t) throws IOException {
            synchronized (t) {
                int seat = t.freeSeat();
                t.ids[seat] = playerId;
                t.sessions[seat] = this;
                t.names[seat] = name == null ? "" : name;
                t.ready[seat] = false;
                t.money[seat] = money;
                if (t.host == -1) {
                    t.host = playerId;
                }
                table = t;
                roomWorld = t.room;
                roomStage = t.number;
                t.sendState();
            }
        }

        private void leaveTable() throws IOException {
            Table t = table;
            if (t == null) {
                return;
            }
            synchronized (t) {
                t.free(t.seatOf(playerId));
                table = null;
                roomStage = -1;
                t.sendState();
            }
        }

        /**
         * House editor: -65/-69/-70 ask for a player's house, -67 for the tileset version or the players' houses, -73
         * for the tileset, -43 for the tile prices; -46 checks (0) or saves (1) the cells; -74 buys (price 1: money;
         * 2: premium, not kept) and places, -71 moves or flips, -66 removes an object; -75 renames (a 77 notice);
         * -80 asks for an object's picture (-80: id, a PNG built here).
         */
        private void handleHouse(int type, DataInputStream p) throws IOException {
            switch (type) {
                case -65:
                case -69:
                case -70:
                    sendHouse(p.readInt());
                    return;
                case -67:
                    sendPalette(p.readByte());
                    return;
                case -80: {
                    int id = p.readShort();
                    // The tables' sheets are cut by rows: the dice table's six 24x24 faces (873 the cells, 874 the dice) and
                    // four players' 12x12 chips (871, light); the match-3 board's six gems (875 at 24, 876 at 19 on small
                    // screens), its cursor's two frames (878, 879) and a fighter's two 48x48 frames (881, 882).
                    int size = id == 871 ? 12 : id == 876 || id == 879 ? 19 : id == 881 || id == 882 ? 48 : 24;
                    int frames = id == 871 ? 4 : id >= 873 && id <= 876 ? 6 : id >= 878 && id <= 882 && id != 880 ? 2 : 1;
                    byte[] png = makePng(size, size * frames, id == 871 ? 0xcccc99 : 0x663399 + id, size);
                    send(-80, new Out().s(id).s(png.length).raw(png).get());
                    return;
                }
                case -73: {
                    byte[] png = makePng(24, 24 * TILE_PRICES.length, 0x996633);
                    send(-73, new Out().s(FLOOR_LIMIT).i(png.length).raw(png).get());
                    return;
                }
                case -43: {
                    Out o = new Out().s(TILE_PRICES.length);
                    for (int[] price : TILE_PRICES) {
                        o.u("").i(price[0]).i(price[1]);
                    }
                    send(-43, o.get());
                    return;
                }
                case -46: {
                    int header = p.readShort();
                    int n = p.readShort();
                    byte[] cells = new byte[n];
                    p.readFully(cells);
                    if (n != houseCells.length) {
                        send(-46, new Out().s(2).u("").get());
                    } else if (header == 1) {
                        for (int i = 0; i < cells.length; i++) {
                            cells[i] = houseCells[i] == 3 ? 3 : cells[i];
                        }
                        houseCells = cells;
                        send(-46, new Out().s(1).u("").get());
                    } else {
                        send(-46, new Out().s(0).u("").get());
                    }
                    return;
                }
                case -74: {
                    int tile = p.readShort();
                    int x = p.readByte();
                    int y = p.readByte();
                    if (p.readByte() == 1) {
                        money -= 1000 * (1 + tile);
                    }
                    houseObjects.add(new int[]{tile, x, y, 0});
                    send(-74, new Out().s(tile).b(x).b(y).b(0).get());
                    return;
                }
                case -75: {
                    p.readByte();
                    send(77, new Out().u("").u(p.readUTF()).get());
                    return;
                }
                case -71: {
                    int tile = p.readShort();
                    int fromX = p.readByte();
                    int fromY = p.readByte();
                    int x = p.readByte();
                    int y = p.readByte();
                    int transform = p.readByte();
                    for (int i = houseObjects.size() - 1; i >= 0; i--) {
                        int[] o = houseObjects.get(i);
                        if (o[0] == tile && o[1] == fromX && o[2] == fromY) {
                            houseObjects.remove(i);
                        }
                    }
                    houseObjects.add(new int[]{tile, x, y, transform});
                    return;
                }
                case -66: {
                    int tile = p.readShort();
                    int x = p.readByte();
                    int y = p.readByte();
                    for (int i = houseObjects.size() - 1; i >= 0; i--) {
                        int[] o = houseObjects.get(i);
                        if (o[0] == tile && o[1] == x && o[2] == y) {
                            houseObjects.remove(i);
                        }
                    }
                    send(-66, new Out().s(tile).b(x).b(y).get());
                    return;
                }
                default:
                    return;
            }
        }

        /**
         * -65: type, owner, the owner's cells, width, objects (tile, x, y, transform) and the other players in
         * that house (the owner's record and the visitors').
         */
        private void sendHouse(int owner) throws IOException {
            Session host = null;
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s.keyed && s.playerId() == owner) {
                        host = s;
                    }
                }
            }
            visiting = owner;
            byte[] cells = host == null ? HOUSE_CELLS : host.houseCells;
            List<int[]> objects = host == null ? new ArrayList<int[]>() : host.houseObjects;
            Out o = new Out().b(0).i(owner).s(cells.length).raw(cells).b(HOUSE_WIDTH);
            o.s(objects.size());
            for (int[] h : objects) {
                o.s(h[0]).b(h[1]).b(h[2]).b(h[3]);
            }
            List<Session> inside = new ArrayList<Session>();
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s != this && s.keyed && s.visiting == owner) {
                        inside.add(s);
                    }
                }
            }
            o.b(inside.size());
            for (Session s : inside) {
                o.i(s.playerId()).u(s.name == null ? "" : s.name).b(0).b(0).s(24).s(24).b(0);
            }
            send(-65, o.get());
        }

        /**
         * -67 0: the tileset version and the player's kind; -67 n: every player's id and the type of house he is in
         * (0, the one type the stand-in has; -1 outside).
         */
        private void sendPalette(int request) throws IOException {
            if (request == 0) {
                send(-67, new Out().b(0).s(TILESET_VERSION).b(0).get());
                return;
            }
            Out o = new Out().b(request);
            synchronized (sessions) {
                o.s(sessions.size());
                for (Session s : sessions) {
                    o.i(s.playerId()).b(s.visiting == -1 ? -1 : 0);
                }
            }
            send(-67, o.get());
        }

        /** A player's id; it is also the id of the player's farm, which the farm's packets (61) carry as a short. */
        private int playerId() {
            return Math.abs(name == null ? 0 : name.hashCode() % Short.MAX_VALUE);
        }

        /**
         * Race: 2 asks for a runner's card (2: id, name, speed, level, kind, state); 5 uses an item on a runner
         * (5: the runner and its new boost); 8 asks for the next round (1: watching, and it runs RACE_WATCH
         * seconds later); 9 is a chat line
         * passed to every player (9).
         */
        private void handleRace(int type, DataInputStream p) throws IOException {
            switch (type) {
                case 2: {
                    int slot = p.readByte();
                    send(2, new Out().s(slot).u("").s(2 + slot % 3).b(1).b(9).b(0).get());
                    return;
                }
                case 5: {
                    int slot = p.readByte();
                    p.readInt();
                    if (slot >= 0 && slot < RACE_RUNNERS) {
                        raceBoosts[slot]++;
                        send(5, new Out().b(slot).i(raceBoosts[slot]).get());
                    }
                    return;
                }
                case 8:
                    send(1, raceWatch(RACE_WATCH));
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                runRaceIn(RACE_WATCH);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "standin-race-round").start();
                    return;
                default:
                    push(9, new Out().u(p.readUTF()).get());
                    return;
            }
        }

        /**
         * -64 (wheel, angle): the player's win, told to every player in his region: player id, delay, and three
         * rewards drawn from his state: the next outfit piece of the prize list (his spin count), first stat
         * (1 + angle / 30), money (wheel + angle), added to his money.
         */
        private void spinWheel(int wheel, int angle) throws IOException {
            int bonus = wheel + angle;
            money += bonus;
            byte[] win = new Out().i(playerId()).s(0).b(3).b(1).s(PICTURE_IDS.length + wheelSpins++ % AVATAR_PART_SHEETS.length).u("")
                    .b(2).i(1 + angle / 30).b(3).i(bonus).get();
            synchronized (sessions) {
                for (Session s : sessions) {
                    if (s.keyed && (s == this || s.mode == mode && s.roomWorld == -1)) {
                        s.send(-64, win);
                    }
                }
            }
        }

        /** -40: two house objects: a floor object (kind 1) and a wall object (kind 2), one cell each. */
        private byte[] houseItemsBlob() throws IOException {
            Out o = new Out().s(2);
            for (int i = 0; i < 2; i++) {
                o.s(i).u("s" + i).u("").s(PICTURE_IDS[i]).s(0).b(0).b(0).s(1 + i).s(i).b(1 + i).b(1).b(0).b(0);
            }
            return o.get();
        }
    }
}
