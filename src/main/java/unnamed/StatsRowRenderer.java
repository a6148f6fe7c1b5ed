/*
 * A list entry that draws six label-and-value rows from a ConfigBlock down the right half of the
 * list, each through MainScreen.drawText; the superclass gets no label or callback.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class StatsRowRenderer extends ActionItem {
	private final ConfigBlock statsSource;

	StatsRowRenderer(final MainScreen owner, final String label, final TaskHandler callback, final ConfigBlock source) {
		super((String) null, (TaskHandler) null);
		this.statsSource = source;
	}

	@Override
	public final void paint(final Object[] params) {
		final Graphics g = (Graphics) params[0];
		final int startX = ((Integer) params[1]).intValue();
		final int startY = ((Integer) params[2]).intValue();
		final int rowX = MenuScreen6.listWidth / 2 + 7;
		// The space left after the margin and two pixels per menu item is split into seven rows: a
		// listHeight of 300, a margin of 20 and an itemCount of 5 give rows of 38 pixels.
		final int height = (MenuScreen6.listHeight - BaseScreen.margin - (MenuView.itemCount << 1)) / 7;
		// Places the first row so that a line as tall as the banner image is centred in the row
		// height.
		int y = height / 2 - MainScreen.bannerImage.getHeight() / 2;

		// Only the first label has a value appended, the block's size, and drawText then adds
		// count.
		final String countLabel = StringTable.labels[0] + statsSource.size;
		MainScreen.drawText(new Object[]{g, countLabel, new Integer(rowX), new Integer(y), new Integer(statsSource.count)});
		y += height;

		final String classLabel = StringTable.labels[1];
		MainScreen.drawText(new Object[]{g, classLabel, new Integer(rowX), new Integer(y), new Integer(statsSource.type)});
		y += height;

		final String speedLabel = StringTable.labels[2];
		MainScreen.drawText(new Object[]{g, speedLabel, new Integer(rowX), new Integer(y), new Integer(statsSource.mode)});
		y += height;

		final String slotLabel = StringTable.labels[3];
		MainScreen.drawText(new Object[]{g, slotLabel, new Integer(rowX), new Integer(y), new Integer(statsSource.slot)});
		y += height;

		final String levelLabel = StringTable.labels[4];
		MainScreen.drawText(new Object[]{g, levelLabel, new Integer(rowX), new Integer(y), new Integer(statsSource.level)});
		y += height;

		final String groupLabel = StringTable.labels[5];
		MainScreen.drawText(new Object[]{g, groupLabel, new Integer(rowX), new Integer(y), new Integer(statsSource.group)});
	}
}
