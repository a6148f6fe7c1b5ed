/*
 * Draws a detail panel for one Slot. It draws the slot itself, then four centred text lines (name,
 * count and rank, cost, note), and an optional sticker tile. Each item is stacked at a multiple of
 * MenuView.pressedKey below a computed top, and the fixed text between values comes from the
 * labels array built once at class load.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

// 信息面板 — 展示目标详情
final class InfoPanel extends ActionItem {
	
	private final Slot target;
	private final short iconId;
	
	private final byte count;
	private final byte rank;
	private final int cost;
	
	/**
	 * Keeps only the slot, count, rank, cost and icon id; mtd, n and v are ignored and the
	 * superclass gets a null name and 0.
	 */
	InfoPanel(Navigator mtd, String n, int v, Slot m, byte l, byte upgrades, int cost, short icon) {
		super((String)null, 0);
		this.target = m;
		this.count = l;
		this.rank = upgrades;
		this.cost = cost;
		this.iconId = icon;
	}
	
	public final void paint(Object[] os) {
		Graphics g = (Graphics)os[0];
		int x = ((Integer)os[1]).intValue();
		int y = ((Integer)os[2]).intValue();
		
		GameCanvas.resetClip(new Object[]{g});
		// Panel top adds the font colour index, twice the item count, the list Y and a scale term,
		// e.g. scale 2 gives 10*2+30*1 = 50 and scale 1 gives 10.
		int tbs = FontMetrics.colorIndex + (MenuView.itemCount<<1) + 10*MenuView.scale+30*(MenuView.scale-1) + MenuScreen6.listY;
		// Line step: the four text lines sit 1, 2 (shift), 3 and 4 (shift) steps below the top,
		// and the sticker 6 steps below.
		int nameLine = MenuView.pressedKey;
		target.draw(new Object[]{g,new Integer(GameCanvas.screenWidth/2),new Integer(tbs), new Boolean(false)});
		GameCanvas.fontSmall.open(new Object[]{g, StringTable.nameLabel+target.name, new Integer(GameCanvas.screenWidth/2), new Integer(tbs+nameLine), new Integer(2)});
		GameCanvas.fontSmall.open(new Object[]{g, StringTable.statLabels[3]+count+labels[0]+rank+labels[1], new Integer(GameCanvas.screenWidth/2), new Integer(tbs+(nameLine<<1)), new Integer(2)});
		GameCanvas.fontSmall.open(new Object[]{g, StringTable.costLabel+cost, new Integer(GameCanvas.screenWidth/2), new Integer(tbs+nameLine*3), new Integer(2)});
		GameCanvas.fontSmall.open(new Object[]{g, StringTable.noteLabel+labels[2], new Integer(GameCanvas.screenWidth/2), new Integer(tbs+(nameLine<<2)), new Integer(2)});
		// An icon id of -1 means no sticker; any other id is fetched from GameStore, cast to
		// DefaultLink and drawn centred with anchor 3.
		if (iconId != -1) {
			DefaultLink sticker = (DefaultLink) GameStore.getTile(new Object[]{new Integer(iconId)});
			sticker.draw(new Object[]{g, new Integer(GameCanvas.screenWidth/2), new Integer(tbs+nameLine*6), new Integer(3)});
		}
		
		
		
	}
	
	
	
	private final static String[] labels;
	static {
		int n = 0;
		String[] strings = new String[3];
		String str = "";
		int len = str.length();
		int chunkLen = 2;
		int start = -1;
		// 每段前一个字符为长度，逐段异或解码
		while (str.length() > 0) {
			start++;
			char[] chars = str.substring(start, start + chunkLen).toCharArray();
			int pos = 0;
			do {
				int k;
				switch (pos % 7) {
					case 0:
						k = 116;
						break;
					case 1:
						k = 23;
						break;
					case 2:
						k = 25;
						break;
					case 3:
						k = 92;
						break;
					case 4:
						k = 87;
						break;
					case 5:
						k = 48;
						break;
					default:
						k = 127;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (77 ^ k));
				pos++;
			} while (pos < chars.length);
			strings[n++] = new String(chars).intern();
			if ((start += chunkLen) < len) {
				chunkLen = str.charAt(start);
			} else {
				break;
			}
		}
		labels=strings;
		
	}

	
}
