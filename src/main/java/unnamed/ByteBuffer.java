package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** One outgoing message of the second channel: its type and the body written through getOutput(). */
public final class ByteBuffer {

    private final int type;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * The data stream writes into bytes, so getData returns everything written through getOutput
     * so far, as a new array on each call.
     */
    private final DataOutputStream output = new DataOutputStream(this.bytes);

    public ByteBuffer(int type) {
        this.type = type;
    }

    public final DataOutputStream getOutput(Object[] args) {
        return this.output;
    }

    public final int getType(Object[] args) {
        return this.type;
    }

    public final byte[] getData(Object[] args) {
        return this.bytes.toByteArray();
    }
}
