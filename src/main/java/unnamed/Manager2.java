package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

import main.DebugToDeath;

/**
 * The game connection: opens the socket (ConnectTask, StreamOpener), runs the key exchange, the reader
 * (PacketReader) and the send loop (PacketSender), and hands each packet to its handler (Config4).
 */
public final class Manager2 implements Runnable {

    public static boolean aborted;
    public static String lastError;
    private static Manager2 instance;
    private static final long CONNECT_TIMEOUT_MS = 20000L;
    private static final long RETRY_DELAY_MS = 1000L;

    public Config4 handler;
    public final PacketSender sender = new PacketSender(this);
    public DataInputStream stream;
    private DataOutputStream output;
    private StreamConnection socket;
    public Manager2 connection;
    public Thread readThread;
    public byte[] keyBytes;
    public boolean encoded;
    public boolean connecting;
    public boolean connected;
    public boolean ready;
    public boolean closing;
    public long lastTime;
    public long lastActivity;
    public int bytesReceived;
    public int bytesSent;
    public int status;
    private int slot;
    private int readKeyIndex;
    private int writeKeyIndex;
    private long retryDelay;

    public static Manager2 getInstance(Object[] args) {
        if (instance == null) {
            instance = new Manager2();
        }
        return instance;
    }

    public static Manager2 current(Object[] args) {
        return getInstance(new Object[0]);
    }

    public static void registerConnection(Object[] args) {
        Manager2 owner = (Manager2) args[0];
        owner.socket = (StreamConnection) args[1];
        owner.connection = owner;
    }

    public static void attachOutput(Object[] args) {
        Manager2 owner = (Manager2) args[0];
        owner.output = (DataOutputStream) args[1];
    }

    public static Runnable createReader(Object[] args) {
        Manager2 owner = (Manager2) args[0];
        return owner.sender;
    }

    public static void writeInit(Object[] args) throws IOException {
        Manager2 owner = (Manager2) args[0];
        PacketBuffer packet = (PacketBuffer) args[1];
        owner.writePacket(new Object[]{packet});
    }

    public static byte decodeByte(Object[] args) {
        Manager2 owner = (Manager2) args[0];
        int value = ((Integer) args[1]).intValue();
        byte[] key = owner.keyBytes;
        // Rolling XOR: each byte uses the next key byte, wrapping at key length. With a 4-byte
        // key, index 3 is followed by index 0. The key must be non-null and non-empty.
        byte result = (byte) ((key[owner.readKeyIndex] & 0xff) ^ (value & 0xff));
        owner.readKeyIndex = (owner.readKeyIndex + 1) % key.length;
        return result;
    }

    public static PacketBuffer findPending(Object[] args) {
        Manager2 owner = (Manager2) args[0];
        return owner.sender.peek(new Object[0]);
    }

    public static void tickSeconds(Object[] args) {
        Manager2 owner = (Manager2) args[0];
        owner.retryDelay = RETRY_DELAY_MS;
        owner.connect(new Object[0]);
    }

    /**
     * Reports the furthest state reached: 4 ready, 3 encoded, 2 connected, 1 connecting, 0 idle.
     */
    public static int getStatus(Object[] args) {
        Manager2 owner = args.length > 0 ? (Manager2) args[0] : getInstance(new Object[0]);
        if (owner.ready) {
            return 4;
        }
        if (owner.encoded) {
            return 3;
        }
        if (owner.connected) {
            return 2;
        }
        return owner.connecting ? 1 : 0;
    }

    final int getSlot(Object[] args) {
        return this.slot;
    }

    public final boolean validate(Object[] args) {
        int expected = ((Integer) args[0]).intValue();
        return expected == this.slot;
    }

    public final boolean isAllowed(Object[] args) {
        return this.validate(args) && !aborted;
    }

    public final boolean isActive(Object[] args) {
        return this.connected && this.stream != null;
    }

    public final boolean isBusy(Object[] args) {
        return this.connecting || this.ready;
    }

    public final boolean isEnabled(Object[] args) {
        return this.connected && this.encoded;
    }

    /**
     * Returns at once while an attempt is running or a link is up, so repeated calls start no
     * second thread. Bumping the slot makes any older attempt's checks fail.
     */
    public final synchronized void connect(Object[] args) {
        if (this.connecting || this.connected) {
            return;
        }
        ++this.slot;
        aborted = false;
        lastError = null;
        this.connecting = true;
        this.closing = true;
        this.encoded = false;
        this.keyBytes = null;
        // Both XOR positions restart at zero for a new link, so the stream position matches the
        // peer's from the first byte.
        this.readKeyIndex = 0;
        this.writeKeyIndex = 0;
        new Thread(this).start();
    }

    /**
     * The slot is captured first. If clear or connect bumps it meanwhile, every later validate
     * fails and this attempt closes or ignores what it made.
     */
    public final void run() {
        int expected = this.slot;
        long delay = this.retryDelay;
        // The retry delay is used up by one attempt, so only the run after tickSeconds sleeps
        // first.
        this.retryDelay = 0L;
        try {
            if (delay > 0L) {
                Thread.sleep(delay);
            }
            String url = new StringBuffer().append("socket://").append(DebugToDeath.serverHost)
                    .append(':').append(DebugToDeath.serverPort).toString();
            StreamConnection[] connections = new StreamConnection[1];
            IOException[] errors = new IOException[1];
            Object lock = new Object();
            boolean[] done = new boolean[1];
            new Thread(new ConnectTask(this, connections, url, errors, lock, done)).start();
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
            synchronized (lock) {
                // The loop re-checks done so early notifies and stray wakeups are handled, and it
                // waits at most CONNECT_TIMEOUT_MS in total.
                while (!done[0] && System.currentTimeMillis() < end) {
                    lock.wait(end - System.currentTimeMillis());
                }
            }
            if (connections[0] == null) {
                if (errors[0] != null) {
                    lastError = errors[0].toString();
                }
                this.failed(new Object[]{new Integer(expected)});
                return;
            }
            // The attempt was cancelled while connecting, so the new socket is closed instead of
            // registered.
            if (!this.validate(new Object[]{new Integer(expected)})) {
                connections[0].close();
                return;
            }
            registerConnection(new Object[]{this, connections[0]});
            new StreamOpener(this, connections[0], expected).run();
            // If the opener returned without setting connected, the attempt counts as failed
            // unless it is already stale.
            if (this.validate(new Object[]{new Integer(expected)}) && !this.connected) {
                this.failed(new Object[]{new Integer(expected)});
            }
        } catch (Exception e) {
            lastError = e.toString();
            this.failed(new Object[]{new Integer(expected)});
        }
    }

    private void failed(Object[] args) {
        // A failure report from a stale attempt is dropped, so it cannot reset flags of a newer
        // connection.
        if (!this.validate(args)) {
            return;
        }
        this.connecting = false;
        this.connected = false;
        this.closing = false;
        if (this.handler != null) {
            this.handler.closeConnection(new Object[0]);
        }
    }

    public final synchronized void writePacket(Object[] args) throws IOException {
        PacketBuffer packet = (PacketBuffer) args[0];
        DataOutputStream out = this.output;
        if (out == null) {
            throw new IOException();
        }
        byte[] body = packet.toBytes(new Object[0]);
        int length = body.length;
        if (this.encoded) {
            // The header is type, length high byte, length low byte, matching writeShort's
            // big-endian order in the plain branch. Only 16 bits of length are carried, so bodies
            // must stay under 65536 bytes.
            out.writeByte(this.encodeByte(new Object[]{new Integer(packet.typeId)}));
            out.writeByte(this.encodeByte(new Object[]{new Integer(length >> 8)}));
            out.writeByte(this.encodeByte(new Object[]{new Integer(length)}));
            for (int i = 0; i < length; ++i) {
                out.writeByte(this.encodeByte(new Object[]{new Integer(body[i])}));
            }
        } else {
            out.writeByte(packet.typeId);
            out.writeShort(length);
            out.write(body);
        }
        out.flush();
        // Each write counts a 3-byte header plus the body, so a 10-byte body adds 13.
        this.bytesSent += 3 + length;
        this.lastTime = System.currentTimeMillis();
    }

    private byte encodeByte(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        byte result = (byte) ((this.keyBytes[this.writeKeyIndex] & 0xff) ^ (value & 0xff));
        this.writeKeyIndex = (this.writeKeyIndex + 1) % this.keyBytes.length;
        return result;
    }

    public final void closeStream(Object[] args) {
        this.connected = false;
        this.connecting = false;
        this.encoded = false;
        // Close errors are ignored so both streams are always set to null.
        try {
            if (this.output != null) {
                this.output.close();
            }
        } catch (Exception e) {
        }
        this.output = null;
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (Exception e) {
        }
        this.stream = null;
    }

    public final void close(Object[] args) {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (Exception e) {
        }
        this.socket = null;
        this.connection = null;
    }

    public final synchronized void clear(Object[] args) {
        // The slot is bumped before teardown so a running attempt sees itself as stale.
        ++this.slot;
        this.closing = false;
        this.ready = false;
        this.sender.clear(new Object[0]);
        this.closeStream(new Object[0]);
        this.close(new Object[0]);
        // Wakes any thread waiting on the sender's monitor so it can observe the cleared state.
        synchronized (this.sender) {
            this.sender.notifyAll();
        }
    }

    public final void refresh(Object[] args) {
        // clear resets connecting and connected, so the following connect is never skipped.
        this.clear(new Object[0]);
        this.connect(new Object[0]);
    }
}
