/*
 * Menu item of type code 13 that draws sprite 64 while GameScreen.levelInfo.bonus is positive and
 * sprite 63 when it is zero or negative. The choice is made anew on each paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class LevelIconDrawer extends ActionItem {

	LevelIconDrawer(GameScreen animatedView2, String label, int index) { 
		super(label, 13);
	}

	@Override
	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();
		int frame;
		if (GameScreen.levelInfo.bonus > 0) {
			frame = 64;
		} else {
			frame = 63;
		}

		SpriteData.drawSprite(new Object[] { graphics, new Integer(frame),
				new Integer(x), new Integer(y), new Integer(3) });
	}
}
