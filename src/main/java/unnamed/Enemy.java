/*
 * Drives one entity that eases toward a target point, bounces through a vertical frame offset and
 * removes itself from Config3 when finished. place() and setTarget() choose a starting state and
 * target. update() then advances the state machine kept in state4 on each tick. paint() draws
 * Config3.sprite plus a tile or icon, raised by frame and a small wobble. Constants come from
 * lookupConstant's cached key table.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy extends Constants {

	public byte	kind;
	public short	type;
	public int	speed2;
	public Enemy() {
		flags = (byte)lookupConstant(3735, 1798598108084975674L);
	}

	/**
	 * The type argument is stored in kind and dir in type. span takes the tile's source height
	 * only when that tile's frameId indexes GameStore.tiles; otherwise span keeps its inherited
	 * value.
	 */
	public Enemy(byte type, short dir, int speed) {
		speed2 = speed;
		flags = (byte)lookupConstant(4749, 6078910788046103591L);
		kind = type;
		this.type = dir;
		direction = 0;
		Drawable2 tile;
		if ((tile = GameStore.getTile(new Object[]{new Integer(this.type)})).frameId < GameStore.tiles.length)
			span = GameStore.tiles[tile.frameId].srcHeight;
		wobble = (byte)ColorUtil.randomInt(new Object[]{new Integer(10)});
	}

	public final void update(Object aobj[]) {
		boolean flag = BaseScreen.consumeTick();
		rising:
		{
			switch (state4) {
				case 0:
				case 1:
					// Moves a quarter of the remaining distance per update, because subtraction
					// binds before the shift. From 0 toward 40 the value goes 10, 17, 22 and so
					// on, so the snap below is what lands it exactly.
					offsetY += (short)(targetX - offsetY >> 2);
					offsetX += (short)(targetY - offsetX >> 2);
					// Jump arc: frame grows by velocity while velocity drops by one per update.
					// With velocity 3, frame reads 3, 5, 6, 6, 5, 3, 0, and stepping stops once
					// velocity passes -6.
					if (velocity >= -6)
					{
						frame += velocity;
						velocity--;
					}
					// True when either axis, not necessarily both, is within 4 of its target. The
					// landing completes only once the arc has brought frame to 1 or below.
					if (!(ColorUtil.abs(new Object[]{new Integer(offsetY - targetX)}) >= 4) || !(ColorUtil.abs(new Object[]{new Integer(offsetX - targetY)}) >= 4))
					{
						if (frame <= 1)
						{
							offsetY = targetX;
							offsetX = targetY;
							frame = 0;
							velocity = 0;
							// Only state 1, set by setTarget when a slot is found, removes the
							// entity on arrival.
							if (state4 == 1)
								Config3.removeEntity(new Object[]{this});
							state4 = (byte)lookupConstant(20790, 4632652475787470744L);
							return;
						}
					}
					break;

				case 3:
					// State 3 skips the consumeTick check and goes straight to the frame increase
					// below.
					break rising;

				// Reverses the arc: frame drops by velocity while velocity grows, then frame
				// clamps to 0 and the state is replaced.
				case 4:
					if (frame > 0)
					{
						frame -= velocity;
						velocity++;
					} else
					{
						frame = 0;
						state4 = (byte)lookupConstant(28915, 8664493471035639388L);
					}
					return;

				case 2:
				default:
					break;
			}
			// States 0, 1, 2 and any other value reach the frame increase only when consumeTick
			// returned true.
			if (!flag)
				return;
		}
		// From 0, frame passes 50 after 17 updates of 3, and the entity then removes itself.
		frame += 3;
		if (frame > 50)
			Config3.removeEntity(new Object[]{this});
	}

	public final void paint(Object aobj[]) {
		Graphics g = (Graphics)aobj[0];
		boolean flag = BaseScreen.consumeTick();
		// Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM, so the sprite is centred on offsetY
		// with its bottom one pixel below offsetX.
		g.drawImage(Config3.sprite, offsetY, offsetX + 1, 33);
		drawn:
		{
			// Kind 0 draws the tile for type. When consumeTick returns true it also falls through
			// to the icon drawing below.
			if (kind == 0) {
				Drawable2 tile = GameStore.getTile(new Object[]{new Integer(type)});
				int x1 = offsetY;
				// wobble / 10 truncates, so values from -9 to 9 add nothing and only ±10 or beyond
				// shifts the image a pixel.
				int y1 = offsetX + (wobble / 10) - frame;
				tile.draw(new Object[]{g, new Integer(x1), new Integer(y1), new Integer(0), new Integer(33)});
				if (!flag)
					break drawn;
			}
			// Other kinds recompute span as the entity height for type plus 10 before drawing the
			// icon.
			span = (short)(GameStore.getEntity(new Object[]{new Integer(type)}).height + 10);
			int x1 = offsetY;
			int y1 = offsetX + (wobble / 10) - frame;
			GameStore.drawIcon(new Object[]{g, new Integer(type), new Integer(x1), new Integer(y1), new Integer(33)});
		}
		// wobble grows by step on every paint, and direction flips sign whenever wobble's
		// magnitude is 10 or more.
		wobble += step;
		if (ColorUtil.abs(new Object[]{new Integer(wobble)}) >= 10)
			direction = (byte)-direction;
	}

	public final void setTarget(Object aobj[]) {
		// aobj[0] must be an Integer map id. Without a slot for it, the entity takes a looked-up
		// state and only frame and velocity restart.
		int mapId = ((Integer)aobj[0]).intValue();
		Slot slot = Config3.findSlot(new Object[]{new Integer(mapId)});
		if (slot != null) {
			targetX = slot.x;
			targetY = slot.y;
			state4 = 1;
			frame = 0;
		} else
		{
			frame = 0;
			state4 = (byte)lookupConstant(32742, 1590156223177705802L);
		}
		velocity = (byte)lookupConstant(4090, 3517886608862624082L);
	}

	public final void place(Object aobj[]) {
		int mapId = ((Integer)aobj[0]).intValue();
		int x1 = ((Integer)aobj[1]).intValue();
		int y1 = ((Integer)aobj[2]).intValue();
		boolean flag = BaseScreen.consumeTick();
		// -2 places directly at (x1, y1). On each branch a false consumeTick keeps that result and
		// aims at (x1, y1); a true one falls through to the final block, which overrides position,
		// frame, state and target.
		if (mapId == -2) {
			offsetY = x1;
			offsetX = y1;
			state4 = (byte)lookupConstant(28915, 8664493471035639388L);
			if (!flag) {
				targetX = x1;
				targetY = y1;
				return;
			}
		}
		Slot slot = Config3.findSlot(new Object[]{new Integer(mapId)});
		if (slot != null) {
			offsetY = slot.x;
			offsetX = slot.y;
			state4 = 0;
			velocity = (byte)lookupConstant(26548, 153401832899105053L);
			frame = 0;
			if (!flag) {
				targetX = x1;
				targetY = y1;
				return;
			}
		}
		state4 = (byte)lookupConstant(23277, 6839080775127919686L);
		offsetY = x1;
		offsetX = y1;
		frame = (short)lookupConstant(21924, 4184881351431021319L);
		velocity = 0;
		targetX = x1;
		targetY = y1;
	}

	private byte	direction;
	private byte	step = 1;
	private byte	wobble;
	private short	frame;
	private byte	velocity;
	/**
	 * offsetY eases toward targetX and offsetX toward targetY.
	 */
	public int	targetX;
	public int	targetY;
	private byte	state4;

	// decodes a constant from the key table once and caches it
	private static int lookupConstant(int rcValue, long obfKey) {
		// The slot is rcValue XOR the low 15 bits of obfKey XOR 0x36AB, and it must fall in 0..8.
		// The cached int is the low 32 bits of the stored long XOR obfKey.
		int h = (rcValue ^ (int)(obfKey & 0x7FFFL)) ^ 0x36AB;
		if (cacheC[h] == null) {
			int v = (int)(keysC[h] ^ obfKey);
			cacheC[h] = new Integer(v);
		}
		return cacheC[h].intValue();
	}
	private static final long[] keysC;
	private static final Integer[] cacheC;
	static {
		try {
			long key = 74004702489835179L;
			long vals[] = new long[9];
			int index = 0;
			String packed = "";
			int packedLength = "".length();
			int offset = 0;
			boolean secondPart = false;
			// the key table is stored in two strings that are read one after the other
			while (packed.length() > 0) {
				// Each 8-character group becomes one long, first byte highest, XOR key. The second
				// string is read after the first, and the loop stops when it ends.
				byte bytes[] = packed.substring(offset, offset += 8).getBytes("");
				vals[index++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
						| (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
						| (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL) ^ key;
				if (offset >= packedLength) {
					if (secondPart)
						break;
					packed = "";
					packedLength = "".length();
					offset = 0;
					secondPart = true;
				}
			}
			keysC = vals;
			cacheC = new Integer[9];
		} catch (Throwable e) {
			// Any failure, including a checked exception from getBytes, leaves class
			// initialisation unwrapped.
			throw rethrow(e);
		}
	}

	/**
	 * Throws any Throwable undeclared, since the cast to T is erased. The RuntimeException return
	 * type lets callers write throw rethrow(e), so final fields count as definitely assigned.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
