/*
 * A MenuView screen that adds nothing: update and paint only forward to the base class, and hiding
 * does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 不加任何额外行为的画面.
public class EmptyCanvas extends MenuView {

	public void update(Object[] args) {
		super.update(new Object[] {});
	}

	public void paint(Object[] args) {
		Graphics g = (Graphics)args[0];
		super.paint(new Object[] {g});
	}

	public void onHide(Object[] args) {
	}
}
