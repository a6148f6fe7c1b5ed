/*
 * Draws one list row as an action item. The row shows an icon chosen by the item data's
 * baseDefense value, then a tiny-font title and a small-font subtitle, all at the row's x and
 * placed relative to half the row height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

// 详情行 — 详情列表中单行数据展示（图标 + 标题 + 副标题）
final class DetailRow extends ActionItem {
	
	private final ItemData res;
	
	private final String title, subtitle;

	private final int width;
	
	/**
	 * Mixed constant; the result of the XOR, cast to int in the constructor, becomes the row
	 * height used to centre the drawing.
	 */
	private final static long ROW_SIZE = 0xd95ffd0c2092094L ^ 0x3405f2b2c20920ceL;

	
	DetailRow(MapEditor arp, String n, TaskHandler action, ItemData m, int lh, String n1, String n2) {
		super(n, action);
		this.res = m;
		this.width = (int)ROW_SIZE;
		this.title = n1;
		this.subtitle = n2;
		
	}
	
	/**
	 * os holds the Graphics and the x and y as Integers. The title sits at y + width/2 -
	 * MenuView.lastKey, the subtitle pressedKey above it, and the icon 5 more above.
	 */
	public final void paint(Object[] os) {
		Graphics g = (Graphics)os[0];
		int x = ((Integer)os[1]).intValue();
		int y = ((Integer)os[2]).intValue();
		GameStore.drawIcon(new Object[]{g, new Integer(res.baseDefense), new Integer(x), new Integer(y+width/2-MenuView.lastKey-MenuView.pressedKey-5), new Integer(33)});
		GameCanvas.fontTiny.open(new Object[]{g,title,new Integer(x),new Integer(y+width/2-MenuView.lastKey),new Integer(2)});
		GameCanvas.fontSmall.open(new Object[]{g,subtitle,new Integer(x),new Integer(y+width/2-MenuView.lastKey-MenuView.pressedKey),new Integer(2)});
	
		
		
	}

	

	
}
