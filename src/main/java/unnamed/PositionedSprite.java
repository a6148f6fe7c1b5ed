package unnamed;

public final class PositionedSprite extends Actor
{
	public static int instanceCount = 0;

	public static Position cachedRect;

	public PositionedSprite(int fCol, byte fRow, byte unused)
	{
		super(0, 0, fCol, fRow);

		target = 0;
		heading = 0;

		instanceCount++;
	}

	private static int computeWidth(Object[] unused)
	{
		return (2 + MathUtils.randomInt(new Object[]{5})) * 24;
	}

	private static int computeHeight(Object[] unused)
	{
		return (3 + MathUtils.randomInt(new Object[]{4})) * 24;
	}

	@Override
	public final void onHide(Object[] unused)
	{
		destination = new Position();
		destination.x =
			startX = posX = computeWidth(new Object[0]);
		destination.y =
			startY = posY = computeHeight(new Object[0]);
	}

	@Override
	public final void setTarget(Object[] args)
	{
		Position requested = (Position) args[0];
		destination = new Position(computeWidth(new Object[0]),
				computeHeight(new Object[0]));
	}

	@Override
	public final void initBounds(Object[] unused)
	{
		super.initBounds(new Object[0]);
	}
}
