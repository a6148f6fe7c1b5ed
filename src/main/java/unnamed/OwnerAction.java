/*
 * Ticks the MenuScreen6 instance, then enters WheelScreen from GameCanvas.currentScreen with the
 * owner's ByteSource value cut to a short.
 */
package unnamed;

import main.GameCanvas;

class OwnerAction implements TaskHandler {

	OwnerAction(ByteSource owner) {
		this.owner = owner;
	}

	public void execute(Object[] args) {
		MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
		WheelScreen.getInstance(new Object[0]).enter(new Object[] { GameCanvas.currentScreen, new Integer(
				(short) ByteSource.getValue(new Object[] { this.owner })) });
	}

	private final ByteSource owner;

}
