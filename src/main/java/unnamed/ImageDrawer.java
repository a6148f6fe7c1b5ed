/*
 * Menu item of type code 2 that draws GameScreen.bannerImage with anchor 3, HCENTER plus VCENTER,
 * which centres it on (x, y).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageDrawer extends ActionItem {

	ImageDrawer(GameScreen animatedView2, String label, int index) { 
		super(label, 2);
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();

		graphics.drawImage(GameScreen.bannerImage, x, y, 3);
	}
}
