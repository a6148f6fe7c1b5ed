/*
 * StandInServer: a plain stand-in for the game server of the DebugToDeath MIDlet client, for local runs and
 * tests only. It is not the product's server and knows nothing of it beyond what the client's own code reads
 * and writes. It listens on 127.0.0.1 only (port from the first argument, default 19128) and speaks the
 * client's framing: [type:int8][len:uint16][payload]. The client opens with type -27 (empty); the answer
 * -27 carries a key (N, k0..kN-1); the client chains it (key[i+1] ^= key[i]) and from then on every byte in
 * both directions is XORed with the chained key, with separate read and write positions.
 *
 * It keeps only the state its answers need (accounts, and per session the player's name, mode, position,
 * money, items, farm fields, house and card room) and computes its answers from what the client sent:
 *   -27 key; -99 echoed; -2 login, -25 registration, -12 guest -> -2 login reply (0 + name | 1 + reason);
 *   -11 -> manifest; -14/-15/-16/-37/-40/-41 -> picture (a PNG built here), tiles, objects, dialogs,
 *   waypoints, areas; 50 -> entering a region (25 = farm: 51 asset manifest; else 51 the avatar record);
 *   farm 54/55/56/60/61/62/63; world chat 55; house -65/-46/-71/-66; card room 48/59/52/53/21/50/54/47.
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
    private static final int START_MONEY = 100;

    private final int requestedPort;
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private volatile boolean running;
    private final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Session> sessions = Collections.synchronizedList(new ArrayList<Session>());
    private final List<Received> received = new ArrayList<Received>();
    private int guestCounter;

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

    /** Sends a packet to every connected client whose key exchange is done. */
    public void push(int type, byte[] payload) throws IOException {
        synchronized (sessions) {
            for (Session s : sessions) {
                if (s.keyed) {
                    s.send(type, payload);
                }
            }
        }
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

    private void record(int type, byte[] payload) {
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
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A});
        Out ihdr = new Out().i(w).i(h).b(8).b(2).b(0).b(0).b(0);
        chunk(png, "IHDR", ihdr.get());
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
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
        private final Map<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
        private final Map<Integer, int[]> fields = new LinkedHashMap<Integer, int[]>();
        private int farmMapId = -1;
        private int houseId;
        private byte[] houseCells = new byte[0];
        private final List<int[]> houseObjects = new ArrayList<int[]>();
        private int roomWorld = -1;
        private int roomStage = -1;
        private int roundId;
        private boolean ready;
        private byte[] hand;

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

        /** Second channel: the keepalive and ping are echoed; the other messages are only recorded. */
        private void handleSecondChannel(int type, byte[] payload) throws IOException {
            if (type == -27 && !keyed) {
                handshake();
            } else if (type == -99 || type == 117) {
                send(type, payload);
            }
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
                case -52:
                case -1:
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
                case -40:
                    send(type, new Out().s(0).get());
                    return;
                case -41:
                    send(-41, areasBlob());
                    return;
                case 50:
                    enterRegion(p);
                    return;
                default:
                    break;
            }
            if (mode == FARM_MODE) {
                handleFarm(type, p);
            } else if (type < 0) {
                handleHouse(type, p);
            } else if (type == 48 || roomWorld != -1) {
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
            Out o = new Out().s(PICTURE_IDS.length);
            for (int i = 0; i < PICTURE_IDS.length; i++) {
                o.s(i).i(0).s(0).s(0).s(PICTURE_IDS[i]);
            }
            return o.get();
        }

        private byte[] areasBlob() throws IOException {
            Out a = new Out().s(PICTURE_IDS.length);
            for (int i = 0; i < PICTURE_IDS.length; i++) {
                a.s(i).s(i).b(0).b(0).b(0);
            }
            return a.get();
        }

        /** 50: byte region, byte arg, short x, short y: the player enters a region at a position. */
        private void enterRegion(DataInputStream p) throws IOException {
            mode = p.readByte();
            p.readByte();
            posX = p.readShort();
            posY = p.readShort();
            if (mode == FARM_MODE) {
                Out m = new Out().b(PICTURE_IDS.length);
                for (int id : PICTURE_IDS) {
                    m.s(id).s(DATA_VERSION);
                }
                m.i(DATA_VERSION).i(DATA_VERSION);
                send(51, m.get());
                return;
            }
            send(51, new Out().i(Math.abs(name == null ? 0 : name.hashCode())).u(name == null ? "" : name)
                    .b(0).b(mode).s(posX).s(posY).b(0).get());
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
                    send(56, new byte[12]);
                    return;
                case 60:
                    sendInventory();
                    return;
                case 61: {
                    farmMapId = p.readShort();
                    sendFarmMap();
                    return;
                }
                case 63: {
                    int item = p.readInt();
                    if (money > 0) {
                        money--;
                        Integer have = items.get(item & 0x7f);
                        items.put(item & 0x7f, (have == null ? 0 : have) + 1);
                    }
                    sendInventory();
                    return;
                }
                case 62: {
                    int skill = p.readShort();
                    int slot = p.readByte();
                    int action = p.readByte();
                    fields.put(slot, new int[]{slot, skill, action});
                    sendFarmMap();
                    return;
                }
                default:
                    return;
            }
        }

        private void sendInventory() throws IOException {
            Out o = new Out().b(items.size());
            for (Map.Entry<Integer, Integer> e : items.entrySet()) {
                o.b(e.getKey()).s(e.getValue());
            }
            o.b(0);
            o.i(money).b(0).b(0);
            o.b(0).b(0);
            o.b(0).i(0).z(true).s(0).b(0);
            o.b(0).b(0);
            send(60, o.get());
        }

        private void sendFarmMap() throws IOException {
            Out o = new Out().i(farmMapId);
            if (farmMapId != -1) {
                o.b(fields.size());
                for (int[] f : fields.values()) {
                    o.b(f[0]).s(f[1]).b(0).b(f[2]).z(false).z(false).z(false);
                }
                o.b(0);
                o.b(0).b(0).s(1).s(1).s(0).s(0).s(0).s(0).s(0);
                for (int i = 0; i < fields.size(); i++) {
                    o.b(0);
                }
            }
            send(61, o.get());
        }

        /** World: 55 is a chat line, passed to every player in the world as 55 (name, text). */
        private void handleWorld(int type, DataInputStream p) throws IOException {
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
         * Card room: every packet starts with the room's world and stage bytes. 48 joins, 59 sets ready, 52
         * deals (20: dealer, 13 cards, round id), 53 asks for the hand (53: round id, 13 cards), 21 plays cards
         * (21: round id, the cards, their value), 50 ends the turn, 54 is a chat line echoed to the room, 47 leaves.
         */
        private void handleRoom(int type, DataInputStream p) throws IOException {
            int world = p.readByte();
            int stage = p.readByte();
            switch (type) {
                case 48:
                    roomWorld = world;
                    roomStage = stage;
                    ready = false;
                    hand = null;
                    return;
                case 47:
                    roomWorld = -1;
                    roomStage = -1;
                    return;
                default:
                    break;
            }
            if (world != roomWorld || stage != roomStage) {
                return;
            }
            switch (type) {
                case 59:
                    ready = p.readByte() != 0;
                    return;
                case 52: {
                    if (!ready) {
                        return;
                    }
                    List<Integer> deck = new ArrayList<Integer>();
                    for (int i = 0; i < 52; i++) {
                        deck.add(i);
                    }
                    Collections.shuffle(deck, new Random(((long) roomWorld << 16) ^ (roomStage << 8) ^ roundId));
                    hand = new byte[13];
                    for (int i = 0; i < 13; i++) {
                        hand[i] = deck.get(i).byteValue();
                    }
                    ++roundId;
                    send(20, new Out().b(roomWorld).b(roomStage).b(0).raw(hand).i(roundId).get());
                    return;
                }
                case 21: {
                    int n = p.readByte();
                    byte[] played = new byte[n];
                    p.readFully(played);
                    int value = 0;
                    for (byte card : played) {
                        value += (card & 0xff) % 13 + 1;
                        if (hand != null) {
                            for (int i = 0; i < hand.length; i++) {
                                if (hand[i] == card) {
                                    hand[i] = -1;
                                }
                            }
                        }
                    }
                    send(21, new Out().b(roomWorld).b(roomStage).i(roundId).b(n).raw(played).i(value).get());
                    return;
                }
                case 50:
                    send(50, new Out().b(roomWorld).b(roomStage).get());
                    return;
                case 53:
                    if (hand != null) {
                        send(53, new Out().b(roomWorld).b(roomStage).i(roundId).raw(hand).get());
                    }
                    return;
                case 54: {
                    byte[] line = new Out().b(roomWorld).b(roomStage).u(p.readUTF()).get();
                    synchronized (sessions) {
                        for (Session s : sessions) {
                            if (s.keyed && s.roomWorld == roomWorld && s.roomStage == roomStage) {
                                s.send(54, line);
                            }
                        }
                    }
                    return;
                }
                default:
                    return;
            }
        }

        /** House editor: -65 asks for a house, -46 saves its cells, -71 places and -66 removes an object. */
        private void handleHouse(int type, DataInputStream p) throws IOException {
            switch (type) {
                case -65:
                    houseId = p.readInt();
                    sendHouse();
                    return;
                case -46: {
                    int header = p.readShort();
                    int n = p.readShort();
                    byte[] cells = new byte[n];
                    p.readFully(cells);
                    houseCells = cells;
                    send(-46, new Out().s(header).u("").get());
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

        private void sendHouse() throws IOException {
            Out o = new Out().b(0).i(houseId).s(houseCells.length).raw(houseCells).b(0);
            o.s(houseObjects.size());
            for (int[] h : houseObjects) {
                o.s(h[0]).b(h[1]).b(h[2]).b(h[3]);
            }
            o.b(0);
            send(-65, o.get());
        }
    }
}
