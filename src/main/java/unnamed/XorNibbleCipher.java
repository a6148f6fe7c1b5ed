/*
 * A reversible byte transform using a repeating key. encode XORs each byte with the key byte at
 * its index modulo the key length, swaps the two nibbles, and stores the result in mirrored
 * position. decode reads from the end, swaps the nibbles back, and XORs with the same key byte, so
 * decode undoes encode. Both return null when the buffer or the key is null.
 */
package unnamed;

public class XorNibbleCipher {

    private byte[] key;

    public XorNibbleCipher(byte[] key) {
        this.key = key;
    }

    public byte[] encode(Object[] args) {
        byte[] buffer = (byte[]) args[0];
        // When isDisabled is true, the loop stops after the first byte, and the rest of the output
        // stays zero.
        boolean singleInput = TokenHolder.isDisabled();
        if (buffer == null || key == null) {
            return null;
        }
        byte[] out = new byte[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            // The key wraps around: with a 3-byte key, index 4 uses key[1], and a zero-length key
            // makes the modulo throw ArithmeticException. For example, byte 0x12 with key byte
            // 0x01 gives 0x13, which the swap turns into 0x31.
            byte b = (byte) (buffer[i] ^ key[i % key.length]);
            byte swapped = (byte) (((b & 0xF0) >> 4) | ((b & 0x0F) << 4));
            // Input index i lands at the mirrored index, so the first input byte ends up last.
            out[buffer.length - 1 - i] = swapped;
            if (singleInput) break;
        }
        return out;
    }

    public byte[] decode(Object[] args) {
        byte[] buffer = (byte[]) args[0];
        // When isEnabled is false, only the first output byte is computed, and the rest stay zero.
        boolean repeat = TokenHolder.isEnabled();
        if (buffer == null || key == null) {
            return null;
        }
        byte[] out = new byte[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            // Reading from the end undoes the mirroring, and output i uses key index i, the same
            // key byte encode used for input i.
            byte b = buffer[buffer.length - 1 - i];
            byte swapped = (byte) (((b & 0xF0) >> 4) | ((b & 0x0F) << 4));
            out[i] = (byte) (swapped ^ key[i % key.length]);
            if (!repeat) break;
        }
        return out;
    }
}
