package unnamed;

import java.util.Vector;

/**
 * Tool menu of the parameter editor: opens the settings screen in editor mode.
 */
final class EditorMenu implements TaskHandler {
    private static final String[] labels = new String[1];

    public void execute(Object[] args) {
        Vector items = new Vector();
        items.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{labels[0], new ShutdownAction(this), new Integer(0)}));
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items, new Integer(0)});
    }
}
