/*
 * Mutable point with an optional z; animFrame starts at 0 and animIndex at -1 in every
 * constructor.
 */
package unnamed;

public final class Position {
    public int x;
    public int y;
    public int z;
    public short animFrame = 0;
    public short animIndex = -1;

    public Position() {
        x = 0;
        y = 0;
    }

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Position(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
