package unnamed;

import java.io.IOException;
import java.util.Vector;

/** Send loop of the game connection: queues packets and writes them once the key exchange is done. */
public final class PacketSender implements Runnable {

    private final Manager2 owner;
    private final Vector queue = new Vector();
    private static final long WAIT_MS = 200L;
    private static final long KEEPALIVE_MS = 10000L;

    PacketSender(Manager2 owner) {
        this.owner = owner;
    }

    /**
     * Queues the packet and wakes the sender thread, then starts a connection if none is up or
     * under way. The connect check runs outside the lock.
     */
    public final void send(Object[] args) {
        PacketBuffer packet = (PacketBuffer) args[0];
        synchronized (this) {
            this.queue.addElement(packet);
            this.notifyAll();
        }
        if (!this.owner.connected && !this.owner.connecting) {
            this.owner.connect(new Object[0]);
        }
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public final synchronized PacketBuffer peek(Object[] args) {
        if (this.queue.isEmpty()) {
            return null;
        }
        return (PacketBuffer) this.queue.firstElement();
    }

    /**
     * Drops every queued packet and wakes a waiting next() so that it re-checks.
     */
    public final synchronized void clear(Object[] args) {
        this.queue.removeAllElements();
        this.notifyAll();
    }

    /**
     * Blocks until either the slot is no longer valid, which returns null, or encoding is on and a
     * packet is queued. Waiting 200 ms at a time re-checks validity even without a notify.
     */
    private synchronized PacketBuffer next(Object[] args) throws InterruptedException {
        int slot = ((Integer) args[0]).intValue();
        while (this.owner.validate(new Object[]{new Integer(slot)}) && (!this.owner.encoded || this.queue.isEmpty())) {
            this.wait(WAIT_MS);
            // When more than 10 s have passed since owner.lastTime with nothing queued, a type -99
            // packet holding one zero byte is queued.
            if (this.owner.encoded && this.queue.isEmpty()
                    && System.currentTimeMillis() - this.owner.lastTime > KEEPALIVE_MS) {
                PacketBuffer ping = new PacketBuffer((byte) -99);
                try {
                    ping.getDataWriter(new Object[0]).writeByte(0);
                } catch (IOException e) {
                }
                this.queue.addElement(ping);
            }
        }
        if (!this.owner.validate(new Object[]{new Integer(slot)})) {
            return null;
        }
        PacketBuffer packet = (PacketBuffer) this.queue.firstElement();
        this.queue.removeElementAt(0);
        return packet;
    }

    /**
     * The slot is taken once, so the loop ends as soon as this connection is no longer the valid
     * one.
     */
    public final void run() {
        int slot = this.owner.getSlot(new Object[0]);
        try {
            while (true) {
                PacketBuffer packet = this.next(new Object[]{new Integer(slot)});
                if (packet == null) {
                    return;
                }
                this.owner.writePacket(new Object[]{packet});
            }
        } catch (Exception e) {
            // A write error keeps its text in lastError; the stream is closed only if this slot is
            // still valid.
            Manager2.lastError = e.toString();
            if (this.owner.validate(new Object[]{new Integer(slot)})) {
                this.owner.closeStream(new Object[0]);
            }
        }
    }
}
