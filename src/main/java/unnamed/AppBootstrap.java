package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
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
            engine.setListener(new Object[]{new ChannelListener()});
        }
        if (engine.isConnected(new Object[0])) {
            return;
        }
        // the channel's own host is hidden (DebugToDeath.urlTable): its address comes from the MIDlet's attributes
        String host = DebugToDeath.instance.getAppProperty("Second-Server-Host");
        String portText = DebugToDeath.instance.getAppProperty("Second-Server-Port");
        int port = portText == null ? 0 : Integer.parseInt(portText.trim());
        if (host != null && host.length() > 0) {
            engine.connect(new Object[]{host, new Integer(port)});
        }
    }

    /**
     * What the channel's messages do: once open, the hello and the platform info go out; the name table that the
     * server sends (113) is read into NameIdTable.
     */
    static final class ChannelListener implements Listener2 {
        public void handle(Object[] args) {
            int type = ((Integer) args[0]).intValue();
            byte[] body = (byte[]) args[1];
            if (type == 113) {
                try {
                    EntryStore.readEntries(new Object[]{new DataInputStream(new ByteArrayInputStream(body))});
                } catch (Exception e) {
                }
            }
        }

        /** The connect attempt timed out (DelayedFlush). */
        public void dispatch(Object[] args) {
            engine.attempts++;
        }

        public void notifyState(Object[] args) {
            engine.refreshListener(new Object[0]);
        }

        public void update(Object[] args) {
            engine.clearError(new Object[0]);
        }

        public void connectionOpened(Object[] args) {
            try {
                handler.sendHandshake(new Object[]{Settings.platformName, String.valueOf(DebugToDeath.buildMode), ""});
                handler.sendPlatform(new Object[]{Settings.platformName});
                handler.sendPing(new Object[0]);
            } catch (Exception e) {
            }
        }

        public void connectionFailed(Object[] args) {
            engine.attempts++;
        }

        public void onConnectionLost(Object[] args) {
            NameIdTable.altIdTable.clear();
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
