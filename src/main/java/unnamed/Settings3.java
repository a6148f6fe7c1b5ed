/*
 * Plain data holder of public byte codes, two booleans, a count and a name.
 */
package unnamed;

public final class Settings3 {
    public byte typeCode;
    public byte category;
    public byte flags;
    public boolean enabled;
    public boolean visible;
    public int count;
    public String name;
}
