/*
 * Holds an id, a name, two short arrays and two counts, without behaviour.
 */
package unnamed;

public final class ItemRecord {
   public short itemId;
   public String itemName;
   public short[] widths;
   public short[] heights;
   public short columnCount;
   public short rowCount;
}
