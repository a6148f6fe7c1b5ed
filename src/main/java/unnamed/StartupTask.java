/*
 * Opens a popup for one line of text. execute builds a single focused TextInput in
 * MainController.workers and hands it to MenuScreen4, titled with a static string plus the ItemDef
 * title. It binds a confirm item to a ConfirmAction holding this task. getContext exposes the
 * ItemDef to code holding only the task.
 */
package unnamed;

final class StartupTask implements TaskHandler {

	StartupTask(ItemDef e) {
		context = e;
	}

	public void execute(Object aobj[]) {
		MainController.workers = new TextInput[1];
		MainController.workers[0] = new TextInput();
		// Limits input to 10 characters, then sets mode 1 and focus before the screen is shown.
		MainController.workers[0].setMaxLength(new Object[]{new Integer(10)});
		// Return value discarded.
		BoardFactory.getViews();
		MainController.workers[0].setInputMode(new Object[]{new Integer(1)});
		MainController.workers[0].setFocus(new Object[]{new Boolean(true)});
		ActionItem confirm = new ActionItem(strings[1], new ConfirmAction(this));
		MenuScreen4.getInstance(new Object[0]).setup(new Object[] {
			MainController.workers, strings[2] + context.title, new String[][] { { strings[0], "" }	}, confirm
		});
		main.GameCanvas.popupScreen = MenuScreen4.getInstance(new Object[0]);
		// A disabled MenuView replaces the view array with two empty slots.
		if (MenuView.isDisabled()) BoardFactory.setViews(new MenuView[2]);
	}

	private final ItemDef	context;

	static ItemDef getContext(Object aobj[]) {
		// aobj[0] must be a StartupTask, or the cast throws ClassCastException.
		return ((StartupTask)aobj[0]).context;
	}

	private static final	String strings[];
	static {
		String decoded[] = new String[3];
		int index = 0;
		String packed = "";
		int packedLength = "".length();
		char chunk = '\b';
		int offset = -1;
		// entries are XOR-encoded; every entry after the first follows a character holding its length
		while (packed.length() > 0) {
			offset++;
			// Each char is XORed with 96 ^ a mask cycling every 7 positions, restarting per entry;
			// offset++ steps past the length character.
			char chars[] = packed.substring(offset, offset + chunk).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0: mask = 69; break;
					case 1: mask = 106; break;
					case 2: mask = 7; break;
					case 3: mask = 60; break;
					case 4: mask = 21; break;
					case 5: mask = 41; break;
					default: mask = 121; break;
				}
				chars[pos] = (char)(chars[pos] ^ (96 ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[index++] = new String(chars).intern();
			if ((offset += chunk) >= packedLength) break;
			chunk = packed.charAt(offset);
		}
		strings = decoded;
	}
}
