/*
 * Clears the pause and dialog state, unpauses scrolling, restores the map's back button as its
 * right item, then rebuilds the main and game-screen menus.
 */
package unnamed;

import main.GameCanvas;

final class ResetAction4 implements TaskHandler {

	ResetAction4(OpenPageAction action) {
	}

	public final void execute(Object[] args) {
		GameCanvas.pauseFlag = false;
		GameCanvas.dialogScreen = null;
		ScrollController.paused = false;
		MapScreen.getInstance(new Object[0]).rightItem = MapScreen.getInstance(new Object[0]).backButton;
		MainScreen.getInstance(new Object[0]).buildMenu(new Object[0]);
		GameScreen.getInstance(new Object[0]).initMenus(new Object[0]);
	}

}
