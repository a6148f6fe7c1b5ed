/*
 * Plain holder of a label and two integers, with no behavior.
 */
package unnamed;

public final class ConfigEntry {
    public String label;
    public int first;
    public int second;
}
