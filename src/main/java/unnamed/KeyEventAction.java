/*
 * Opens help, then asks the session to join the world numbered GameScreen2.worldNo.
 */
package unnamed;

import main.GameCanvas;

final class KeyEventAction implements TaskHandler {

	KeyEventAction(MenuPanel panel) {
	}

	public final void execute(Object[] args) {
		GameCanvas.openHelp(new Object[0]);
		Session2.getInstance(new Object[0]).joinWorld(new Object[] { new Integer(GameScreen2.worldNo) });
	}

}
