/*
 * Runs one menu command chosen by opcode and kind, and takes its settings when built; building it
 * with kind 6 records the name in Settings.history. Opcode 100 registers a level entry; opcode 26
 * closes the dialog and shows targets and a menu. After that it resolves a tile and may register a
 * field entry, prepare Poller2 or open a submenu, then shows unit info for the tile.
 * BaseScreen.isFlagSet decides whether a branch that fires ends the call or lets control fall
 * through to the next one.
 */
package unnamed;

import main.GameCanvas;

final class CommandTask implements TaskHandler {
	private int opcode;
	private String name;
	private MainScreen context;
	private short code;
	private Drawable2 target;
	private int kind;
	private int extra;
	private static final String[] strings;

	public CommandTask(MainScreen context, Drawable2 target, short code, int opcode, String name, int kind, int extra) {
		this.context = context;
		this.target = target;
		this.code = code;
		this.opcode = opcode;
		this.name = name;
		// The name goes into history here when the task is built, not when it runs, so a kind 6
		// task that never runs is still recorded.
		if (kind == 6) {
			Settings.history.record(new Object[]{name});
		}

		this.kind = kind;
		this.extra = extra;
	}

	public final void execute(Object[] args) {
		// When this is false, the first branch that fires returns. When true, control falls
		// through every later step and ends at showUnitInfo.
		boolean flag = BaseScreen.isFlagSet();
		Drawable2 tile;
		if (this.opcode == 100) {
			MenuRegistry.registerLevelEntry(new Object[]{new Integer(this.code)});
			if (!flag) {
				return;
			}
		}

		if (this.opcode == 26) {
			GameCanvas.closeDialog(new Object[0]);
			MainScreen.getInstance(new Object[0]).onShowTargets(new Object[]{new Integer(this.code)});
			MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
			if (!flag) {
				return;
			}
		}

		tile = this.target;
		// A target whose id is -1 is replaced by the tile that GameStore looks up by code; any
		// other target is used as is.
		if (this.target.id == -1) {
			tile = GameStore.getTile(new Object[]{new Integer(this.code)});
		}

		// With kind -1, or opcode 17 or 18, the menu steps are skipped and control goes straight
		// to unit info.
		if (this.kind != -1 && this.opcode != 17 && this.opcode != 18) {
			if (Config.mode != 57) {
				// Field entries are registered only when Config.mode is not 57 and the name
				// matches table entry 2 or 4.
				if (ArrayCodec.matches(new Object[]{this.name, strings[2]}) || ArrayCodec.matches(new Object[]{this.name, strings[4]})) {
					MenuRegistry.registerFieldEntry(new Object[]{this.name, this.context, new Integer(this.kind), new Integer(this.opcode), new Integer(this.extra)});
					if (!flag) {
						return;
					}
				}
			}

			// This branch returns even when the flag is set, so unit info is never shown after
			// Poller2.prepare.
			if (this.opcode == 1 && (this.name.equalsIgnoreCase(strings[1]) || this.name.equalsIgnoreCase(strings[3]) || this.name.equalsIgnoreCase(strings[0]))) {
				Poller2.prepare(new Object[]{new Integer(this.kind), new Integer(this.opcode), new Integer(this.extra)});
				return;
			}

			// The ColorReporter gets the same context, kind, opcode and extra values that this
			// task holds.
			GameCanvas.openSubMenu(new Object[]{this.name, new ColorReporter(this.context, this.kind, this.opcode, this.extra)});
			if (!flag) {
				return;
			}
		}

		MainScreen.showUnitInfo(new Object[]{tile});
	}

	static {
		// decodes the string table from two encoded parts; each entry after the first is prefixed by its length
		String[] arr = new String[5];
		int count = 0;
		String blob = "";
		int blobLength = "".length();
		int partLength = '0';
		int pos = -1;
		int xorKey = 68;
		boolean secondBlob = false;
		while(blob.length() > 0) {
			pos++;
			char[] chars = blob.substring(pos, pos + partLength).toCharArray();
			int charIdx = 0;
			do {
				int mix;
				switch(charIdx % 7) {
					case 0:
						mix = 119;
						break;
					case 1:
						mix = 46;
						break;
					case 2:
						mix = 19;
						break;
					case 3:
						mix = 23;
						break;
					case 4:
						mix = 15;
						break;
					case 5:
						mix = 79;
						break;
					default:
						mix = 22;
						break;
				}

				chars[charIdx] = (char) (chars[charIdx] ^ (xorKey ^ mix));
				charIdx++;
			} while (charIdx < chars.length);

			arr[count++] = (new String(chars)).intern();
			pos += partLength;
			if (pos < blobLength) {
				partLength = blob.charAt(pos);
			} else if (secondBlob) {
				break;
			} else {
				blob = "";
				blobLength = "".length();
				partLength = '/';
				pos = -1;
				xorKey = 3;
				secondBlob = true;
			}
		}

		strings = arr;
	}
}
