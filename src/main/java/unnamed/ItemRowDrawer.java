/*
 * List row whose painting is delegated entirely to its Sprite, drawn at the row's x and y with 0
 * and anchor 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 物品行绘制器 — 将物品信息渲染到列表行中的绘制委托
final class ItemRowDrawer extends ActionItem {
	
	private final Sprite source;
	
	ItemRowDrawer(GameScreen ml, String text, TaskHandler n,  Sprite s) {
		super(text, n);
		this.source = s;
	}
	
	public final void paint(Object[] os) {
		Graphics g = (Graphics)os[0];
		int x = ((Integer)os[1]).intValue();
		int y = ((Integer)os[2]).intValue();
		
		source.draw(new Object[]{g, new Integer(x), new Integer(y), new Integer(0), new Integer(3)});
	}
	
	

}
