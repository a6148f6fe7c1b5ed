package unnamed;

import java.io.IOException;

/** Base of the packet writers: builds one packet at a time and hands it to the game connection. */
public abstract class Entity {

    protected PacketBuffer packet;

    public final void begin(Object[] args) {
        int type = ((Integer) args[0]).intValue();
        this.packet = new PacketBuffer((byte) type);
    }

    public final void end(Object[] args) {
        PacketBuffer current = this.packet;
        if (current == null) {
            return;
        }
        this.packet = null;
        Manager2.getInstance(new Object[0]).sender.send(new Object[]{current});
        current.closeStreams(new Object[0]);
    }

    public final void writeInt(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        try {
            this.packet.getDataWriter(new Object[0]).writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeShort(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        try {
            this.packet.getDataWriter(new Object[0]).writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeByte(Object[] args) {
        int value = ((Integer) args[0]).intValue();
        try {
            this.packet.getDataWriter(new Object[0]).writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeString(Object[] args) {
        String value = (String) args[0];
        try {
            this.packet.getDataWriter(new Object[0]).writeUTF(value == null ? "" : value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
