package unnamed;

import java.util.Random;

import main.DebugToDeath;

/**
 * Starts the add-on layer's second channel: its connection (engine) and packet sender (handler), and the
 * values its anti-tamper token is built from.
 */
public final class AppBootstrap {

    public static MessageConnection engine;
    public static ServerPacketSender handler;
    public static int lastTick;
    public static int hashSalt;
    public static int sequence;
    private static int[] keyTable = new int[0];
    private static final Random random = new Random();

    public static synchronized void start(Object[] args) {
        if (engine == null) {
            engine = new MessageConnection();
            handler = new ServerPacketSender(engine);
            hashSalt = random.nextInt();
        }
        if (engine.isConnected(new Object[0])) {
            return;
        }
        String host = DebugToDeath.urlTable[0][0][1];
        int port = DebugToDeath.sizeTable[0][0][1];
        if (host != null && host.length() > 0) {
            engine.connect(new Object[]{host, new Integer(port)});
        }
    }

    public static int[] getKeyTable() {
        return keyTable;
    }

    public static void setKeyTable(int[] table) {
        keyTable = table;
    }

    /** 0 for an ordinary build; a build mode read from the build resource otherwise. */
    public static int getPriority(Object[] args) {
        return DebugToDeath.buildMode < 0 ? 0 : DebugToDeath.buildMode;
    }

    public static synchronized int nextToken(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        sequence++;
        lastTick = (int) ((System.currentTimeMillis() / 1000L) & 0xffff);
        return value * 31 + sequence;
    }

    public static int hashInstanceKey(Object[] args) {
        return engine == null ? 0 : engine.hashCode();
    }
}
