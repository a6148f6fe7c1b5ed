/*
 * Reports the item id and amount, then removes the selected entry from list and record from tasks.
 * In mode 0 it refreshes the item lists when one is queued and shows the dispatcher owner's menu.
 * When RuntimeFlags is active it returns right after either of those steps. Otherwise, and in
 * every other mode, it goes on to set up the MapEditor layout panels.
 */
package unnamed;

import java.util.Vector;

final class DispatchTask implements TaskHandler {

    private ItemDispatcher dispatcher;
    private final Drawable2 item;
    private final int amount;
    private final Vector list;
    private final Vector tasks;
    private final SaveRecord record;
    private final int mode;

    DispatchTask(ItemDispatcher dispatcher, Drawable2 item, int amount, Vector list, Vector tasks, SaveRecord record, int mode) {
        this.dispatcher = dispatcher;
        this.item = item;
        this.amount = amount;
        this.list = list;
        this.tasks = tasks;
        this.record = record;
        this.mode = mode;
    }

    public final void execute(Object[] params) {
        DebugReporter.getInstance(new Object[0]).sendShortAndByte(new Object[]{
                Integer.valueOf(item.id), Integer.valueOf(amount)});

        boolean active = RuntimeFlags.isActive();

        // MenuScreen6.selectedIndex must be a valid index into list, or removeElementAt throws.
        list.removeElementAt(MenuScreen6.selectedIndex);

        // Removes the first element equal to record and does nothing if record is absent.
        tasks.removeElement(record);

        if (mode == 0) {
            if (ItemListScreen.getInstance(new Object[0]).queuedFlag) {
                // The instance returned here is discarded, since refreshLists is called
                // statically.
                ItemListScreen.getInstance(new Object[0]);
                ItemListScreen.refreshLists(new Object[0]);
                if (active) {
                    return;
                }
            }
            dispatcher.owner.showMenu(new Object[0]);
            if (active) {
                return;
            }
        }

        MapEditor.getInstance(new Object[0]).setupLayoutPanels(new Object[0]);
    }
}
