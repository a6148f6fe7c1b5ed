/*
 * Wraps a typed packet payload in one of two modes: the one-argument constructor sets up an
 * in-memory writer whose bytes toBytes returns, and the two-argument constructor reads a given
 * byte array through getDataReader.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketBuffer
{
           public byte typeId;           private ByteArrayOutputStream writeBuffer = null;
           private DataOutputStream      dataWriter  = null;
           private ByteArrayInputStream  readBuffer  = null;
           private DataInputStream       dataReader  = null;
    /**
     * All streams stay null here, so both getters return null and toBytes throws a
     * NullPointerException.
     */
    public PacketBuffer() {}
    public PacketBuffer(byte typeId){
     this.typeId      = typeId;
     this.writeBuffer = new ByteArrayOutputStream();
     this.dataWriter  = new DataOutputStream(this.writeBuffer);
    }
    public PacketBuffer(byte typeId, byte[] data){
     this.typeId     = typeId;
     this.readBuffer = new ByteArrayInputStream(data);
     this.dataReader = new DataInputStream(this.readBuffer);
    }
    /**
     * Works only in write mode, since a read-mode instance never creates writeBuffer.
     */
    public final byte[] toBytes(Object[] _p) {
     return this.writeBuffer.toByteArray();
    }
    public final DataInputStream getDataReader(Object[] _p) {
     return this.dataReader;
    }
    public final DataOutputStream getDataWriter(Object[] _p) {
     return this.dataWriter;
    }
    /**
     * Closes whichever streams exist and ignores IOException; closing a ByteArrayOutputStream has
     * no effect, so toBytes still returns what was written.
     */
    public final void closeStreams(Object[] _p) {
     try {
      if(this.dataReader != null) { this.dataReader.close(); }
      if(this.dataWriter != null) { this.dataWriter.close(); }
     } catch(IOException _e){}
    }
}
