/*
 * Manages one stream connection that sends typed packets, optionally XOR-encoding every byte
 * against a rolling position in a shared key, and tracks connect, loss and reset state. connect
 * marks the object as connecting and hands the host, port and a fresh session id to a
 * ConnectionTask thread. send only queues buffers on the SendQueue while isConnected holds, and
 * writePacket produces the bytes on the stream. reset is the common teardown: it bumps sessionId
 * and resetCount, clears key state, closes and drops the connection and streams, empties the queue
 * and interrupts the worker thread. Static accessors give other classes in the package reach to
 * private fields and methods.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

public class MessageConnection
implements EventHandler {
    public boolean ready;
    private volatile long lastTime;
    public boolean open;
    /**
     * Set by connect and cleared by reset; while it is true, isConnected reports false and a
     * second connect returns at once.
     */
    public boolean closing;
    /**
     * XOR key shared by encodeByte and decodeByte; connect and reset both null it, and writePacket
     * encodes only when encrypted is set and key is non-null.
     */
    public byte[] key = null;
    boolean encrypted;
    /**
     * Raised by every reset and connect, so an id taken at one connect stops matching after any
     * later reset.
     */
    private int sessionId;

    public String address = "";
    private volatile long sendStartTime;
    /**
     * A value of -1 means no round trip has been measured; reset restores it.
     */
    private volatile int elapsedMillis = -1;

    public int bytesSent = 0;

    public Listener2 listener;
    private SendQueue sendQueue = new SendQueue(this, 0);
    private StreamConnection connection;
    private DataOutputStream output;
    public DataInputStream input;
    public Thread monitorThread;
    public Thread readerThread;
    public Thread connectThread;
    private Thread workerThread;
    /**
     * Keeps handleConnectionLost from reporting twice; reset sets it and connect clears it again.
     */
    private volatile boolean stopRequested;
    private volatile int resetCount;
    /**
     * Reading and writing keep separate positions in the key, so the two directions roll
     * independently; reset puts both back to 0.
     */
    private byte readKeyIndex;
    private byte writeKeyIndex;
    boolean idle;
    public String errorText;
    public int attempts = 0;
    public int counter;

    private static final String notConnectedMessage;

    boolean enabled = true;

    long idleTimeout;

    /**
     * The argument is ignored; the queue is always cleared.
     */
    public void clearQueue(Object[] o) {
        this.sendQueue.clearQueue(new Object[0]);
    }

    public boolean canUse(Object[] o) {
        return this.isConnected(new Object[0]);
    }

    /**
     * o is passed through unchanged, so o[0] must be the host String and o[1] the port Integer.
     */
    public void init(Object[] o) {
        this.connect(o);
    }

    public void dispose(Object[] o) {
        this.disconnect(new Object[0]);
    }

    /**
     * o[0] must be a ByteBuffer; it is queued only while connected.
     */
    public void onTick(Object[] o) {
        this.send(o);
    }

    public void onEvent(Object[] o) {
        this.reportConnectionLost(new Object[0]);
    }

    public boolean isConnected(Object[] o) {
        // All five must hold; a non-null stream alone is not enough while closing is set or open
        // is cleared.
        return this.open && !this.closing && this.connection != null && this.input != null && this.output != null;
    }

    public void setListener(Object[] o) {
        this.listener = (Listener2) o[0];
    }

    public int getElapsedMillis(Object[] o) {
        return this.elapsedMillis;
    }

    public synchronized void connect(Object[] o) {
        String host = (String) o[0];
        int port = (Integer) o[1];
        // A connect while one is already running finds closing true and returns without starting a
        // second thread.
        if (this.isConnected(new Object[0]) || this.closing) return;

        // reset runs first so leftover streams, key indices and queued packets from an earlier
        // session are dropped.
        reset(new Object[0]);
        this.encrypted = false;
        this.key = null;
        this.stopRequested = false;
        this.closing = true;
        this.open = true;
        // reset has already bumped sessionId once; this second bump yields the id handed to the
        // task, and any later reset moves sessionId past it.
        int thisSession = ++this.sessionId;
        this.connectThread = new Thread(new ConnectionTask(this, host, port, thisSession));
        this.connectThread.start();
    }

    /**
     * Starts a new thread for each call, passing the int from o[0] to DelayedFlush.
     */
    private void scheduleFlush(Object[] o) {
        int i = (Integer) o[0];
        new Thread(new DelayedFlush(this, i)).start();
    }

    public void send(Object[] o) {
        ByteBuffer b = (ByteBuffer) o[0];

        // Buffers sent while not connected are dropped silently, not kept for later.
        if (!this.isConnected(new Object[0])) return;
        this.sendQueue.enqueue(new Object[]{b});
    }

    public void disconnect(Object[] o) {
        this.reset(new Object[0]);
    }

    public void clearError(Object[] o) {
        this.errorText = null;
        this.idle = false;
    }

    public void refreshListener(Object[] o) {
        if (this.listener instanceof RefreshableListener) {
            ((RefreshableListener) this.listener).refresh(new Object[0]);
        }
    }

    /**
     * Synchronized, so packets from different threads are written whole and in turn. Throws
     * IOException when there is no output stream.
     */
    private synchronized void writePacket(Object[] o) throws IOException {
        ByteBuffer b = (ByteBuffer) o[0];
        int[] keyTable = AppBootstrap.getKeyTable();
        int index;

        if (this.output == null) throw new IOException(notConnectedMessage);

        byte[] payload = b.getData(new Object[0]);
        int payloadLength = (payload != null) ? payload.length : 0;

        // A packet of type -99 stamps sendStartTime, which updateElapsed later turns into
        // elapsedMillis.
        if (b.getType(new Object[0]) == -99) {
            this.sendStartTime = System.currentTimeMillis();
        }

        // In encoded mode the type byte, the two length bytes and then each payload byte all go
        // through encodeByte, each advancing writeKeyIndex once.
        if (this.encrypted && this.key != null) {
            this.output.writeByte(this.encodeByte(new Object[]{new Integer(b.getType(new Object[0]))}));
            this.output.writeByte(this.encodeByte(new Object[]{new Integer((byte) (payloadLength >> 8))}));
            this.output.writeByte(this.encodeByte(new Object[]{new Integer((byte) payloadLength)}));
            for (index = 0; index < payloadLength; ++index) {
                this.output.writeByte(this.encodeByte(new Object[]{new Integer(payload[index])}));

                if (keyTable == null) break;
            }
            // without a key table the plain header follows as well
            if (keyTable == null) {
                this.output.writeByte(b.getType(new Object[0]));
                this.output.writeShort((short) payloadLength);
            }
        } else {
            // Plain layout is one type byte, a big-endian 16-bit length and the payload; a
            // 300-byte payload gives length bytes 1 and 44.
            this.output.writeByte(b.getType(new Object[0]));
            this.output.writeShort((short) payloadLength);
            for (index = 0; index < payloadLength; ++index) {
                this.output.writeByte(payload[index]);
            }
        }
        this.bytesSent += 5 + payloadLength;
        this.output.flush();
    }

    /**
     * XORs the low 8 bits of the input with key[readKeyIndex] and advances the index. With a
     * 4-byte key at index 3, byte 3 is used and the index goes to 4, which the check below wraps
     * to 0.
     */
    private byte decodeByte(Object[] o) {
        int input = (Integer) o[0];
        byte[] keyBytes = this.key;
        byte index = this.readKeyIndex;
        this.readKeyIndex = (byte) (index + 1);
        byte keyByte = keyBytes[index & 0xFF];

        byte output = (byte) ((keyByte & 0xFF) ^ (input & 0xFF));

        if (this.readKeyIndex >= keyBytes.length) {
            this.readKeyIndex = (byte) (this.readKeyIndex % keyBytes.length);
        }
        return output;
    }

    /**
     * Closes only the connection, swallowing any error, and leaves every field as it was.
     */
    public void closeConnection(Object[] o) {
        try {
            if (this.connection != null) this.connection.close();
        } catch (Exception exception) {
        }
    }

    /**
     * Measures time since the last -99 packet; nothing happens when no start was stamped, a
     * negative span becomes 0, and a span over the first constant is replaced by the second.
     */
    private void updateElapsed(Object[] o) {
        long start = this.sendStartTime;
        if (start <= 0L) return;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < 0L) elapsed = 0L;
        if (elapsed > decodeConstant(14186, 4330593321799267624L)) elapsed = decodeConstant(18500, 5766046884561799684L);
        this.elapsedMillis = (int) elapsed;
    }

    /**
     * Each close is tried on its own so one failure does not skip the rest; unlike reset, the
     * fields are not nulled.
     */
    private void closeStreams(Object[] o) {
        try {
            if (this.connection != null) this.connection.close();
        } catch (Exception exception) {
        }
        try {
            if (this.input != null) this.input.close();
        } catch (Exception exception) {
        }
        try {
            if (this.output != null) this.output.close();
        } catch (Exception exception) {
        }
    }

    /**
     * Synchronized with reset and connect. After a reset, stopRequested stays true until the next
     * connect, so a loss reported in between is ignored.
     */
    private synchronized void handleConnectionLost(Object[] o) {
        if (this.stopRequested) return;
        this.stopRequested = true;

        Listener2 listener = this.listener;

        // Read before reset, which clears both flags; the listener is told only when a connection
        // was open or in progress.
        boolean wasOpen = this.open || this.closing;

        this.reset(new Object[0]);

        if (wasOpen && listener != null) listener.onConnectionLost(new Object[0]);
    }

    public void reportConnectionLost(Object[] o) {
        this.handleConnectionLost(new Object[0]);
    }

    /**
     * Same rolling XOR as decodeByte, but it advances writeKeyIndex.
     */
    private byte encodeByte(Object[] o) {
        int input = (Integer) o[0];
        byte[] keyBytes = this.key;
        byte index = this.writeKeyIndex;
        this.writeKeyIndex = (byte) (index + 1);
        byte keyByte = keyBytes[index & 0xFF];

        byte output = (byte) ((keyByte & 0xFF) ^ (input & 0xFF));

        if (this.writeKeyIndex >= keyBytes.length) {
            this.writeKeyIndex = (byte) (this.writeKeyIndex % keyBytes.length);
        }
        return output;
    }

    /**
     * Bumping sessionId and setting stopRequested here lets a later handleConnectionLost return
     * early.
     */
    private synchronized void reset(Object[] o) {
        ++this.sessionId;
        this.readKeyIndex = 0;
        this.writeKeyIndex = 0;
        this.encrypted = false;
        this.key = null;
        this.sendStartTime = 0L;
        this.elapsedMillis = -1;
        this.stopRequested = true;
        this.idle = false;
        ++this.resetCount;

        this.open = false;
        this.closing = false;

        try {
            if (this.connection != null) this.connection.close();
        } catch (Exception exception) {
        }
        this.connection = null;
        try {
            if (this.output != null) this.output.close();
        } catch (Exception exception) {
        }
        this.output = null;
        try {
            if (this.input != null) this.input.close();
        } catch (Exception exception) {
        }
        this.input = null;

        // Packets still queued for the old connection are discarded.
        this.sendQueue.clearQueue(new Object[0]);

        Thread t = this.workerThread;
        this.workerThread = null;
        // The worker is not interrupted when it is the thread running reset itself; the monitor
        // and reader references are only dropped, not interrupted.
        if (t != null && t != Thread.currentThread()) t.interrupt();
        this.monitorThread = null;
        this.readerThread = null;
    }

    static int getResetCount(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        return connection.resetCount;
    }

    static long getLastTime(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        return connection.lastTime;
    }

    static void notifyConnectionLost(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        connection.handleConnectionLost(new Object[0]);
    }

    static long setSendStartTime(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        long value = (Long) o[1];
        connection.sendStartTime = value;
        return value;
    }

    static SendQueue getSendQueue(Object[] o) {
        MessageConnection param0 = (MessageConnection) o[0];
        return param0.sendQueue;
    }

    static void refreshElapsed(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        connection.updateElapsed(new Object[0]);
    }

    static byte setReadKeyIndex(Object[] o) {
        MessageConnection param0 = (MessageConnection) o[0];
        int param1 = (Integer) o[1];
        param0.readKeyIndex = (byte) param1;
        return (byte) param1;
    }

    static byte setWriteKeyIndex(Object[] o) {
        MessageConnection param0 = (MessageConnection) o[0];
        int param1 = (Integer) o[1];
        param0.writeKeyIndex = (byte) param1;
        return (byte) param1;
    }

    static byte decode(Object[] o) {
        MessageConnection param0 = (MessageConnection) o[0];
        int param1 = (Integer) o[1];
        return param0.decodeByte(new Object[]{new Integer(param1)});
    }

    static long setLastTime(Object[] o) {
        MessageConnection param0 = (MessageConnection) o[0];
        long param1 = (Long) o[1];
        param0.lastTime = param1;
        return param1;
    }

    static void startFlush(Object[] o) {
        MessageConnection param0 = (MessageConnection) o[0];
        int param1 = (Integer) o[1];
        param0.scheduleFlush(new Object[]{new Integer(param1)});
    }

    static int getSessionId(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        return connection.sessionId;
    }

    static StreamConnection setConnection(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        StreamConnection streamConnection = (StreamConnection) o[1];
        connection.connection = streamConnection;
        return streamConnection;
    }

    static DataOutputStream setOutput(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        DataOutputStream output = (DataOutputStream) o[1];
        connection.output = output;
        return output;
    }

    static StreamConnection getConnection(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        return connection.connection;
    }

    static SendQueue setSendQueue(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        SendQueue queue = (SendQueue) o[1];
        connection.sendQueue = queue;
        return queue;
    }

    static Thread setWorkerThread(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        Thread thread = (Thread) o[1];
        connection.workerThread = thread;
        return thread;
    }

    static Thread getWorkerThread(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        return connection.workerThread;
    }

    static void write(Object[] o) throws IOException {
        MessageConnection connection = (MessageConnection) o[0];
        ByteBuffer buffer = (ByteBuffer) o[1];
        connection.writePacket(new Object[]{buffer});
    }

    /**
     * Post-increment: it returns the old id, so with sessionId 4 it returns 4 and leaves 5.
     */
    static int nextSessionId(Object[] o) {
        MessageConnection param0 = (MessageConnection) o[0];
        int previousId = param0.sessionId++;
        return previousId;
    }

    static void resetState(Object[] o) {
        MessageConnection connection = (MessageConnection) o[0];
        connection.reset(new Object[0]);
    }

    private static final long keyLongA;

    private static final long keyLongB;

    private static final long keyLongC;

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
     * rethrown without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * The index and value are mixed into a slot in decodeCache; on first use the slot is filled
     * with keyTable[slot] XOR value, and later calls with the same arguments reuse the boxed
     * result.
     */
    private static long decodeConstant(int index, long obfuscatedValue) {
        int hashIndex = (index ^ (int) obfuscatedValue ^ 0x241) & 0x7fff;
        if (decodeCache[hashIndex] == null) {
            decodeCache[hashIndex] = new Long(keyTable[hashIndex] ^ obfuscatedValue);
        }
        return decodeCache[hashIndex].longValue();
    }

    private static final long[] keyTable;
    private static final Long[] decodeCache;

    static {
        try {
            char[] data = "".toCharArray();
            int i = 0;
            int key = 69;
            // each character is XORed with the seed and a value chosen by its position
            if (i < data.length) do {
                char val = (char) (key ^ data[i]);
                switch (i % 7) {
                    case 0:
                        data[i] = (char) (val ^ 13);
                        break;
                    case 1:
                        data[i] = (char) (val ^ 67);
                        break;
                    case 2:
                        data[i] = (char) (val ^ 99);
                        break;
                    case 3:
                        data[i] = (char) (val ^ 110);
                        break;
                    case 4:
                        data[i] = (char) (val ^ 90);
                        break;
                    case 5:
                        data[i] = (char) (val ^ 92);
                        break;
                    default:
                        data[i] = (char) (val ^ 110);
                        break;
                }
                i++;
            } while (i < data.length);
            notConnectedMessage = new String(data).intern();

            long longA = 6202130889781014595L;
            long[] values = new long[5];
            int indexLong0 = 0;
            String longDString = "";
            int longDLength = longDString.length();
            int sliceOffsetLong0 = 0;
            boolean lastPart = false;

            // the table is read from two strings, eight bytes per value
            while (longDString.length() > 0) {
                int sliceOffInit = sliceOffsetLong0;
                sliceOffsetLong0 += 8;
                byte[] longBytes = longDString.substring(sliceOffInit, sliceOffsetLong0).getBytes("");
                // Joins eight bytes big-endian into one long, then XORs it with longA.
                values[indexLong0++] = (((long) (longBytes[0] & 0xFF) << 56)
                        | ((long) (longBytes[1] & 0xFF) << 48)
                        | ((long) (longBytes[2] & 0xFF) << 40)
                        | ((long) (longBytes[3] & 0xFF) << 32)
                        | ((long) (longBytes[4] & 0xFF) << 24)
                        | ((long) (longBytes[5] & 0xFF) << 16)
                        | ((long) (longBytes[6] & 0xFF) << 8)
                        | (long) (longBytes[7] & 0xFF)) ^ longA;
                // When the first string is used up the loop switches to the second and sets
                // lastPart; running out again ends the loop.
                if (sliceOffsetLong0 >= longDLength) {
                    if (lastPart) {
                        break;
                    }
                    longDString = "";
                    longDLength = longDString.length();
                    sliceOffsetLong0 = 0;
                    lastPart = true;
                }
            }
            // Both tables must be assigned before the decodeConstant calls below, which read them.
            keyTable = values;
            decodeCache = new Long[5];
            keyLongA = decodeConstant(23062, 978319421175126103L);
            keyLongC = decodeConstant(17784, 8230007646922131259L);
            keyLongB = decodeConstant(7498, 7048129397578440463L);
        } catch (Throwable throwable) {
            // Any failure during setup leaves the class through rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }
}
