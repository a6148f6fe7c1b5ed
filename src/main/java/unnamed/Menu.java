package unnamed;

import java.util.Vector;

/**
 * Tool menu of the sound switch and the help form.
 */
final class Menu implements TaskHandler {
    private static final String[] labels = new String[2];

    public void execute(Object[] args) {
        Vector items = new Vector();
        ItemListScreen screen = ItemListScreen.getInstance(new Object[0]);
        // The order of addElement sets the on-screen order: sound switch first, help second.
        items.addElement(screen.createButtonItem(new Object[]{labels[0], new AudioToggle(this), new Integer(0)}));
        items.addElement(screen.createButtonItem(new Object[]{labels[1], new ShowHelpAction(this), new Integer(0)}));
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items, new Integer(0)});
    }
}
