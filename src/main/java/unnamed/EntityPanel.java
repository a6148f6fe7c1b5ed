/*
 * Menu item for one unit. paint draws the unit at the centre of a menu cell. showDetails, only for
 * the selected player, clears popups and posts a kind-prefixed name, a string built from the
 * unit's position, its flags and the score of MainScreen.cachedUnit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

final class EntityPanel extends ActionItem {

	private final Drawable2 unit;

	private MainScreen game;

	private final byte playerId;

	EntityPanel(MainScreen game, String label, TaskHandler handler,
			Drawable2 unit, byte playerId) { 
		super(label, handler);
		this.game = game;
		this.unit = unit;
		this.playerId = playerId;
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();
		Drawable2 shown = this.unit;
		// Half of cellSize is added to each coordinate, so cellSize 24 and x 10 give cx 22.
		int cx = x + MenuScreen6.cellSize / 2;
		int cy = y + MenuScreen6.cellSize / 2;

		Object[] arg = new Object[] {
				graphics,
				new Integer(cx),
				new Integer(cy),
				new Integer(0),
				new Integer(3) };
		shown.draw(arg);
	}

	@Override
	public final void showDetails(Object[] args) {
		BaseScreen.isSecondary();
		// When another player is selected, nothing is cleared or posted.
		if (this.playerId != MenuScreen6.selectedIndex) {
			return;
		}

		String kindLabel = "";
		Object[] arg = new Object[0];
		MenuScreen6.clearPopups(arg);
		Drawable2 shown = this.unit;
		Object[] arg2 = new Object[] { shown };
		MainScreen.findUnitOfType(arg2);

		// Kinds other than 20, 10, 40 and 50 get no prefix, so only the tile name is shown.
		if (this.unit.kind == 20) {
			kindLabel = StringTable.kindTwentyLabel;
		} else if (this.unit.kind == 10) {
			kindLabel = StringTable.kindTenLabel;
		} else if (this.unit.kind == 40) {
			kindLabel = StringTable.kindFortyLabel;
		} else if (this.unit.kind == 50) {
			kindLabel = StringTable.kindFiftyLabel;
		}

		String msg = kindLabel + GameStore.getTileName(new Object[] { this.unit });
		Object[] arg3 = new Object[] { msg };
		MenuScreen6.addMessage(arg3);
		int first = this.unit.pos[0];
		int second = this.unit.pos[1];
		Object[] arg4 = new Object[] {
				new Integer(first),
				new Integer(second),
				new Boolean(true) };
		// The third argument is true here, while UnitSprite passes false to the same call.
		String time = GameCanvas.buildTimeStringBool(arg4);
		Object[] arg5 = new Object[] { time };
		MenuScreen6.addMessage(arg5);
		int animalCaught = GameStore
				.getTileFlags(new Object[] { this.unit });
		Object[] arg6 = new Object[] { StringTable.flagsLabel
				+ animalCaught };
		MenuScreen6.addMessage(arg6);
		Object[] arg7 = new Object[] { StringTable.detailLabels[0]
				+ MainScreen.cachedUnit.score };
		MenuScreen6.addMessage(arg7);
	}
}
