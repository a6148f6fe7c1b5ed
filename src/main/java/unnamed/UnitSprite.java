/*
 * Menu item for a unit. When the stored unit's id is -1, both paint and showDetails fetch the tile
 * again by the saved unitId and do nothing if that tile's id is also -1. paint draws the unit at
 * the cell centre. showDetails works only while the menu is visible and this item's team is
 * selected. It posts the id, label, optional position text, flags and a status line, adds an extra
 * title line after game over, and stores the label in Settings.selectedName.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

final class UnitSprite extends ActionItem {

	private Drawable2 unit;

	private short unitId;

	private int team;

	private int mode;

	private MainScreen game;

	private static final String labelPrefix;

	// decodes the label: each character is XORed with a key that depends on its position
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		if (index < chars.length) do {
			int key;
			switch (index % 7) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 30;
				break;
			case 2:
				key = 119;
				break;
			case 3:
				key = 98;
				break;
			case 4:
				key = 48;
				break;
			case 5:
				key = 110;
				break;
			default:
				key = 86;
				break;
			}
			chars[index] = (char) (chars[index] ^ (61 ^ key));
			index++;
		} while (index < chars.length);
		labelPrefix = new String(chars).intern();
	}

	public UnitSprite(MainScreen game, String label, CommandTask command,
			Drawable2 unit, short unitId, int team, int mode, int extra) {
		super(label, command);
		this.game = game;
		this.unit = unit;
		this.unitId = unitId;
		this.team = team;
		this.mode = mode;
	}

	@Override
	public final void showDetails(Object[] args) {
		// Both checks matter, because a hidden menu or a different selected team leaves the popups
		// untouched.
		if (!MenuScreen6.visible || team != MenuScreen6.selectedIndex) {
			return;
		}
		Drawable2 target = this.unit;
		// a missing unit is looked up again by its id
		if (this.unit.id == -1) {
			short p = unitId;
			target = GameStore.getTile(new Object[]{new Integer(p)});
		}
		if (target.id != -1) {
			Object[] arg = new Object[] { target };
			MainScreen.findUnitOfType(arg);
			Object[] arg2 = new Object[0];
			MenuScreen6.clearPopups(arg2);
			String msg = labelPrefix + target.id;
			Object[] arg3 = new Object[] { msg };
			MenuScreen6.addMessage(arg3);
			msg = target.label;
			Object[] arg4 = new Object[] { msg };
			MenuScreen6.addMessage(arg4);
			//noinspection AssignmentToStaticFieldFromInstanceMethod
			Settings.selectedName = target.label;
			// Only mode -1 adds the position line. Here the third argument is false, whereas
			// EntityPanel passes true.
			if (mode == -1) {
				int x = target.pos[0];
				int y = target.pos[1];
				Object[] arg5 = new Object[] {
						new Integer(x),
						new Integer(y),
						new Boolean(false) };
				String time = GameCanvas.buildTimeStringBool(arg5);
				Object[] arg6 = new Object[] { time };
				MenuScreen6.addMessage(arg6);
			}
			// The cast to TileDrawer2 relies on link -1 marking such a tile, the same assumption
			// StatusPanel makes for negative links.
			if (target.link == -1) {
				TileDrawer2 tile = (TileDrawer2) target;
				int val = tile.flags;
				String flags = StringTable.detailLabels[0] + val;
				Object[] arg7 = new Object[] { flags };
				MenuScreen6.addMessage(arg7);
			}
			String msg2 = StringTable.statusLabel
					+ DebugToDeath.instance.statusValue;
			Object[] arg8 = new Object[] { msg2 };
			MenuScreen6.addMessage(arg8);
			// The extra line joins details[3], a space and the title string.
			if (MainScreen.gameOver) {
				String msg3 = StringTable.extraLabel
						+ DebugToDeath.instance.details[3] + " ";
				String title = StringTable.getTitle(new Object[0]);
				msg3 = msg3 + title;
				Object[] arg9 = new Object[] { msg3 };
				MenuScreen6.addMessage(arg9);
			}
		}
	}

	@Override
	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();
		Drawable2 target = this.unit;
		if (this.unit.id == -1) {
			short p = unitId;
			target = GameStore.getTile(new Object[]{new Integer(p)});
		}
		if (target.id != -1) {
			// Centring works as in EntityPanel, with half of cellSize added to each coordinate, so
			// y 40 with cellSize 20 gives cy 50.
			int cx = x + MenuScreen6.cellSize / 2;
			int cy = y + MenuScreen6.cellSize / 2;
			Object[] arg2 = new Object[] {
					graphics,
					new Integer(cx),
					new Integer(cy),
					new Integer(3) };
			target.draw(arg2);
		}
	}
}
