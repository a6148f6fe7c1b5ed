/*
 * List row showing a cooldown. It finds the item record for GameScreen.extraSlots, then draws that
 * item's icon and name centred in the viewport. Below the icon it writes GameScreen.cooldown as a
 * countdown in the large font, switching to a done message in the tiny font at zero. The row's x
 * and y are read, but layout uses the viewport width and list height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

// 时间行 — 显示倒计时的列表行
final class TimeRow extends ActionItem {
	
	/**
	 * ml and w are ignored; 2 and the container go to the superclass.
	 */
	TimeRow(GameScreen ml, String text, int w, MenuView container) {
		super(text, 2, container);
	}
	
	public final void paint(Object[] os) {
		Graphics g = (Graphics)os[0];
		int x = ((Integer)os[1]).intValue();
		int y = ((Integer)os[2]).intValue();

		ItemRecord model = SpriteData.findGroup(new Object[]{new Integer(GameScreen.extraSlots)});
		Sprite item = GameScreen.findItemInfo(new Object[]{new Integer(model.rowCount)});
		
		SpriteData.drawSprite(new Object[]{g, new Integer(item.iconId), new Integer(main.DebugToDeath.viewport.width/2), new Integer(MenuScreen6.listHeight/2-30), new Integer(3)});
		// The name's y adds MenuView.itemCode + 2 to the time line's y, so the name sits below the
		// countdown.
		GameCanvas.fontTiny.open(new Object[]{g, model.itemName, new Integer(main.DebugToDeath.viewport.width/2), new Integer(MenuScreen6.listHeight/2-30+5+SpriteData.getCachedImage(new Object[]{new Integer(item.iconId)}).height/2+MenuView.itemCode+2), new Integer(2)});
		
		String time = "";
		// Hours show only when positive, minutes when either part is positive, and seconds always,
		// with no zero padding: 3725 gives "1:2:5" and 65 gives "1:5".
		int hours = GameScreen.cooldown/3600;
		RecordSource font = GameCanvas.fontLarge;
		if (hours > 0) {
			time = time + hours + ":";
		}
		
		int minutes = (GameScreen.cooldown - hours*3600)/60;
		
		if (minutes > 0 || hours > 0) time = time + minutes + ":";
		time += (GameScreen.cooldown-hours*3600-minutes*60);
		if (GameScreen.cooldown == 0) {
			time = StringTable.cooldownDoneText;
			font = GameCanvas.fontTiny;
		}
		
		font.open(new Object[]{g, time, new Integer(main.DebugToDeath.viewport.width/2), new Integer(MenuScreen6.listHeight/2-30+5+SpriteData.getCachedImage(new Object[]{new Integer(item.iconId)}).height/2), new Integer(2)});
	}
	

}
