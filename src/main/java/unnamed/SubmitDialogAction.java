/*
 * When the dialog's player inputs pass validation, sends the first input's text and the second's
 * through the debug reporter, then opens help and clears the popup screen. Input that fails
 * validation leaves the dialog open with nothing sent.
 */
package unnamed;

import main.GameCanvas;

final class SubmitDialogAction implements TaskHandler
{
	private final TextInput[] inputs;
	
	SubmitDialogAction(final MapEditor editor,final TextInput[] inputs)
	{
		this.inputs=inputs;
	}

	public final void execute(final Object[] v)
	{
		MainScreen.getInstance(new Object[0]);
		if(MainScreen.validatePlayers(new Object[]{inputs}))
		{
			final String name=this.inputs[0].getText(new Object[0]);
			DebugReporter.getInstance(new Object[0]).sendStringWithFlag(new Object[]{name,this.inputs[1].getText(new Object[0])});
			// Help opens before the popup screen is set to null, which removes the dialog.
			GameCanvas.openHelp(new Object[0]);MenuScreen4.getInstance(new Object[0]);GameCanvas.popupScreen=null;
		}
	}
}
