/*
 * Passes the screen, the value 1 and the currently selected action to the game screen's select
 * handler.
 */
package unnamed;

final class UpdateAction implements TaskHandler
{
	private GameScreen screen;
	
	UpdateAction(final GameScreen screen)
	{
		this.screen=screen;
	}

	public final void execute(final Object[] v)
	{
		GameScreen.onSelect(new Object[]{screen,new Integer(1),new Integer(GameScreen.selectedAction)});
	}
}
