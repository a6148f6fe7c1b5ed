/*
 * Builds and shows a list of ActionItems. First comes an optional home entry, made from
 * StringTable.homeTitle and 50, added when the owner has no command pending and name equals
 * ItemListScreen2.listKey. Then come value entries, each with a ByteDataSender that carries flags,
 * kind, data and the entry's index.
 */
package unnamed;

import java.util.Vector;

final class ItemListBuilder implements TaskHandler {

    final ItemListScreen2 owner;
    private final String name;
    private final String[] values;
    private final int flags;
    private final byte kind;
    private final byte[] data;

    ItemListBuilder(ItemListScreen2 owner, String name, String[] values, int flags, byte kind, byte[] data) {
        this.owner = owner;
        this.name = name;
        this.values = values;
        this.flags = flags;
        this.kind = kind;
        this.data = data;
    }

    public final void execute(Object[] params) {

        boolean active = RuntimeFlags.isActive();

        Vector items = new Vector();

        if (!ItemListScreen2.isCommandPending(new Object[]{this.owner}) && (this).name.equals(ItemListScreen2.listKey)) {
            items.addElement(new ActionItem(StringTable.homeTitle, 50));
        }

        int i = 0;

        while (i < values.length) {
            items.addElement(new ActionItem(values[i], new ByteDataSender(this, this.flags, this.kind, this.data, i)));
            i++;
            // Every value gets an entry only when RuntimeFlags is active. Otherwise the loop stops
            // after values[0], and an empty values array adds no entries at all.
            if (!active) {
                break;
            }
        }

        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items,
                new Integer(0)});
    }
}
