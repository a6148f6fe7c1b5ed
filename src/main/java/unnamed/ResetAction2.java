/*
 * Shows the menu screen again and then opens packages on the game screen, in that order.
 */
package unnamed;

final class ResetAction2 implements TaskHandler
{
	public void execute(Object[] v)
	{
		MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
		GameScreen.getInstance(new Object[0]).openPackages(new Object[0]);
	}
}
