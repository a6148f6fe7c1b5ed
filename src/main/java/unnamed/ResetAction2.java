package unnamed;

final class ResetAction2 implements TaskHandler
{
	public void execute(Object[] v)
	{
		GameScreen.getInstance(new Object[0]).openPackages(new Object[0]);
	}
}
