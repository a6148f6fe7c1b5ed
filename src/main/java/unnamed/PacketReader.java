/*
 * Runs on its own thread and reads framed packets from the manager's stream: a one-byte type, a
 * two-byte big-endian length, then that many body bytes. Once the manager's encoded flag is set,
 * each of these bytes passes through Manager2.decodeByte. A key-table packet is consumed by
 * loadKeyTable, which fills the manager's keyBytes and turns on decoding for later packets. Other
 * packets reach the manager's handler only while this reader's slot is allowed and the manager is
 * active. After the loop, a closing manager with an allowed slot gets either closeConnection or
 * sendPing, depending on idle time.
 */
package unnamed;

import java.io.IOException;

final class PacketReader implements Runnable {
    private Manager2 manager;
    private final int slot;
    /**
     * Idle limit for the shutdown step: more than 500 ms since manager.lastActivity leads to
     * closeConnection, otherwise to a ping.
     */
    private static final long TIMEOUT_MS = 500L;

    PacketReader(Manager2 manager, int slot) {
        this.manager = manager;
        this.slot = slot;
    }

    public final void run() {
        try {
            boolean debug = Input.isDebugMode();

            while (true) {
                PacketBuffer packet;
                try {
                    // Checked before each blocking read, so a deactivated manager stops the loop
                    // without taking another packet.
                    if (!this.manager.isActive(new Object[0])) {
                        break;
                    }

                    byte type = this.manager.stream.readByte();
                    if (this.manager.encoded) {
                        type = Manager2.decodeByte(new Object[]{this.manager, new Integer(type)});
                    }

                    int length;
                    if (this.manager.encoded) {
                        byte high = this.manager.stream.readByte();
                        byte low = this.manager.stream.readByte();
                        // Masking each decoded byte with 0xff keeps negative bytes from
                        // sign-extending; high 0x01 and low 0x2C give 256 | 44 = 300.
                        int highBits = (Manager2.decodeByte(new Object[]{this.manager, new Integer(high)}) & 0xff) << 8;
                        length = highBits | Manager2.decodeByte(new Object[]{this.manager, new Integer(low)}) & 0xff;
                        if (debug) {
                            length = this.manager.stream.readUnsignedShort();
                        }
                    } else {
                        length = this.manager.stream.readUnsignedShort();
                    }

                    byte[] body = new byte[length];
                    int count = 0;
                    int offset = 0;

                    // A read may return fewer bytes than asked, so reading repeats into the
                    // unfilled tail until the body is full or the stream reports -1; a zero count
                    // retries without advancing.
                    while (count != -1 && offset < length) {
                        if ((count = this.manager.stream.read(body, offset, length - offset)) <= 0) {
                            continue;
                        }
                        offset += count;
                        this.manager.bytesReceived += offset + 5;
                        int total = Manager2.getInstance(new Object[0]).bytesReceived + Manager2.getInstance(new Object[0]).bytesSent;
                        this.manager.status = Manager2.getStatus(new Object[]{this.manager});
                        if (debug) {
                            break;
                        }
                    }

                    // Bytes are decoded in place after the whole body has arrived.
                    if (this.manager.encoded) {
                        for (int index = 0; index < body.length; ++index) {
                            body[index] = Manager2.decodeByte(new Object[]{this.manager, new Integer(body[index])});
                            if (debug) {
                                break;
                            }
                        }
                    }

                    if ((packet = new PacketBuffer(type, body)) == null) {
                        break;
                    }

                    try {
                        // type -27 carries the key table used to decode the following packets
                        if (packet.typeId == -27) {
                            // The continue skips handler dispatch, so the key-table packet itself
                            // is never delivered.
                            this.loadKeyTable(new Object[]{packet});
                            if (!debug) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        // A failure while loading the key table is printed, and the loop moves on
                        // to the next packet instead of ending.
                        e.printStackTrace();
                        if (debug) {
                            break;
                        }
                        continue;
                    }
                } catch (Exception e) {
                    // Any exception while reading the header or body ends the loop and falls
                    // through to the shutdown step.
                    break;
                }

                try {
                    if (this.manager.isAllowed(new Object[]{new Integer(this.slot)})
                            && this.manager.isActive(new Object[0])
                            && this.manager.handler != null) {
                        this.manager.handler.accept(new Object[]{packet});
                    }
                } catch (Exception e) {
                    // Handler exceptions are only printed, so one failing packet does not stop the
                    // reader.
                    e.printStackTrace();
                }

                if (debug) {
                    break;
                }
            }

            // The shutdown handling runs only if the manager is closing and this slot is still
            // allowed.
            if (!this.manager.closing || !this.manager.isAllowed(new Object[]{new Integer(this.slot)})) {
                return;
            }

            if (this.manager.handler != null) {
                if (System.currentTimeMillis() - this.manager.lastActivity > TIMEOUT_MS) {
                    this.manager.handler.closeConnection(new Object[0]);
                    if (debug) {
                        this.manager.handler.sendPing(new Object[0]);
                    }
                } else {
                    this.manager.handler.sendPing(new Object[0]);
                }
            }

            if (Manager2.findPending(new Object[]{this.manager}) != null) {
                Manager2.tickSeconds(new Object[]{this.manager});
            }
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, checked ones included, because run cannot declare
            // checked exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads a signed length byte and that many key bytes. A negative length makes the array
     * allocation throw, and that exception propagates. The key bytes are then XOR-chained forward,
     * so input 3, 5, 6 becomes 3, 6, 0.
     */
    private void loadKeyTable(Object[] args) throws IOException {
        try {
            PacketBuffer packet = (PacketBuffer) args[0];
            byte length = packet.getDataReader(new Object[0]).readByte();
            this.manager.keyBytes = new byte[length];
            int index = 0;

            try {
                for (; index < length; ++index) {
                    this.manager.keyBytes[index] = packet.getDataReader(new Object[0]).readByte();
                }
            } catch (IOException e) {
                throw passThrough(e);
            }

            // each key byte is chained with the one before it
            for (int i = 0; i < this.manager.keyBytes.length - 1; ++i) {
                this.manager.keyBytes[i + 1] ^= this.manager.keyBytes[i];
            }

            // The flag is set last, so decoding starts with the packet after this one.
            this.manager.encoded = true;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    /**
     * The cast to T is erased, so the throwable propagates as is; the RuntimeException return type
     * lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
