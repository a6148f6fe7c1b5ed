/*
 * Opens a stream for a Manager2 owner on behalf of one slot and connects it to the owner. The slot
 * is checked with validate before opening and again afterwards, so an attempt whose slot is no
 * longer valid stops early or closes the streams it opened. On success the owner receives both
 * streams, its connected and connecting flags flip, reader threads start and an init packet is
 * written. On failure the error text is stored and both flags are cleared. After a pause, the
 * owner's connection is closed if it is still present.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

final class StreamOpener implements Runnable {

    final Manager2 owner;
    private final String url;
    private final StreamConnection connection;
    private final int slot;
    /**
     * Pause in milliseconds after a failure, before the cleanup checks run.
     */
    private static final long RETRY_DELAY = 500L;

    StreamOpener(Manager2 owner, String url, int slot) {
        this.owner = owner;
        this.url = url;
        this.connection = null;
        this.slot = slot;
    }

    StreamOpener(Manager2 owner, StreamConnection conn, int slot) {
        this.owner = owner;
        this.url = null;
        this.connection = conn;
        this.slot = slot;
    }

    public final void run() {
        try {
            boolean active = BaseScreen.isActive();
            if (!owner.validate(new Object[]{new Integer(slot)})) return;
            // aborted is reset before the watchdog starts, so a value left by an earlier attempt
            // does not affect the check in the failure path.
            Manager2.aborted = false;
            new Thread(new OpenWatchdog(this)).start();
            owner.connecting = true;
            owner.connected = false;
            try {
                DataOutputStream out;
                DataInputStream in;
                opened: {
                    if (this.connection != null) {
                        out = new DataOutputStream(this.connection.openOutputStream());
                        in = new DataInputStream(this.connection.openInputStream());
                        if (active) {
                            // With a supplied connection and an active screen, the break skips
                            // opening the URL; in every other case the URL is opened.
                            break opened;
                        }
                    }

                    StreamConnection connection = (StreamConnection) Connector.open(this.url);

                    Object[] args = new Object[]{owner, connection};
                    Manager2.registerConnection(args);

                    out = connection.openDataOutputStream();
                    in = connection.openDataInputStream();
                }

                // The slot may have become invalid while opening blocked; if so, both streams are
                // closed, close errors are ignored and nothing is attached.
                if (!this.owner.validate(new Object[]{new Integer(this.slot)})) {
                    try {
                        out.close();
                    } catch (Exception ex) {}

                    try {
                        in.close();
                    } catch (Exception ex) {}

                    return;
                }

                Object[] args = new Object[]{this.owner, out};
                Manager2.attachOutput(args);
                this.owner.stream = in;
                this.owner.connected = true;
                this.owner.connecting = false;

                args = new Object[]{this.owner};
                Runnable authRunnable = Manager2.createReader(args);

                new Thread(authRunnable).start();

                this.owner.readThread = new Thread(new PacketReader(this.owner, this.slot));
                this.owner.readThread.start();
                this.owner.lastTime = System.currentTimeMillis();

                args = new Object[]{this.owner, new PacketBuffer((byte)-27)};
                Manager2.writeInit(args);

            } catch (Exception e) {
                e.printStackTrace();
                Manager2.lastError = e.toString();
                this.owner.connected = false;
                this.owner.connecting = false;

                try {
                    Thread.sleep(RETRY_DELAY);

                } catch (InterruptedException ex2) {
                }

                // Cleanup after the pause happens only if the slot is still valid, no abort was
                // flagged and the owner still has a connection.
                if (!this.owner.validate(new Object[]{new Integer(this.slot)})) return;
                if (Manager2.aborted) return;

                if (this.owner.connection == null) return;

                this.owner.closeStream(new Object[0]);
                this.owner.connection.close(new Object[0]);
            }
        } catch (Throwable localThrowable) {
            throw rethrow(localThrowable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T) paramThrowable;
    }
}
