/*
 * Sends a buy request with the stored code cut to a short, so 70000 becomes 4464, then opens help.
 */
package unnamed;

import main.GameCanvas;

final class SendCodeAction implements TaskHandler {

	SendCodeAction(GameScreen screen, int code) {
		this.code = code;
	}

	public final void execute(Object[] args) {
		PacketWriter.getInstance(new Object[0]).sendBuy(new Object[] { new Integer((short) this.code) });
		GameCanvas.openHelp(new Object[0]);
	}

	private final int code;

}
