/*
 * A Building that picks random points near GameScreen.exitPos and, once highlighted, heads to
 * homeRect. Arriving there clears its flags and passes stateFlag and height to
 * GameScreen.useCarriedItem. Every field declared here is static and shared by all instances.
 */
package unnamed;

public final class SpriteEntity extends Building
{
    public static int selectedIndex;
    public static int penColumns;
    public static Position pen;
	public static Position homeRect;
	public static Position backRect;
	public static byte instanceCount;
	public static byte mask = 5;
	public static short stateFlag;

	static
	{
		instanceCount = 0;
		// While stateFlag is -1, onIdle never sets highlighted.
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
		// For example, with exitPos (100, 200) and random values 3 and 5, the start is x = 100 +
		// 48 + 12 = 160 and y = 200 + 24 + 20 = 244.
		int destX = GameScreen.exitPos.x + 64 - 16
			+ 4 * ColorUtil.randomInt(new Object[]{6 * (GameScreen.viewOffsetX - 2)});
		int destY = GameScreen.exitPos.y + 16 + 8 +
			4 * ColorUtil.randomInt(new Object[]{12});
		setStart(new Object[]{destX, destY});
	}

	@Override
	public final void onStep(Object[] unused)
	{
		boolean flag = BaseScreen.isReady();

		// When not highlighted, a random point near the exit is chosen, and it is kept only if
		// isReady returned false. Otherwise, and whenever the entity is highlighted, the target
		// becomes homeRect.
		target2 = new Position();
		if (!highlighted) {
			target2 = new Position(
					GameScreen.exitPos.x + 16 - 4 +
						4 * ColorUtil.randomInt(new Object[]{6 *
								GameScreen.viewOffsetX}),
					GameScreen.exitPos.y + 12 +
						4 * ColorUtil.randomInt(new Object[]{18})
				);
			if (!flag)
				return;
		}

		target2 = homeRect;
	}

	@Override
	public final void onIdle(Object[] unused)
	{
		// Highlighting needs the entity to be active and stateFlag to be set to something other
		// than -1.
		if (active && !highlighted &&
			stateFlag != -1)
			highlighted = true;
	}

	@Override
	public final void resetMovement(Object[] unused)
	{
		super.resetMovement(new Object[0]);

		// Arrival means within 20 horizontally and 15 vertically of homeRect. Here homeRect.x is
		// compared with offsetY and homeRect.y with offsetX.
		if (highlighted &&
				ColorUtil.abs(new Object[]{homeRect.x -
					offsetY}) < 16 + 4 &&
				ColorUtil.abs(new Object[]{homeRect.y -
					offsetX}) < 11 + 4) {
			highlighted = false;
			active = false;

			GameScreen.getInstance(new Object[0]);
			GameScreen.useCarriedItem(new Object[]{Integer.valueOf(stateFlag), height});
		}

		// This runs on every call, arrival or not. For example, levelIndex 52 gives 100 + 50 * 2 =
		// 200 ticks, and levelIndex 50 gives 100.
		pauseTicks = 100 + 50 * (levelIndex - 50);
	}
}
