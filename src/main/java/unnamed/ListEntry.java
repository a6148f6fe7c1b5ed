package unnamed;

/**
 * One row of the lobby's grouped room list: an entry code (-1 a group header, -2 a spacer) and its group.
 */
public class ListEntry {
    public byte code;
    public byte kind;
    public byte value;
    public byte group;

    /**
     * All four values are bytes, -128 to 127; a code of -1 or -2 is a header or spacer row.
     */
    public ListEntry(byte code, byte kind, byte value, byte group) {
        this.code = code;
        this.kind = kind;
        this.value = value;
        this.group = group;
    }
}
