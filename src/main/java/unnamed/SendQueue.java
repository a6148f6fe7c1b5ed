/*
 * Holds outgoing ByteBuffers and writes them in FIFO order to the owning MessageConnection from
 * its own thread. enqueue and clearQueue lock this object and wake the run loop. The loop lasts
 * while the owner is open and its reset count still equals the slot given at construction. It
 * waits for the owner to be encrypted and for a queued buffer, and ends after any write failure.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

class SendQueue implements Runnable {
	private final MessageConnection owner;
	private final Vector queue;
	private final int slot;
	private static final long waitMillis = 1000L;

	SendQueue(MessageConnection owner, int slot) {
		this.owner = owner;
		this.queue = new Vector();
		this.slot = slot;
	}

	public synchronized void enqueue(Object[] args) {
		ByteBuffer buffer = (ByteBuffer)args[0];
		this.queue.addElement(buffer);
		this.notifyAll();
	}

	public synchronized void clearQueue(Object[] args) {
		this.queue.removeAllElements();
		this.notifyAll();
	}

	public void run() {
		int[] keyTable = AppBootstrap.getKeyTable();

		while(this.owner.open && this.slot == MessageConnection.getResetCount(new Object[]{this.owner})) {
			try {
				ByteBuffer buffer = null;
				synchronized(this) {
					// The wait times out after one second so that the open and reset checks are
					// run again even if no notify arrives.
					while(this.owner.open && this.slot == MessageConnection.getResetCount(new Object[]{this.owner}) && (!this.owner.encrypted || this.queue.size() == 0)) {
						try {
							this.wait(waitMillis);
						} catch (InterruptedException e) {
							if (keyTable == null) {
								break;
							}
						}
					}

					// The conditions are checked again because an interrupt can break out of the
					// wait while they are still false.
					if (this.owner.open && this.slot == MessageConnection.getResetCount(new Object[]{this.owner}) && this.owner.encrypted && this.queue.size() > 0) {
						buffer = (ByteBuffer)this.queue.elementAt(0);
						this.queue.removeElementAt(0);
					}
				}

				if (buffer != null) {
					// The write happens outside the lock, so enqueue and clearQueue are not
					// blocked during I/O.
					MessageConnection.write(new Object[]{this.owner, buffer});
				}
			} catch (IOException e) {
				// Any failure notifies the owner that the connection is lost and ends this thread.
				MessageConnection.notifyConnectionLost(new Object[]{this.owner});
				return;
			} catch (Throwable e) {
				MessageConnection.notifyConnectionLost(new Object[]{this.owner});
				return;
			}
		}

	}
}
