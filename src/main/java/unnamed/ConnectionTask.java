/*
 * Runs one connection attempt for a MessageConnection session on a background thread. run clears
 * the idle flag and calls startFlush with this attempt's session id. openConnection then opens the
 * stream and keeps it only while that id is still current and the session's closing flag is set.
 * It opens both data streams and starts send-queue, frame-reader and watchdog threads that share
 * one reset count. The handshake is written last. If a step throws, the session is disconnected
 * and the listener hears connectionFailed, unless a newer attempt has changed the session id; in
 * that case the failure is dropped without notice.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

class ConnectionTask implements Runnable {

    private final MessageConnection session;
    private final String address;
    private final int port;
    private final int sessionId;
    /**
     * Strings built by the static block; entry 1 is the message of the IOException thrown when
     * this attempt is no longer wanted.
     */
    private static final String[] stringTable;

    static {
        String[] strings = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char partLength = '\t';
        int offset = -1;
        // each part is followed by the length of the next one
        while (encoded.length() > 0) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            // a part of at most one character is decoded before the length check
            boolean checkLength = chars.length > 1;
            while (!checkLength || index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 115;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                // Each character is XORed with a key chosen by its position modulo 7, so the key
                // sequence repeats every seven characters.
                chars[index] = (char) (chars[index] ^ (107 ^ mask));
                index++;
                checkLength = true;
            }
            strings[count++] = new String(chars).intern();
            if ((offset += partLength) < encodedLength) {
                partLength = encoded.charAt(offset);
            } else {
                break;
            }
        }
        stringTable = strings;
    }

    ConnectionTask(final MessageConnection session, final String host, final int port, final int sessionId) {
        this.session = session;
        this.address = host;
        this.port = port;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        try {
            session.idle = false;
            MessageConnection.startFlush(new Object[]{session, new Integer(sessionId)});
            try {
                openConnection(new Object[]{address, new Integer(port)});
                if (session.listener != null) {
                    session.listener.connectionOpened(new Object[0]);
                }
                // Returning here means the failure handling below runs only for exceptions from
                // openConnection or from the connectionOpened callback.
                return;
            } catch (Throwable e) {
                // The check takes the session lock, which openConnection also holds while it
                // compares the id and stores the connection.
                synchronized (session) {
                    // a newer connection attempt has taken over
                    if (sessionId != MessageConnection.getSessionId(new Object[]{session})) {
                        return;
                    }
                }
                session.disconnect(new Object[0]);
                if (session.listener != null) {
                    session.listener.connectionFailed(new Object[0]);
                }
                return;
            }
        } catch (Throwable undeclared) {
            // Anything thrown by the failure handling itself reaches the thread unchanged.
            throw rethrow(undeclared);
        }
    }

    private void openConnection(Object[] args) throws Exception {
        String host = (String) args[0];
        int port = ((Integer) args[1]).intValue();
        StreamConnection streamConnection =
                (StreamConnection) Connector.open(
                    (new StringBuffer()).append("")
                        .append(host)
                        .append("")
                        .append(port)
                        .toString());

        synchronized (this.session) {
            // The stream is kept only if no newer attempt has replaced this one and the session is
            // still closing; otherwise it is closed so it does not stay open, and the IOException
            // sends run into its failure path.
            if (this.sessionId != MessageConnection.getSessionId(new Object[]{this.session})
                    || !this.session.closing) {
                streamConnection.close();
                throw new IOException(stringTable[1]);
            }
            MessageConnection.setConnection(new Object[]{this.session, streamConnection});
        }

        DataOutputStream out = MessageConnection.getConnection(
                new Object[]{this.session}).openDataOutputStream();
        MessageConnection.setOutput(new Object[]{this.session, out});

        this.session.input = MessageConnection.getConnection(
                new Object[]{this.session}).openDataInputStream();

        // The same reset count goes to the send queue, the frame reader and the watchdog created
        // below.
        int resets = MessageConnection.getResetCount(new Object[]{this.session});

        synchronized (this.session) {
            // The queue is created, stored and wrapped in the monitor thread under one lock, so
            // other holders of the session lock see all three steps together.
            SendQueue queue = new SendQueue(this.session, resets);

            MessageConnection.setSendQueue(new Object[]{this.session, queue});

            this.session.monitorThread = new Thread(
                MessageConnection.getSendQueue(new Object[]{this.session}));
        }

        this.session.monitorThread.start();

        this.session.readerThread = new Thread(
                new FrameReader(this.session, resets,
                        this.session.input));

        this.session.readerThread.start();
        long stamp = System.currentTimeMillis();
        MessageConnection.setLastTime(new Object[]{this.session, new Long(stamp)});

        Thread thread = new Thread(new WatchdogTask(this.session, resets));
        MessageConnection.setWorkerThread(new Object[]{this.session, thread});

        MessageConnection.getWorkerThread(new Object[]{this.session}).start();
        this.session.idleTimeout = System.currentTimeMillis();

        // The handshake is sent only after all three worker threads have started.
        ByteBuffer handshake = new ByteBuffer((byte) -27);
        MessageConnection.write(new Object[]{this.session, handshake});

        // closing is cleared only when every step above succeeded; an exception leaves it set.
        this.session.closing = false;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
