/*
 * On execution, takes the MenuScreen2 item at the current index and writes the source slot's id
 * with a false flag through PacketWriter4.writeFlagged. It then removes that item from the menu.
 */
package unnamed;

final class ItemSaver implements TaskHandler {
    private final Slot source;

    ItemSaver(MainScreen navigator, Slot source) {
        this.source = source;
    }

    public final void execute(Object[] args) {
        MenuScreen2 client = MenuScreen2.getInstance(new Object[0]);
        int index = MenuScreen2.getInstance(new Object[0]).index;
        // The item is looked up before the write, so the removal targets the entry that was
        // selected when execution began.
        ScrollableText text = client.getItem(new Object[]{new Integer(index)});
        PacketWriter4 canvas = PacketWriter4.getInstance(new Object[0]);
        int id = source.id;
        Object[] values = new Object[2];
        values[1] = new Boolean(false);
        values[0] = new Integer(id);
        canvas.writeFlagged(values);
        MenuScreen2.getInstance(new Object[0]).removeItem(new Object[]{text});
    }
}
