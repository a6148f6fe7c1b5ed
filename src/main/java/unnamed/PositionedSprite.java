/*
 * An Actor whose target is drawn at random in steps of 24. Each construction increments a shared
 * instance counter.
 */
package unnamed;

public final class PositionedSprite extends Actor
{
    public int target;
    public static Position pen;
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
		// For example, randomInt returning 3 gives (2 + 3) * 24 = 120.
		return (2 + ColorUtil.randomInt(new Object[]{5})) * 24;
	}

	private static int computeHeight(Object[] unused)
	{
		// For example, randomInt returning 0 gives 3 * 24 = 72.
		return (3 + ColorUtil.randomInt(new Object[]{4})) * 24;
	}

	@Override
	public final void onHide(Object[] unused)
	{
		target2 = new Position();
		// The width goes to target2.x, startX and offsetY. The height goes to target2.y, startY
		// and offsetX.
		target2.x =
			startX = offsetY = computeWidth(new Object[0]);
		target2.y =
			startY = offsetX = computeHeight(new Object[0]);
	}

	@Override
	public final void setTarget(Object[] args)
	{
		Position requested = (Position) args[0];
		// target2 is replaced by a fresh random width and height pair on every call.
		target2 = new Position(computeWidth(new Object[0]),
				computeHeight(new Object[0]));
	}

	@Override
	public final void initBounds(Object[] unused)
	{
		super.initBounds(new Object[0]);
	}
}
