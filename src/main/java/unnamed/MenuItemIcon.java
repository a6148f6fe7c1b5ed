/*
 * Action item that ignores ml and v, passes 11 to its superclass, and paints SpriteData sprite 65
 * at the row's position with anchor 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MenuItemIcon extends ActionItem {

	MenuItemIcon(GameScreen ml, String n, int v) {
		super(n, 11);
	}
	
	public final void paint(Object[] os) {
		Graphics g = (Graphics)os[0];
		int x = ((Integer)os[1]).intValue();
		int y = ((Integer)os[2]).intValue();
		SpriteData.drawSprite(new Object[]{g, new Integer(65), new Integer(x), new Integer(y), new Integer(3)});
		
	}
	
	
}
