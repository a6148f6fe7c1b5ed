/*
 * Abstract menu view whose setCurrent makes itself the canvas's current panel and ignores its
 * arguments.
 */
package unnamed;

import main.GameCanvas;

public abstract class MenuPanel2 extends MenuView {
	public final void setCurrent(Object [] args) {
		GameCanvas.currentPanel = this;
	}
}
