/*
 * Builds a menu as a Vector in display order: three button items, tagged and named entries from
 * MenuRegistry, a fixed entry and a final button. It then hands the list to ItemListView, aligned
 * with 0. Labels come from the strings table, which the static initializer fills by decoding two
 * length-prefixed parts with different seeds.
 */
package unnamed;

import java.util.Vector;

final class MenuBuilder4 implements TaskHandler {

	public void execute(Object[] args) {
		Vector items = new Vector();
		ItemListScreen screen = ItemListScreen.getInstance(new Object[0]);
		String text = strings[3];
		MenuItemAction itemAction = new MenuItemAction(this);
		// Each button pairs a label with an action object that holds this builder, and
		// ItemListScreen.getInstance is fetched again before each one.
		items.addElement(screen.createButtonItem(new Object[] { text, itemAction, new Integer(0) }));
		screen = ItemListScreen.getInstance(new Object[0]);
		text = strings[4];
		CommandAction commandAction = new CommandAction(this);
		items.addElement(screen.createButtonItem(new Object[] { text, commandAction, new Integer(0) }));
		screen = ItemListScreen.getInstance(new Object[0]);
		text = strings[15];
		ExitAction exitAction = new ExitAction(this);
		items.addElement(screen.createButtonItem(new Object[] { text, exitAction, new Integer(0) }));
		// The Integer is the entry's tag, and list position follows insertion order rather than
		// the tag, so tag 9 sits third among the tagged entries.
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[13], new Integer(1) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[17], new Integer(2) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[9], new Integer(9) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[2], new Integer(3) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[7], new Integer(4) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[10], new Integer(5) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[8], new Integer(6) }));
		String label = Settings.getText();
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[18], new Integer(7) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[0], new Integer(8) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[6], new Integer(10) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[14], new Integer(11) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[11], new Integer(12) }));
		items.addElement(MenuRegistry.createTagged(new Object[] { strings[5], new Integer(13) }));
		items.addElement(MenuRegistry.createNamed(new Object[] { strings[12], new Integer(3) }));
		items.addElement(MenuRegistry.createNamed(new Object[] { strings[1], new Integer(1) }));
		items.addElement(MenuRegistry.createFixed(new Object[0]));
		screen = ItemListScreen.getInstance(new Object[0]);
		text = strings[16];
		ActionLauncher launcher = new ActionLauncher(this);
		items.addElement(screen.createButtonItem(new Object[] { text, launcher, new Integer(0) }));
		ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] { items, new Integer(0) });
		// Runs after the list is shown and replaces the status text only when the menu view
		// reports disabled.
		if (MenuView.isDisabled()) {
			Settings.setStatus("");
		}
	}

	/**
	 * Nineteen labels, and execute reads each one exactly once.
	 */
	private static final String[] strings;

	private static String decode(String chunk, int seed) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			// XOR with the seed and a seven-step key cycle, so calling it again on the result with
			// the same seed restores the input.
			chars[index] = (char) (chars[index] ^ (seed ^ keyAt(index)));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	private static int keyAt(int index) {
		switch (index % 7) {
			case 0:
				return 9;
			case 1:
				return 104;
			case 2:
				return 12;
			case 3:
				return 42;
			case 4:
				return 37;
			case 5:
				return 66;
			default:
				return 9;
		}
	}

	static {
		// Length-prefixed string table in two parts with different seeds
		String[] decoded = new String[19];
		int count = 0;
		String data = "";
		int length = data.length();
		int chunkLength = 13;
		int position = -1;
		int seed = 71;
		boolean lastPart = false;
		// Trace: the first entry spans positions 0 to 12 (length 13), position becomes 13, the
		// char there gives the next length, and the next entry starts at 14. When the first part
		// ends, the second restarts with length 11 and seed 101, and the loop stops after it.
		while (data.length() > 0) {
			position++;
			decoded[count++] = decode(data.substring(position, position + chunkLength), seed);
			position += chunkLength;
			if (position < length) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "";
			length = data.length();
			chunkLength = 11;
			position = -1;
			seed = 101;
		}
		strings = decoded;
	}

}
