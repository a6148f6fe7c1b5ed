/*
 * Map object that times a job and draws its status. startTimer or startTimerAt records a start
 * time and seeds accumulated with durationSeconds*60, and getElapsed adds the whole seconds passed
 * since that start. paint culls against the horizontal scroll and draws a background, a code label
 * and the queued shape. For the cursor tile or the selected target it also draws two bars, a
 * remaining-time text and panel buttons. Colours and time divisors come from static lookup tables
 * filled at class load.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

// 进度计时器 — 在地图上绘制进度条与剩余时间
public final class ProgressTimer extends MapObject {
	
	/**
	 * Negative values count as zero in every timer method.
	 */
	public short durationSeconds;
	/**
	 * -1 means no shape; any other value is the id given to SpriteData.findShape.
	 */
	public int queueSlot;
	
	public int index;
	
	public long startMillis; 
	
	public long accumulated;

	public boolean visible = false;
	
	/**
	 * -1 means none; otherwise it is compared with GameScreen.selectedIndex to force the overlay
	 * at this timer's own tile.
	 */
	public short targetSlot = -1;
	
	/**
	 * progressPercent scales the first bar as 30*p/100. A state of 100 hides the overlay.
	 */
	public byte progressPercent, state;
	
	public int tileY;
	
	public int tileX;
	
	public byte kind;
	
	public int listIndex;
	
	public boolean flag;
	
	public boolean hasUpper;
	
	public byte code;
	
	public boolean hasLeft;
	
	public int flagW;
	
	public boolean ready;
	
	// 累计时间
	public final void startTimer(Object[] os) {
		// os is ignored; the start is always the current clock.
		startMillis = System.currentTimeMillis();
		accumulated = this.durationSeconds >= 0 ? this.durationSeconds*60L : 0;
	}
	
	
	
	
	// 从指定时间开始计时（未指定时取当前时间）
	public final void startTimerAt(Object[] os) {
		// os[0] must be a Long. Zero or a negative value falls back to now, so a positive stored
		// start can be resumed.
		long l = ((Long)os[0]).longValue();
		startMillis = l > 0 ? l : System.currentTimeMillis();
		accumulated = this.durationSeconds >= 0 ? this.durationSeconds*60L : 0;
	}
	
	
	
	
	// 获取耗时
	public final long getElapsed(Object[] os) {
		// With no start time, returns accumulated unchanged. Otherwise it returns the base plus
		// the whole seconds since the start, ignoring a negative difference. Example:
		// durationSeconds 2, started 90500 ms ago gives 120+90 = 210.
		long glt = this.durationSeconds >= 0 ? this.durationSeconds*60L : 0;
		if (this.startMillis <= 0) return this.accumulated;
		long l = (System.currentTimeMillis() - this.startMillis)/1000L;
		if (l > 0)
			return glt + l;
		return glt;
	}

	public final void paint(Object[] os) {
		Graphics g = (Graphics)os[0];
		// offsetY serves as the screen x and offsetX as the screen y throughout paint. Drawing
		// happens only within 10 pixels of the scrolled view.
		if (offsetY*Scale.screenScale >= ScrollController.getInstance(new Object[0]).scrollX-10
				&& tileX*Scale.screenScale <= ScrollController.getInstance(new Object[0]).scrollX+GameCanvas.screenWidth+10) {
			if (visible) {
				g.drawImage(GameScreen.backgroundImage, (offsetY-13)*Scale.screenScale, (offsetX-18)*Scale.screenScale, 0);
			}
			
			int tx = (GameScreen.cursor).x;
			int ty = (GameScreen.cursor).y;
			if (tileX == tx && tileY == ty)
				GameCanvas.fontHeader.open(new Object[]{g, keyString + code, new Integer(offsetY*Scale.screenScale), new Integer((offsetX-44)*Scale.screenScale), new Integer(2)});
			
			if (queueSlot != -1) {
				SpriteDrawer spe = SpriteData.findShape(new Object[]{new Integer(queueSlot)});
				spe.drawFrame(new Object[]{g, new Integer(listIndex), new Integer(offsetY*Scale.screenScale), new Integer(offsetX*Scale.screenScale), new Integer(33)});
				
				// Threshold in the same units as durationSeconds: (activeFrame+originX)*60. An
				// activeFrame of -1 bypasses the comparison.
				int total = spe.activeFrame*60+spe.originX*60;
				
				if ((durationSeconds <= total || spe.activeFrame == -1) && state != 100  && durationSeconds >= 0  ) {
					if (hasUpper)
						g.drawImage(GameScreen.sideIcons[1], (offsetY+5)*Scale.screenScale, (offsetX-12)*Scale.screenScale, 3);
					
					if (hasLeft)
						g.drawImage(GameScreen.sideIcons[0], (offsetY-7)*Scale.screenScale, offsetX*Scale.screenScale, 3);
					
					if ((tileX == tx && tileY == ty)
							|| targetSlot != -1 && targetSlot == GameScreen.selectedIndex) {
						// The overlay anchors at the cursor tile (24 pixels per tile, times
						// scale). If this timer is the selected target, its own tile wins instead.
						int xx = tx*24*Scale.screenScale;
						int yy = ty*24*Scale.screenScale;
						if (targetSlot != -1 && targetSlot == GameScreen.selectedIndex) {
							xx = tileX*24*Scale.screenScale;
							yy = tileY*24*Scale.screenScale;
						}
						spe.drawFrame(new Object[]{g, new Integer(7), new Integer(xx-3), new Integer(yy-40*Scale.screenScale), new Integer(33)});
						g.setColor(1);
						// First bar: a border box 31 units wide with a fill of
						// 30*progressPercent/100, e.g. 50 percent gives 15 before scaling. Integer
						// division happens first.
						g.fillRect(xx-4*Scale.screenScale, yy-38*Scale.screenScale, 31*Scale.screenScale, 5*Scale.screenScale);
						g.setColor(intConstant(26958, 3997175270950764064L));
						g.fillRect(xx-3*Scale.screenScale, yy-37*Scale.screenScale, 30*progressPercent/100*Scale.screenScale, 3*Scale.screenScale);				
						g.setColor(intConstant(29219, 7908148565388354895L));
						g.drawRect(xx-4*Scale.screenScale, yy-38*Scale.screenScale, 31*Scale.screenScale, 4*Scale.screenScale);
						
						// Remaining = originX*3600 minus elapsed, clamped at 0, then split into h,
						// m and s with a looked-up divisor. The parts are concatenated with empty
						// separators.
						long spent = getElapsed(new Object[0]);
						long total1 = spe.originX*3600 - spent;
						long diff = spe.originX*60 - durationSeconds;
						if (total1 < 0) total1 = 0;
						long h = total1/longConstant(19991, 5814297571781031696L)/longConstant(19991, 5814297571781031696L);
						long m = (total1/longConstant(19991, 5814297571781031696L))%longConstant(19991, 5814297571781031696L);
						long s = total1%longConstant(19991, 5814297571781031696L);
						String str = "" + h + "" + m + "" + s;
						// The time-up text replaces the digits once duration reaches originX*60 or
						// nothing remains.
						if (diff <= 0 || total1 <= 0) str = StringTable.timeUpText;
						

						GameCanvas.fontHeader.open(new Object[]{g, str, new Integer(xx+5*Scale.screenScale), new Integer(yy-49*Scale.screenScale), new Integer(0)});
						
						// Second bar: duration as a percent of originX*60, scaled to 30. E.g. 90
						// of 180 gives 50, then 15. It is clamped to 1..29, and set to 30 once
						// duration exceeds the limit.
						int v = 30*((durationSeconds*100)/(spe.originX*60))/100;
						if (v == 0) v = 1;
						if (v >= 30) v = 29;
						if (spe.originX*60 - durationSeconds < 0) v = 30;
						
						g.setColor(1);
						g.fillRect(xx-4*Scale.screenScale, yy-32*Scale.screenScale, 31*Scale.screenScale, 5*Scale.screenScale);
						g.setColor(255, 255, 0);
						g.fillRect(xx-3*Scale.screenScale, yy-31*Scale.screenScale, v*Scale.screenScale, 3*Scale.screenScale);
						g.setColor(intConstant(5863, 1532374669383336328L));
						g.drawRect(xx-4*Scale.screenScale, yy-32*Scale.screenScale, 31*Scale.screenScale, 4*Scale.screenScale);
						// When both buttons show, p moves the left button 6 units left and hasLeft
						// moves the upper one 6 right, so they sit side by side.
						int p = 0;
						if (hasUpper) {
							p = 1;
							GameScreen.panelButton.drawTile(new Object[]{new Integer(1), new Integer(xx+(5+(hasLeft?6:0))*Scale.screenScale), new Integer(yy-22*Scale.screenScale), new Integer(0), g});
						}
						
						if (hasLeft)
							GameScreen.panelButton.drawTile(new Object[]{new Integer(0), new Integer(xx+(4-6*p)*Scale.screenScale), new Integer(yy-22*Scale.screenScale), new Integer(0), g});
					}
				
				}

			
			}
		}
		
		// Sits outside the cull test, so the 1-based index is drawn even when the rest is skipped.
		GameCanvas.fontMono.open(new Object[]{g, String.valueOf(index+1), new Integer(offsetY*Scale.screenScale-8), new Integer(offsetX*Scale.screenScale), new Integer(0)});
		
	}
	

	
	/**
	 * Built at class load by XORing each char with 7 ^ k, where k cycles through seven values; it
	 * is prefixed to code in the cursor label.
	 */
	private final static String keyString;
	
	static {
		char[] chars = "".toCharArray();
		int len = chars.length;
		int pos = 0;
		// 逐字符异或解码
		if (pos < len) do {
			int k;
			switch (pos % 7) {
				case 0:
					k = 73;
					break;
				case 1:
					k = 126;
					break;
				case 2:
					k = 51;
					break;
				case 3:
					k = 63;
					break;
				case 4:
					k = 23;
					break;
				case 5:
					k = 38;
					break;
				default:
					k = 115;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (7 ^ k));
			pos++;
		} while (pos < len);
		keyString = new String(chars).intern();
	}

	
	/**
	 * keyLongs gets 8-byte big-endian chunks of a string XORed with a fixed key. keyLongCache
	 * boxes the results for longConstant.
	 */
	private final static long[] keyLongs;
	private final static Long[] keyLongCache;
	static {
		long keyLong = 4651216027681800318L;
		keyLongs = new long[3];
		int index = 0;
		{
			{
				String str = "";
				int start = 0;
				int end = 0;
				int strLen = str.length();

				try {
					while (str.length() > 0) {
						end = start + 8;
						String chunk = str.substring(start, end);
						byte[] bytes = chunk.getBytes("");
						long v = (bytes[0] & 0xffL) << 56
								| (bytes[1] & 0xffL) << 48
								| (bytes[2] & 0xffL) << 40
								| (bytes[3] & 0xffL) << 32
								| (bytes[4] & 0xffL) << 24
								| (bytes[5] & 0xffL) << 16
								| (bytes[6] & 0xffL) << 8
								| bytes[7] & 0xffL;
						keyLongs[index++] = v ^ keyLong;
						if (end >= strLen) {
							break;
						}
						start += 8;
					}
				} catch (UnsupportedEncodingException ex) {
					throw new RuntimeException(ex.toString());
				}
				
				
			}
		}
		keyLongCache = new Long[3];
	}

	// 按种子与密钥查表还原长整型常量并缓存
	private static long longConstant(int seed, long key) {
		int slot = (seed ^ (int)key ^ 0x7905) & 0x7fff;
		if (keyLongCache[slot] == null) {
			keyLongCache[slot] = new Long(keyLongsB[slot]^key);
		}

		return keyLongCache[slot].longValue();
	}

	
	// 按种子与密钥查表还原整型常量并缓存
	private static int intConstant(int seed, long key) {
		// The slot is seed XOR the low 15 bits of key XOR 0x176e. The low 32 bits of
		// keyLongs[slot]^key are cached in keyIntCache.
		int slot = seed ^ (int)(key & 0x7fffL) ^ 0x176e;
		if (keyIntCache[slot] == null) {
			keyIntCache[slot] = new Integer((int)(keyLongs[slot]^key));
		}

		return keyIntCache[slot].intValue();
	}

	private final static Integer[] keyIntCache;
	private final static long[] keyLongsB;

	static {
		// Fills the tables used by longConstant and intConstant, using the same 8-byte big-endian
		// packing as the keyLongs block but a different key.
		keyIntCache = new Integer[3];
		long keyLongB = 5219077332748206968L;
		keyLongsB = new long[3];
		{
			{
				String str = "";
				int start = 0;
				int pos = 0;
				int slot = 0;
				int len = str.length();

				try {
					while (str.length() > 0) {
						pos = start + 8;
						String substring = str.substring(start, pos);
						byte[] bytes = substring.getBytes("");
						long packed = 0L
								| (0xffL & bytes[0]) << 56
								| (0xffL & bytes[1]) << 48
								| (0xffL & bytes[2]) << 40
								| (0xffL & bytes[3]) << 32
								| (0xffL & bytes[4]) << 24
								| (0xffL & bytes[5]) << 16
								| (0xffL & bytes[6]) << 8
								| (0xffL & bytes[7]);
						keyLongsB[slot++] = keyLongB ^ packed;
						if ((pos) >= len) {
							break;
						}
						start += 8;
					}
				} catch (UnsupportedEncodingException ex) {
					throw new RuntimeException(ex.toString());
				}
			}
		}
	}

}
