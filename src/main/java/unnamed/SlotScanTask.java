/*
 * Searches the carried items for one matching the building's level item definition. A match must
 * have sprite kind 5 and a positive value; each match deactivates the building, uses that item at
 * the building's height and sends action 10 to the host. With no match it opens the no-target
 * message and shows item 8.
 */
package unnamed;

import main.GameCanvas;

final class SlotScanTask implements TaskHandler
{
	private GameScreen host;
	private final Building slot;
	SlotScanTask(GameScreen host, Building slot){
	 this.host   = host;
	 this.slot = slot;
	}
	public final void execute(Object[] _p){
		// When input is blocked, the loop stops after the first carried item.
		boolean _thirdRun=BaseScreen.isInputBlocked();
		boolean found = false;
		byte lvl=this.slot.levelIndex;
		ItemDef itemDef=SpriteData.findInfo(new Object[]{new Integer((lvl)<<0)});
		for (int i=0;i<GameScreen.carried.size();i++){
			Item item2=(Item)GameScreen.carried.elementAt(i);
			Sprite _t=GameScreen.findItemInfo(new Object[]{new Integer((item2.key)<<0)});
			// Without the break, every matching item triggers its own use and action, not only the
			// first.
			if(((_t.defKey==itemDef.defKey)&&(_t.kind==5))&&(item2.value>0)){
				found=true;
				this.slot.active=false;
				GameScreen.getInstance(new Object[]{});
				GameScreen.useCarriedItem(new Object[]{new Integer((_t.tileCode)<<0),new Integer((this.slot.height)<<0)});
				this.host.handleAction(new Object[]{new Integer((10)<<0),new Integer((-1)<<0)});
			}
			if (_thirdRun) break;
		}
		if (!found){
		 String msg =StringTable.noTargetMessage;
			GameCanvas.openFile(new Object[]{msg});
			this.host.showItem(new Object[]{new Integer((8)<<0),new Integer((-1)<<0)});
		}
	}
}
