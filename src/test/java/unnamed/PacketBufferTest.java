package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;

public class PacketBufferTest {
    @Test
    public void packetWrittenThroughTheWriterReadsBackThroughTheReader() throws Exception {
        PacketBuffer out = new PacketBuffer((byte) -11);
        DataOutputStream w = out.getDataWriter(new Object[0]);
        w.writeByte(7);
        w.writeShort(-300);
        w.writeInt(123456789);
        w.writeUTF("name");
        // The reader is built from the written bytes with the type id passed separately, as for a
        // received packet.
        PacketBuffer in = new PacketBuffer(out.typeId, out.toBytes(new Object[0]));
        DataInputStream r = in.getDataReader(new Object[0]);
        assertEquals(-11, in.typeId);
        assertEquals(7, r.readByte());
        assertEquals(-300, r.readShort());
        assertEquals(123456789, r.readInt());
        assertEquals("name", r.readUTF());
        // All bytes are consumed, so the writer adds nothing after the fields.
        assertEquals(0, r.available());
    }
}
