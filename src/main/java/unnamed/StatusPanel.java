package unnamed;

import javax.microedition.lcdui.Graphics;

final class StatusPanel extends ActionItem {

	private final SaveRecord unitStats;

	private final int side;

	private final int mode;

	private static final String[] labels;

	private static final long barColor = 0xf3141d3000b5b00dL;

	// decodes the labels: every segment is preceded by its length, the first one's length is fixed,
	// and each character is XORed with a key that depends on its position in the segment
	static {
		String[] decoded = new String[3];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char segmentLength = '\u0002';
		int offset = -1;
		while (packed.length() > 0) {
			offset++;
			char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 19;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 88;
					break;
				case 4:
					key = 68;
					break;
				case 5:
					key = 117;
					break;
				default:
					key = 27;
					break;
				}
				chars[index] = (char) (chars[index] ^ (99 ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += segmentLength) >= packedLength) {
				break;
			}
			segmentLength = packed.charAt(offset);
		}
		labels = decoded;
	}

	StatusPanel(MainScreen screen, String label, TaskHandler handler, SaveRecord unitStats, int side, int mode) { 
		super(label, handler);
		this.unitStats = unitStats;
		this.side = side;
		this.mode = mode;
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();
		int tileId = unitStats.height;
		Drawable2 tile = GameStore.getTile(new Object[]{new Integer(tileId)});
		int cx = x + MenuScreen6.cellSize / 2;
		int cy = y + MenuScreen6.cellSize / 2;

		Object[] arg = new Object[] {
				graphics,
				new Integer(cx),
				new Integer(cy),
				new Integer(3) };
		tile.draw(arg);
		int barY = y + MenuScreen6.cellSize - 3 * MenuView.scale;
		int barWidth = MenuScreen6.cellSize - 5;
		int barHeight = 2 * MenuView.scale;
		Object[] arg2 = new Object[] {
				new Integer(x + 3),
				new Integer(barY),
				new Integer(barWidth),
				new Integer(barHeight),
				new Integer(1),
				graphics };
		FontMetrics.fillRectColor(arg2);
		int fillY = y + MenuScreen6.cellSize - 3 * MenuView.scale;
		int fillWidth = MenuScreen6.cellSize - 5 - unitStats.flags
				* (MenuScreen6.cellSize - 5) / 100;
		int fillHeight = 2 * MenuView.scale;
		int color = (int) barColor;
		Object[] arg3 = new Object[] {
				new Integer(x + 3),
				new Integer(fillY),
				new Integer(fillWidth),
				new Integer(fillHeight),
				new Integer(color),
				graphics };
		FontMetrics.fillRectColor(arg3);
	}

	@Override
	public final void showDetails(Object[] args) {
		boolean primary = BaseScreen.isPrimary();
		if (!MenuScreen6.visible || this.side != MenuScreen6.selectedIndex) {
			return;
		}
		int tileId = this.unitStats.height;
		Drawable2 tile = GameStore.getTile(new Object[]{new Integer(tileId)});
		Settings.selectedTileId = unitStats.height;
		Object[] arg = new Object[0];
		MenuScreen6.clearPopups(arg);
		String msg = labels[1] + this.unitStats.height;
		Object[] arg2 = new Object[] { msg };
		MenuScreen6.addMessage(arg2);
		String msg2 = StringTable.remainingLabel
				+ (100 - this.unitStats.flags) + "";
		Object[] arg3 = new Object[] { msg2 };
		MenuScreen6.addMessage(arg3);
		String kindLabel = "";
		if (tile.kind == 20) {
			kindLabel = StringTable.kindTwentyLabel;
		} else if (tile.kind == 10) {
			kindLabel = StringTable.kindTenLabel;
		}
		Object[] arg4 = new Object[] { tile };
		String msg3 = kindLabel + GameStore.getTileName(arg4);
		Object[] arg5 = new Object[] { msg3 };
		MenuScreen6.addMessage(arg5);
		if (this.unitStats.name != null && !this.unitStats.name.equals("")) {
			String owner = this.unitStats.name;
			Object[] arg6 = new Object[] { owner };
			MenuScreen6.addMessage(arg6);
		}
		if (this.mode != 0) {
			int flags;
			if (tile.link != -2) {
				if (tile.link < 0) {
					flags = ((TileDrawer2) tile).flags;
				} else {
					Drawable2 parent = GameStore.getTile(new Object[]{new Integer(tile.link)});
					TileDrawer2 parentTile = (TileDrawer2) parent;
					flags = parentTile.flags;
					if (primary) {
						flags = ((TileDrawer2) tile).flags;
					}
				}

				String msg4 = StringTable.detailLabels[2] + labels[0] + flags;
				Object[] arg7 = new Object[] { msg4 };
				MenuScreen6.addMessage(arg7);
			}
		} else {
			Object[] arg1 = new Object[] { tile };
			int tileFlags = GameStore.getTileFlags(arg1);
			String msg5 = StringTable.detailLabels[2] + labels[2] + tileFlags;
			Object[] arg8 = new Object[] { msg5 };
			MenuScreen6.addMessage(arg8);
		}
	}
}
