package unnamed;

final class ResetAction2 implements TaskHandler
{
	public void execute(Object[] v)
	{
		GameScreen.getInstance(new Object[0]).buildBuildMenu(new Object[0]);
	}
}
