/*
 * Mutable holder for a count, an index and four rectangle edges.
 */
package unnamed;

public final class Bounds {
    public int count;
    public int index;
    public int top;
    public int left;
    public int bottom;
    public int right;
}
