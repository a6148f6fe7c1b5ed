/*
 * Task handler that, when run, asks the game screen to confirm a clear, passing its own screen and
 * timer together.
 */
package unnamed;

final class BindAction implements TaskHandler
{
	private GameScreen screen;
	private final ProgressTimer timer;
	
	BindAction(final GameScreen screen,final ProgressTimer timer)
	{
		this.screen=screen;
		
		this.timer=timer;
	}

	public final void execute(final Object[] v)
	{
		GameScreen.confirmClear(new Object[]{screen,timer});
	}
}
