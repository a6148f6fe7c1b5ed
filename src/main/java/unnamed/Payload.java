/*
 * Groups a name, a version number and a byte array in public fields.
 */
package unnamed;

public final class Payload {
    public String name;
    public int version;
    public byte[] data;

    Payload(String name, int version, byte[] data) {
        this.name = name;
        this.version = version;
        this.data = data;
    }
}
