/*
 * Menu item that paints its sprite at the given position. One constructor binds a TaskHandler, and
 * the other passes type code 6 with an offset to ActionItem.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ActionIcon extends ActionItem {
	
	private Sprite sprite;
	
	public ActionIcon(GameScreen screen, String label, TaskHandler handler, Sprite sprite) { 
		super(label, handler);
		this.sprite = sprite;
	}

	public ActionIcon(GameScreen screen, String label, int order, int offset, Sprite sprite) {
		super(label, 6, offset);
		this.sprite = sprite;
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();

		// The sprite's own draw does the painting, and the position is passed on unchanged.
		this.sprite.draw(new Object[] { graphics, new Integer(x), new Integer(y), new Integer(0), new Integer(3) });
	}
}
