package unnamed;

import java.util.Vector;

/**
 * Tool menu of the main entries: the screen opener, the numbered screen choices and the settings form.
 */
final class MainMenuBuilder implements TaskHandler {
    private static final String[] labels = new String[5];

    /**
     * Label 0 opens the screens, labels 1 to length-2 are choices passed as i-1 (0, 1 and 2 for
     * five labels), and the last label opens the settings form.
     */
    public void execute(Object[] args) {
        Vector items = new Vector();
        ItemListScreen screen = ItemListScreen.getInstance(new Object[0]);
        items.addElement(screen.createButtonItem(new Object[]{labels[0], new MenuAction(this), new Integer(0)}));
        for (int i = 1; i < labels.length - 1; i++) {
            items.addElement(screen.createButtonItem(new Object[]{labels[i], new IndexedAction(this, i - 1), new Integer(0)}));
        }
        items.addElement(screen.createButtonItem(new Object[]{labels[labels.length - 1], new RefreshListener(this), new Integer(0)}));
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items, new Integer(0)});
    }
}
