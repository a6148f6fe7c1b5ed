/*
 * Handles a chosen slot. It reads the selected MenuScreen2 item before removing it and drops
 * ItemListScreen2's cache when present. It then writes the slot index, flagged true, through
 * PacketWriter4 and opens a file named from StringTable's prefix and suffix, the slot name and a
 * dot.
 */
package unnamed;

import main.GameCanvas;

final class LinkCommand implements TaskHandler {
	private final Slot _slot;

	LinkCommand(final MainScreen screen, final Slot slot) {
		super();
		this._slot = slot;
	}

	public final void execute(Object[] object) {
		MenuScreen2 menuScreen = MenuScreen2.getInstance(new Object[] {});
		ScrollableText btn = menuScreen.getItem(new Object[] { new Integer(MenuScreen2.getInstance(new Object[] {}).index) });
		if (ItemListScreen2.cachedItems != null) {
			ItemListScreen2.getInstance(new Object[] {});
			ItemListScreen2.clearCache(new Object[] {});
		}
		PacketWriter4.getInstance(new Object[] {}).writeFlagged(new Object[] { new Integer(this._slot.index), new Boolean(true) });
		MenuScreen2.getInstance(new Object[] {}).removeItem(new Object[] { btn });
		String sb=StringTable.prefix;
		String s=StringTable.suffix;
		String slotName=this._slot.name;
		
		
		
		GameCanvas.openFile(new Object[] { new StringBuffer().append(sb).append(s).append(slotName).append(".").toString() });
	}
}
