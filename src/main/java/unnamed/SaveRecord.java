/*
 * Mutable holder for a record's flags, height and name. The one-argument constructor sets only the
 * height.
 */
package unnamed;

public final class SaveRecord {

    public byte flags;
    public short height;
    public String name;

    public SaveRecord() {
    }

    public SaveRecord(short originalHeight) {
        this.height = originalHeight;
    }

}
