/*
 * A Building subtype whose instances wander between random points in fixed bands. While
 * highlighted, they head for the shared Position cachedBuffer instead. Arriving within 18 units
 * passes mode3 and height to GameScreen.useCarriedItem. Static fields hold state shared by all
 * stages.
 */
package unnamed;

public final class Stage extends Building
{
    public static int selectedIndex;

	public Stage()
	{
	}

	public Stage(int x, byte y)
	{
		// Only this constructor increments count.
		super(0, 0, x, y);
		count++;
	}

	public final void onHide(Object aobj[])
	{
		// Picks a random start on a grid of 4. With viewOffsetX 2, left is 120, and x is 120 plus
		// four times a random value bounded by range; y is 48 plus four times one bounded by 30.
		int left = (GameScreen.viewOffsetX + 3) * 24;
		int range = (Config3.mapWidth - GameScreen.viewOffsetY - GameScreen.viewOffsetX - 5) * 6;
		setStart(new Object[]{new Integer(left + (ColorUtil.randomInt(new Object[]{	new Integer(range)}) << 2)), new Integer(48 + (ColorUtil.randomInt(new Object[]{	new Integer(30)}) << 2))});
	}

	public final void onIdle(Object aobj[])
	{
		boolean flag = BaseScreen.consumeTick();
		// mode3 -1 clears highlighting. When consumeTick returned true, the check below still runs
		// and can set it again for an active stage.
		if (mode3 == -1)
		{
			highlighted = false;
			if (!flag)
				return;
		}
		if (active && !highlighted)
			highlighted = true;
	}

	public final void onStep(Object aobj[])
	{
		target2 = new Position();
		initBounds(new Object[0]);
	}

	public final void initBounds(Object aobj[])
	{
		boolean flag = BaseScreen.consumeTick();
		// Highlighted stages aim at cachedBuffer; a true consumeTick falls through and replaces
		// that with a random point.
		if (highlighted)
		{
			stepSize = lookupConstant3(3463, 6087468452268543767L);
			target2 = cachedBuffer;
			if (!flag)
				return;
		}
		target2 = new Position(288 + (ColorUtil.randomInt(new Object[] {	new Integer(126)}) << 2), 24 + (ColorUtil.randomInt(new Object[] {	new Integer(36)}) << 2));
	}

	public final void resetMovement(Object aobj[])
	{
		// Unhighlighted stages sometimes pause. Highlighted ones that reach cachedBuffer stop,
		// pause and use the carried item before the base reset runs.
		if (!highlighted && ColorUtil.randomSign(new Object[] {	new Integer(2)}) == 0)
			pauseTicks = lookupConstant3(10061, 1675812550145385948L);
		if (highlighted)
		{
			if (ColorUtil.distance(new Object[] {
				new Integer(cachedBuffer.x), new Integer(cachedBuffer.y), new Integer(offsetY), new Integer(offsetX)
			}) < 18)
			{
				highlighted = false;
				active = false;
				pauseTicks = lookupConstant3(23629, 8092653116989202142L);
				// Return value discarded; called before the static useCarriedItem.
				GameScreen.getInstance(new Object[0]);
				GameScreen.useCarriedItem(new Object[] {
					new Integer(mode3), new Integer(height)
				});
			}
		}
		super.resetMovement(new Object[0]);
	}

	public static boolean loaded;
	public static byte count;
	public static short mode3;
	public static Position cachedBuffer;
	private static final long[] keys;
	private static final Integer[] cache;

	// decodes a constant from the key table once and caches it
	private static int lookupConstant3(int rcValue, long obfKey)
	{
		// The index is rcValue XOR the low 15 bits of obfKey XOR 0x291, and it must land in 0..2.
		int h = (rcValue ^ (int)(obfKey & 0x7FFFL)) ^ 0x291;
		if (cache[h] == null) {
			int v = (int)(keys[h] ^ obfKey);
			cache[h] = new Integer(v);
		}
		return cache[h].intValue();
	}
	static {
		try {
			long key = 8707739841932120011L;
			long vals[] = new long[3];
			int index = 0;
			String packed = "";
			int packedLength = "".length();
			int offset = 0;
			if (packed.length() > 0) do {
				byte bytes[] = packed.substring(offset, offset += 8).getBytes("");
				vals[index++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
						| (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
						| (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL) ^ key;
			} while (offset < packedLength);
			keys = vals; cache = new Integer[3];
			// mode3 starts at -1, the value onIdle treats as no mode.
			loaded = false; count = 0; mode3 = -1;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
