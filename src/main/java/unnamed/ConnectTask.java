/*
 * Opens a stream connection to a URL and reports the outcome through one-element arrays shared
 * with the caller. The connection or the IOException goes into slot 0, and a done flag is then set
 * under the shared lock.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

class ConnectTask implements Runnable {
    public void run() {
        try {
            this.connections[0] = (StreamConnection)Connector.open(this.url);
        } catch (IOException e) {
            this.errors[0] = e;
        } finally {
            // The finally block marks completion and wakes one waiter on the lock whether opening
            // succeeded or failed, so a caller waiting on done is released either way.
            synchronized(this.lock) {
                this.done[0] = true;
                this.lock.notify();
            }
        }

    }

    ConnectTask(Manager2 owner, StreamConnection[] connections, String url, IOException[] errors, Object lock, boolean[] done) {
        this.owner = owner;
        this.connections = connections;
        this.url = url;
        this.errors = errors;
        this.lock = lock;
        this.done = done;
    }

    private final StreamConnection[] connections;
    private final String url;
    private final IOException[] errors;
    private final Object lock;
    private final boolean[] done;
    private final Manager2 owner;
}
