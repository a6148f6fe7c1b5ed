package unnamed;

public final class SpriteEntity extends TimerWidget
{
	public static Position homeRect;
	public static Position backRect;
	public static byte instanceCount;
	public static byte mask = 5;
	public static short stateFlag;

	static
	{
		instanceCount = 0;
		stateFlag = -1;
	}

	public SpriteEntity()
	{

	}

	public SpriteEntity(int fCol, byte fRow)
	{
		super(0, 0, fCol, fRow);
		instanceCount++;
	}

	@Override
	public final void onHide(Object[] unused)
	{
		int destX = GameScreen.exitPos.x + 64 - 16
			+ 4 * MathUtils.randomInt(new Object[]{6 * (GameScreen.viewOffsetX - 2)});
		int destY = GameScreen.exitPos.y + 16 + 8 +
			4 * MathUtils.randomInt(new Object[]{12});
		placeAt(new Object[]{destX, destY});
	}

	@Override
	public final void onStep(Object[] unused)
	{
		boolean flag = BaseScreen.isReady();

		destination = new Position();
		if (!returning) {
			destination = new Position(
					GameScreen.exitPos.x + 16 - 4 +
						4 * MathUtils.randomInt(new Object[]{6 *
								GameScreen.viewOffsetX}),
					GameScreen.exitPos.y + 12 +
						4 * MathUtils.randomInt(new Object[]{18})
				);
			if (!flag)
				return;
		}

		destination = homeRect;
	}

	@Override
	public final void onIdle(Object[] unused)
	{
		if (selected && !returning &&
			stateFlag != -1)
			returning = true;
	}

	@Override
	public final void resetMovement(Object[] unused)
	{
		super.resetMovement(new Object[0]);

		if (returning &&
				MathUtils.abs(new Object[]{homeRect.x -
					posX}) < 16 + 4 &&
				MathUtils.abs(new Object[]{homeRect.y -
					posY}) < 11 + 4) {
			returning = false;
			selected = false;

			GameScreen.getInstance(new Object[0]);
			GameScreen.tryUse(new Object[]{Integer.valueOf(stateFlag), frameIndex});
		}

		moveDelay = 100 + 50 * (level - 50);
	}
}
