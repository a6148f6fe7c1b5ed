/*
 * A task that sends the HUD screen's current text with this action's slot and the value 1 through
 * PacketWriter3, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class SendPacketAction implements TaskHandler
{
	private final int slot;

	SendPacketAction(CommandDispatcher fDispatcher, int fId)
	{
		slot = fId;
	}

	@Override
	public final void execute(Object[] unused)
	{
		PacketWriter3.getInstance(new Object[0])
			.writeStringMessage(new Object[]{GameCanvas.hudScreen.getText(new Object[0]),
					slot, 1});

		// The text has already been read from the HUD screen before the dialog closes.
		GameCanvas.closeDialog(new Object[0]);
	}
}
