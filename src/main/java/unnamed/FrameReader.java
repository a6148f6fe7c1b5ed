package unnamed;

import java.io.DataInputStream;

/** Reader loop of the second channel: takes the key of the handshake, measures the keepalive and passes each message to the listener. */
final class FrameReader implements Runnable {

    private final MessageConnection owner;
    private final int slot;
    private final DataInputStream input;

    FrameReader(MessageConnection owner, int slot, DataInputStream input) {
        this.owner = owner;
        this.slot = slot;
        this.input = input;
    }

    private boolean current(Object[] args) {
        return this.owner.open && this.slot == MessageConnection.getResetCount(new Object[]{this.owner});
    }

    private int readPlain(Object[] args) throws java.io.IOException {
        byte value = this.input.readByte();
        if (this.owner.encrypted) {
            value = MessageConnection.decode(new Object[]{this.owner, new Integer(value)});
        }
        return value;
    }

    public final void run() {
        try {
            while (this.current(new Object[0])) {
                int type = this.readPlain(new Object[0]);
                int length;
                if (this.owner.encrypted) {
                    int high = this.readPlain(new Object[0]) & 0xff;
                    length = high << 8 | this.readPlain(new Object[0]) & 0xff;
                } else {
                    length = this.input.readUnsignedShort();
                }
                byte[] body = new byte[length];
                this.input.readFully(body);
                if (this.owner.encrypted) {
                    for (int i = 0; i < length; ++i) {
                        body[i] = MessageConnection.decode(new Object[]{this.owner, new Integer(body[i])});
                    }
                }
                MessageConnection.setLastTime(new Object[]{this.owner, new Long(System.currentTimeMillis())});
                if (type == -27 && !this.owner.encrypted) {
                    byte[] key = new byte[body[0]];
                    for (int i = 0; i < key.length; ++i) {
                        key[i] = body[i + 1];
                    }
                    for (int i = 0; i < key.length - 1; ++i) {
                        key[i + 1] ^= key[i];
                    }
                    synchronized (this.owner) {
                        this.owner.key = key;
                        MessageConnection.setReadKeyIndex(new Object[]{this.owner, new Integer(0)});
                        MessageConnection.setWriteKeyIndex(new Object[]{this.owner, new Integer(0)});
                        this.owner.encrypted = true;
                    }
                    continue;
                }
                if (type == -99) {
                    MessageConnection.refreshElapsed(new Object[]{this.owner});
                    continue;
                }
                Listener2 listener = this.owner.listener;
                if (listener != null) {
                    listener.handle(new Object[]{new Integer(type), body});
                }
            }
        } catch (Exception e) {
            if (this.current(new Object[0])) {
                MessageConnection.notifyConnectionLost(new Object[]{this.owner});
            }
        }
    }
}
