/*
 * Sends at most one kind-6 item from Context.items to the server through PacketWriter.sendKey,
 * using Context.selectedId, the source building's height and the item id, then switches the
 * owner's panel to 10; if nothing is sent, panel 8 and the missing-item message are shown.
 */
package unnamed;

import main.GameCanvas;

final class ItemSender implements TaskHandler {

    private Context owner;
    private final Building source;

    ItemSender(Context O, Building B) {
        owner = O;
        source = B;
    }

    public final void execute(Object[] params) {
        boolean alt = RuntimeFlags.searchFlag();
        boolean hasItem = false;
        int i = 0;
        while (i < Context.items.size()) {
            ItemEntry entryStock = (ItemEntry) Context.items.elementAt(i);
            // Each entry's id is resolved through Context.findItem, and only a result of kind 6
            // triggers a send.
            if (Context.findItem(new Object[]{new Integer(entryStock.itemId)}).kind == 6) {
                PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(Context.selectedId),
                        new Integer(source.height), new Integer(entryStock.itemId)});
                hasItem = true;
                owner.switchPanel(new Object[]{new Integer(10), new Integer(-1)});
                if (alt) {
                    // With the flag set, the scan ends at the first match.
                    break;
                }
            }
            ++i;
            // without the flag only the first entry is examined
            if (!alt) {
                break;
            }
        }
        // Also reached when Context.items is empty.
        if (!hasItem) {
            Context.getInstance(new Object[0]).showPanel(new Object[]{new Integer(8), new Integer(-1)});
            GameCanvas.openFile(new Object[]{Strings.missingItemMessage});
        }
    }
}
