/*
 * Task handler that builds one button per row of MenuRegistry's handler table and hands the list
 * to the shared ItemListView. Each button is labelled with the row's id and name and bound to a
 * ResetPageAction for that id.
 */
package unnamed;

import java.util.Vector;

final class MenuBuilder3 implements TaskHandler {

	private static final String separator;

	// decodes the separator: each character is XORed with a key that depends on its position
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		if (index < chars.length) do {
			int key;
			switch (index % 7) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 45;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 45;
				break;
			case 4:
				key = 15;
				break;
			case 5:
				key = 63;
				break;
			default:
				key = 37;
				break;
			}
			chars[index] = (char) (chars[index] ^ (108 ^ key));
			index++;
		} while (index < chars.length);
		separator = new String(chars).intern();
	}

	public void execute(Object[] args) {
		Vector items = new Vector();
		String savedName = Settings.getSavedName();
		int row = 0;

		// The table is fetched again for every length check and every cell read. An empty table
		// yields an empty list for the view.
		while (row < MenuRegistry.getHandlerTable(new Object[0]).length) {
			int handlerId = ((Integer) MenuRegistry.getHandlerTable(new Object[0])[row][0]).intValue();
			String handlerName = (String) MenuRegistry.getHandlerTable(new Object[0])[row][1];
			ItemListScreen screen = ItemListScreen.getInstance(new Object[0]);
			// Each label opens with a parenthesis, followed by the row id, the decoded separator
			// and the name.
			String text = "(" + handlerId + separator + handlerName;
			ResetPageAction action = new ResetPageAction(this, handlerId);
			Object[] arg = new Object[] {
					text,
					action,
					new Integer(0) };
			ActionItem item = screen.createButtonItem(arg);
			items.addElement(item);
			row++;
			// with a saved name only the first entry is listed
			if (savedName != null) {
				break;
			}
		}

		ItemListView view = ItemListView.getInstance(new Object[0]);
		Object[] arg2 = new Object[] { items, new Integer(0) };
		view.showItemsAligned(arg2);
	}
}
