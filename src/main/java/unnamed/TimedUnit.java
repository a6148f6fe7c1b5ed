/*
 * Map object with a per-second countdown, a level label and optional trail icons. update runs the
 * clock and sizes the unit from its cached sprite image the first time that image has loaded;
 * paint needs that size for culling. paint draws the sprite, the trail icons above it, an icon
 * with the label and level, and, while counting, the time left as hours:minutes:seconds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TimedUnit extends MapObject {

	public final void update(Object[] args) {
		boolean flag = (BaseScreen.breakFlag()) ? true : false;
		// Ticks at most once per intervalMs. lastUpdateTime is reset to the current time rather
		// than advanced, so a late call pushes later ticks back.
		if ((System.currentTimeMillis() - this.lastUpdateTime) >= TimedUnit.intervalMs) {
			if (this.countdown > 0) {
				this.countdown = this.countdown - 1;
				// Only the step from 1 to 0 sends message 83 through PacketWriter, so it goes out
				// once per countdown.
				if (this.countdown == 0) {
					PacketWriter tj = PacketWriter.getInstance(new Object[0]);
					tj.begin(new Object[] { new Integer(83) });
					tj.end(new Object[0]);
				}
			}
			this.lastUpdateTime = System.currentTimeMillis();
			short typeId = this.typeId;
			ImageFrame dq = SpriteData.getCachedImage(new Object[] { new Integer(typeId) });
			// Sizing happens once, after the image has loaded: a 90-pixel-wide, 40-pixel-tall
			// image gives width 60 and height 20.
			if (dq.width > 0 && this.width == 0) {
				this.width = (dq.width / 3) << 1;
				this.height = dq.height / 2;
				if (this.trailCount > 0) {
					// randomInt(3) + 3 trail entries are made. Each offset is randomInt over width
					// - 10 minus half that amount, which centers it on zero; width 60 gives
					// randomInt(50) - 25.
					int effectCount = ColorUtil.randomInt(new Object[] { new Integer(3) }) + 3;
					this.offsetX2 = new byte[effectCount];
					this.offsetY2 = new byte[effectCount];
					for (int i = 0; i < effectCount; i++) {
						this.offsetX2[i] = (byte) (ColorUtil.randomInt(new Object[] { new Integer(this.width - 10) }) - (this.width - 10) / 2);
						this.offsetY2[i] = (byte) (ColorUtil.randomInt(new Object[] { new Integer(this.height - 10) }) - (this.height - 10) / 2);
						if (flag)
							return;
					}
				}
			}
		}
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		boolean flag = (BaseScreen.loopFlag()) ? true : false;
		// Same culling as MapObject, but it uses the width computed in update, which stays 0 until
		// the image has loaded.
		if (this.kind >= 0
				|| (this.offsetY * screenScale + this.width / 2 >= ScrollController.getInstance(new Object[0]).scrollX
						&& this.offsetY * screenScale
								- this.width / 2 <= ScrollController.getInstance(new Object[0]).scrollX
										+ main.GameCanvas.screenWidth)) {
			short typeId = this.typeId;
			int offsetX = this.offsetY * screenScale;
			int offsetY = this.offsetX * screenScale;
			SpriteData.drawSprite(new Object[] { graphics, new Integer(typeId), new Integer(offsetX), new Integer(offsetY),
					new Integer(33) });
			if (this.trailCount > 0 && this.offsetX2 != null) {
				for (int i = 0; i < this.offsetX2.length; i++) {
					short iconId = this.iconId;
					int offsetX2 = this.offsetY * screenScale + this.offsetX2[i];
					int offsetY2 = this.offsetX * screenScale;
					short typeId2 = this.typeId;
					// Trail icons are placed above the sprite, half the image height plus 5 above
					// its base, then moved by the stored random offset.
					offsetY2 -= SpriteData.getCachedImage(new Object[] { new Integer(typeId2) }).height / 2 + 5;
					offsetY2 += this.offsetY2[i];
					SpriteData.drawSprite(
							new Object[] { graphics, new Integer(iconId), new Integer(offsetX2), new Integer(offsetY2),
									new Integer(3) });
					if (!flag)
						break;
				}
			}
			short typeId3 = this.typeId;
			int totalHeight = SpriteData.getCachedImage(new Object[] { new Integer(typeId3) }).height + MenuView.lineGap;
			// An active countdown raises the icon and the label by padding, leaving room for the
			// timer text below them.
			if (this.countdown > 0)
				totalHeight += MenuView.padding;
			short iconId2 = this.iconId;
			int offsetX3 = (this.offsetY - 8) * screenScale;
			int offsetY3 = this.offsetX * screenScale - totalHeight;
			SpriteData.drawSprite(new Object[] { graphics, new Integer(iconId2), new Integer(offsetX3), new Integer(offsetY3),
					new Integer(3) });
			RecordSource td = main.GameCanvas.fontMedium;
			String text = label + this.level;
			int textX = this.offsetY * screenScale;
			int textY = this.offsetX * screenScale - totalHeight - MenuView.lineGap / 2;
			td.open(new Object[] { graphics, text, new Integer(textX), new Integer(textY), new Integer(0) });
			if (this.countdown > 0) {
				// The time is split without zero padding, so a countdown of 3725 shows as 1:2:5.
				int hours = this.countdown / 3600;
				int minutes = (this.countdown - hours * 3600) / 60;
				int seconds = this.countdown - hours * 3600 - minutes * 60;
				String bar = hours + ":" + minutes + ":" + seconds;
				int textX2 = (this.offsetY + 3) * screenScale;
				int textY2 = this.offsetX * screenScale - totalHeight + main.GameCanvas.fontMedium.size(new Object[0]) / 2
						+ 2 * Scale.screenScale;
				main.GameCanvas.fontHeader.open(
						new Object[] { graphics, bar, new Integer(textX2), new Integer(textY2), new Integer(2) });
			}
		}
	}

	/**
	 * level is appended to the label text, typeId selects the main sprite and its cached image,
	 * and iconId the trail and header icon. A trailCount above 0 turns on trail icons.
	 */
	public short level, typeId, iconId, trailCount, stage;
	public int reward, bonus;
	/**
	 * Ticks left. At 0 no timer runs and none is shown.
	 */
	public int countdown;
	private int width = 0, height = 0;
	public byte[] offsetX2, offsetY2;
	public long lastUpdateTime;
	private final static String label;
	private final static long intervalMs;
	static {
		char[] chars = "".toCharArray();
		// XOR-decode the label with a position-dependent key
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 7) {
			case 0:
				key = 127;
				break;
			case 1:
				key = 81;
				break;
			case 2:
				key = 21;
				break;
			case 3:
				key = 1;
				break;
			case 4:
				key = 75;
				break;
			case 5:
				key = 13;
				break;
			default:
				key = 93;
				break;
			}
			chars[j] = (char) (chars[j] ^ (102 ^ key));
		}
		label = new String(chars).intern();

		// One second between ticks, so countdown counts seconds.
		intervalMs = 1000L;
	}
}
