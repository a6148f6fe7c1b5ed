/*
 * Builds a packet by writing typed values through a PacketBuffer's data writer and hands it to the
 * sender held by Manager2. createStream must run before any write, because every write
 * dereferences stream. flushPacket sends the buffer first and only then closes its streams.
 */
package unnamed;

import java.io.IOException;

public class PacketWriter2 {

    protected PacketBuffer stream;

    /**
     * Copied from the Manager2 singleton when this writer is constructed, so later reassignment of
     * that sender field is not seen here.
     */
    private PacketSender buffer = Manager2.getInstance(new Object[0]).sender;

    protected final void writeIntValue(Object[] args) {
        final int buff = ((Integer) args[0]).intValue();
        // IOExceptions are printed and not rethrown, so the caller gets no failure signal.
        try {
            stream.getDataWriter(new Object[0]).writeInt(buff);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected final void writeByteValue(Object[] args) {
        final int buff = ((Integer) args[0]).intValue();
        try {
            // DataOutput.writeByte keeps only the low 8 bits of the int.
            stream.getDataWriter(new Object[0]).writeByte(buff);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected final void writeShortValue(Object[] args) {
        final int buff = ((Integer) args[0]).intValue();
        try {
            // DataOutput.writeShort keeps only the low 16 bits, e.g. 70000 is written as 4464.
            stream.getDataWriter(new Object[0]).writeShort(buff);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeString(Object[] args) {
        final String buff = (String) args[0];
        try {
            // writeUTF writes a 2-byte length followed by modified UTF-8 bytes.
            stream.getDataWriter(new Object[0]).writeUTF(buff);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void flushPacket(Object[] args) {
        buffer.send(new Object[]{stream});
        stream.closeStreams(new Object[0]);
    }

    public final void createStream(Object[] args) {
        final int count = ((Integer) args[0]).intValue();
        // The int is narrowed to a byte, so values above 127 wrap, e.g. 200 becomes -56.
        stream = new PacketBuffer((byte) count);
    }

}
