/*
 * Confirms a numeric entry: the constructor puts the screen and inputs into shared ScreenFactory
 * fields, and execute reads the first input's text from there. Empty text shows a message and
 * stops; otherwise the number goes to Settings.selectedCount, settings are sent, and a message
 * containing it is shown before the popup is cleared.
 */
package unnamed;

import main.GameCanvas;

class NumberInputHandler implements TaskHandler{
	private static final String[] strings;

	/**
	 * These are static fields, so a newer handler replaces what every handler's execute reads.
	 */
	public NumberInputHandler(MainScreen screen,TextInput[] textInputs){
		ScreenFactory.display=screen;
		ScreenFactory.screens=textInputs;
	}

	public void execute(Object[] args)
	{
		String text = ScreenFactory.screens[0].getText(new Object[0]);

		if (text.equals(""))
		{
			String message = strings[1];

			GameCanvas.openFile(new Object[] { message });
			return;
		}

		// Text like "12a" or a value beyond the int range makes parseInt throw; only the empty
		// case is guarded.
		Settings.selectedCount = Integer.parseInt(text);
		SettingsStore.sendSettings(new Object[0]);
		String message = new StringBuffer().append(strings[0]).append(ArrayCodec.toLongString(new Object[] { new Long(Settings.selectedCount) })).toString();

		GameCanvas.openFile(new Object[] { message });

		GameCanvas.popupScreen = null;
	}
	// decodes the encoded string pool into the string table
	static {
		String[] decoded = new String[2];
		int count = 0;
		String pool = "";
		int poolLength = pool.length();
		char chunkLength = '\u0011';
		int offset = -1;
		while (pool.length() > 0) {
			offset++;
			char[] chars = pool.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			// the first character is always decoded, even for shorter chunks
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 78;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 79;
					break;
				case 4:
					key = 53;
					break;
				case 5:
					key = 5;
					break;
				default:
					key = 45;
					break;
				}
				chars[index] = (char) (chars[index] ^ (29 ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			// Moves offset onto the character that holds the next chunk's length.
			offset += chunkLength;
			if (offset < poolLength) {
				chunkLength = pool.charAt(offset);
			} else {
				break;
			}
		}
		strings = decoded;
	}
}
