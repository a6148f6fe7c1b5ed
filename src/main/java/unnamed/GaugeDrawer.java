/*
 * Menu item whose paint reads the Cycler's count at paint time and passes it with the position to
 * GameStore.drawIcon, so each repaint uses the latest count.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class GaugeDrawer extends ActionItem {

	private final Cycler cycler;

	GaugeDrawer(MainScreen screen, String label, TaskHandler handler, Cycler cycler) { 
		super(label, handler);
		this.cycler = cycler;
	}

	public final void paint(Object[] args) {
		Graphics graphics = (Graphics) args[0];
		int x = ((Integer) args[1]).intValue();
		int y = ((Integer) args[2]).intValue();

		GameStore.drawIcon(new Object[] {
				graphics,
				new Integer(this.cycler.count),
				new Integer(x),
				new Integer(y),
				new Integer(3) });
	}
}
