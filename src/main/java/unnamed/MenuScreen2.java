/*
 * Runs a chat-style screen that keeps a list of ScrollableText items (one shown at a time) and one
 * shared TextInput for typing. enter records the parent screen, selects the newest item and sizes
 * the FontMetrics box. Left and right keys or pointer hits call moveSelection, which saves the
 * typed text into the current item and then restores the new item's text through updateSelection.
 * setItem and selectItem find items by their width value or create them, and appendItem and
 * removeItem keep BaseScreen.sessionCount and the FontMetrics item count in step with the list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

public final class MenuScreen2 extends BaseScreen {
	/**
	 * Items in display order; index selects the one painted and edited, and the constructor puts
	 * defaultItem in first.
	 */
	private Vector items = new Vector();
	/**
	 * Screen that opened this one; paint draws it underneath, and commands 2 and 4 show it again
	 * and then clear this reference.
	 */
	private BaseScreen parentScreen;
	public ScrollableText defaultItem;
	public int index;
	/**
	 * Static and recreated by every constructor call, so all code here shares the most recently
	 * built field.
	 */
	public static TextInput textField;
	public static MenuScreen2 instance;
	public static int baseX;
	private static int baseY;
	public ActionItem menuCommand;
	/**
	 * Copied from the current item's centered flag; it decides whether the text field is painted,
	 * gets keys and is updated on hide.
	 */
	private boolean showTextField = true;
	private static final String[] labels;
	private static final long[] intKeys;
	private static final Integer[] intCache;
	
	static {
		// Fills labels and intKeys once; any exception, checked or not, is passed on through
		// rethrow, so class initialisation fails.
		try {
			String[] decoded = new String[5];
			int count = 0;
			String data = "";
			int dataLength = "".length();
			int chunkLength = 5;
			int pos = -1;
			int key = 95;
			boolean lastPart = false;
			
			// the string table is stored in two parts of length-prefixed chunks, each part with its own key
			while(data.length() > 0) {
				pos++;
				char[] chars = data.substring(pos,pos + chunkLength).toCharArray();
				int i = 0;
				
				do {
					int mask;
					
					switch(i % 7) {
						case 0:
							mask = 14;
							break;
						case 1:
							mask = 49;
							break;
						case 2:
							mask = 18;
							break;
						case 3:
							mask = 109;
							break;
						case 4:
							mask = 65;
							break;
						case 5:
							mask = 44;
							break;
						default:
							mask = 33;
							break;
					}
					
					chars[i] = (char)(chars[i] ^ (key ^ mask));
					i++;
				} while(i < chars.length);
				
				decoded[count++] = new String(chars).intern();
				pos += chunkLength;
				
				// The char at pos gives the next chunk's length; once a part runs out, the loop
				// switches to the second part one time, and lastPart ends it after that.
				if(pos < dataLength) {
					chunkLength = data.charAt(pos);
					continue;
				}
				
				if(lastPart) {
					break;
				}
				
				data = "";
				dataLength = "".length();
				chunkLength = 4;
				pos = -1;
				key = 18;
				lastPart = true;
			}
			
			labels = decoded;
			
			long seed = 5267037889998907684L;
			long[] keys = new long[2];
			int keyCount = 0;
			String keyData = "";
			int keyDataLength = "".length();
			int offset = 0;
			
			if (keyData.length() > 0) do {
				int start = offset;
				offset += 8;
				byte[] bytes = keyData.substring(start,offset).getBytes("");
				// Eight bytes are packed big-endian into one long and XORed with seed.
				keys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
						| (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
						| (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
			} while(offset < keyDataLength);
			
			intKeys = keys;
			// Two slots, filled on demand by decodeInt.
			intCache = new Integer[2];
		} catch(Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Creates the singleton on first use; params are ignored.
	 */
	public static MenuScreen2 getInstance(Object[] params) {
		if(instance == null) {
			instance = new MenuScreen2();
		}
		return instance;
	}
	
	/**
	 * params[0] must be the parent BaseScreen. The newest item is selected, for example index 2
	 * with three items. layoutItems runs before the selection reaches FontMetrics so that the box
	 * already has its size and item count, and onShow runs last, once all state is set.
	 */
	public final void enter(Object[] params) {
		this.parentScreen = (BaseScreen)params[0];
		
		BaseScreen.resetFlag = 0;
		getInstance(new Object[0]).index = getInstance(new Object[0]).items.size() - 1;
		this.layoutItems(new Object[0]);
		
		FontMetrics.getInstance(new Object[0]).selectedIndex = this.index;
		getInstance(new Object[0]).updateSelection(new Object[0]);
		
		this.showTextField = getItem(new Object[]{new Integer(this.index)}).centered;
		this.refreshLayout(new Object[0]);
		
		String itemTitle = getItem(new Object[]{new Integer(this.index)}).title;
		FontMetrics.getInstance(new Object[0]).setSelection(new Object[]{itemTitle,new Integer(this.index)});
		
		super.onShow(new Object[0]);
	}
	
	/**
	 * Sizes the FontMetrics box from the screen size minus baseX on each side, for example 240 -
	 * 2*4 = 232 wide; the first branch uses canvasHeight and leaves originY unchanged.
	 */
	private void layoutItems(Object[] params) {
		if(LevelSelectScreen.ready && GameCanvas.stateIndex == 0) {
			FontMetrics.getInstance(new Object[0]).configure(new Object[]{getItem(new Object[]{new Integer(this.index)}).title,new Integer(GameCanvas.screenWidth - (baseX << 1)),new Integer(GameCanvas.canvasHeight - GameCanvas.extraHeight - (baseX << 1)),new Integer(this.items.size())});
		} else {
			// When ready is set and the parent is not GameScreen2.instance, the box is made 20 px
			// shorter.
			boolean offset = false;
			
			if(LevelSelectScreen.ready && this.parentScreen != GameScreen2.instance) {
				offset =  true;
			}
			
			int heightOffset = 0;
			
			if(offset) {
				heightOffset = -20;
			}
			
			FontMetrics.getInstance(new Object[0]).configure(new Object[]{getItem(new Object[]{new Integer(this.index)}).title,new Integer(GameCanvas.screenWidth - (baseX << 1)),new Integer(GameCanvas.screenHeight - GameCanvas.scrollState - GameCanvas.extraHeight - 10 + heightOffset),new Integer(this.items.size())});
			// The box starts 10 px below scrollState, and paint also translates by baseY.
			baseY = GameCanvas.scrollState + 10;
			FontMetrics.getInstance(new Object[0]).originY = baseY;
		}
	}
	
	public final void handleAction(Object[] params) {
		int actionId = ((Integer)params[0]).intValue();
		int commandIndex = ((Integer)params[1]).intValue();
		
		// Action 2 returns to the parent screen; action 10 removes the current item.
		switch(actionId) {
			case 2: {
				this.parentScreen.onShow(new Object[0]);
				this.parentScreen = null;
				break;
			}
			case 10: {
				ScrollableText removeItem = getItem(new Object[]{new Integer(this.index)});
				this.removeItem(new Object[]{removeItem});
				break;
			}
		}
	}
	
	/**
	 * Runs the command ids carried by ActionItems: 1 sends the typed text through PacketWriter4, 2
	 * and 4 return to the parent, 3 sends text for the current item, 5 opens a pop-up menu and 10
	 * removes the current item.
	 */
	public final void showItem(Object[] params) {
		int commandId = ((Integer)params[0]).intValue();
		int commandIndex = ((Integer)params[1]).intValue();
		boolean compact = BaseScreen.isCompactMode();
		
		switch(commandId) {
			case 1: {
				PacketWriter4.getInstance(new Object[0]).sendMessage(new Object[]{textField.getText(new Object[0])});
				textField.setText(new Object[]{""});
				break;
			}
			case 2: {
				this.parentScreen.onShow(new Object[0]);
				this.parentScreen = null;
				break;
			}
			case 3: {
				// Empty input sends nothing.
				if(!textField.getText(new Object[0]).equals("")) {
					ScrollableText selectedItem = getItem(new Object[]{new Integer(this.index)});
					String textWrap = textField.getText(new Object[0]);
					if(textWrap.indexOf("") != -1) {
						String prefixed = DebugToDeath.player.name + labels[1] + textWrap;
						selectedItem.loadLines(new Object[]{prefixed});
						// The outgoing text is the typed text, a space and the item's lines;
						// outside compact mode the loop adds only the first line.
						textWrap += " ";
						
						for(int i = 0; i < selectedItem.lines.size(); i++) {
							String text = (String)selectedItem.lines.elementAt(i);
							textWrap += text;
							
							if(!compact) {
								break;
							}
						}
						
						// The item's width is its id, the same key findItem matches on.
						DebugReporter.getInstance(new Object[0]).sendIntAndString(new Object[]{new Integer(selectedItem.width),textWrap});
						textField.setText(new Object[]{""});
						
						// In compact mode the command ends after this send; otherwise it goes on
						// to the second send and echo below.
						if(compact) {
							return;
						}
					}
					
					DebugReporter.getInstance(new Object[0]).sendIntString(new Object[]{new Integer(selectedItem.width),textWrap});
					textField.setText(new Object[]{""});
					textWrap = DebugToDeath.player.name + labels[4] + textWrap;
					selectedItem.loadLines(new Object[]{textWrap});
				}
				break;
			}
			case 4: {
				this.parentScreen.onShow(new Object[0]);
				this.parentScreen = null;
				break;
			}
			case 5: {
				Vector menuItems = new Vector();
				
				// Command 10 is offered only for items other than defaultItem, so this menu cannot
				// remove the default entry.
				if(getItem(new Object[]{new Integer(this.index)}) != this.defaultItem) {
					menuItems.addElement(new ActionItem(StringTable.menuLabel,10));
				}
				
				menuItems.addElement(new ActionItem(StringTable.selectLabel,2));
				ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{menuItems,new Integer(0)});
				break;
			}
			// Outside compact mode an unlisted id falls through into case 10 and removes the
			// current item.
			default: {
				if(compact) {
					break;
				}
			}
			case 10: {
				ScrollableText scrolledItem = getItem(new Object[]{new Integer(this.index)});
				this.removeItem(new Object[]{scrolledItem});
				break;
			}
		}
	}
	
	/**
	 * Picks the left soft-key command from the game state and the current item, then creates a new
	 * defaultItem; the constructor depends on this before it adds defaultItem to the list.
	 */
	public final void buildCommands(Object[] params) {
		if(GameCanvas.stateIndex == 0) {
			if(LevelSelectScreen.ready) {
				this.leftItem = new ActionItem(StringTable.selectLabel,4);
			} else {
				this.leftItem = new ActionItem(StringTable.startLabel,5);
			}
		} else if(getItem(new Object[]{new Integer(this.index)}) == this.defaultItem) {
			this.leftItem = new ActionItem(StringTable.selectLabel,4);
		} else {
			this.leftItem = new ActionItem(StringTable.menuLabel,10);
		}
		
		this.defaultItem = new ScrollableText(StringTable.newTabLabel,-1,null,null,false);
	}
	
	/**
	 * During construction currentScreen cannot yet be this object, so refreshLayout skips getItem
	 * on the still-empty list. buildCommands must run before defaultItem is used, because it
	 * creates that item.
	 */
	public MenuScreen2() {
		this.menuCommand = new ActionItem(StringTable.menuLabel,10);
		
		if(GameCanvas.stateIndex == 0) {
			baseY = 0;
			baseX = 0;
		} else {
			// Outside state 0 both margins come from MenuView.lastMode.
			baseX = MenuView.lastMode;
			baseY = baseX;
		}
		
		textField = new TextInput();
		textField.viewX = baseX + 5;
		this.refreshLayout(new Object[0]);
		
		textField.setFocus(new Object[]{new Boolean(true)});
		textField.setMaxLength(new Object[]{new Integer(40)});
		
		this.buildCommands(new Object[0]);
		
		this.defaultItem.height += 20;
		this.items.addElement(this.defaultItem);
		this.index = 0;
		this.updateSelection(new Object[0]);
	}
	
	/**
	 * Puts the text field near the bottom of the FontMetrics box: with originY 10, boxHeight 200
	 * and textField.baseY 20, viewY is 184. Width is screenWidth minus two originX and 10, for
	 * example 240 - 8 - 10 = 222.
	 */
	public final void refreshLayout(Object[] params) {
		if(GameCanvas.currentScreen == this) {
			this.layoutItems(new Object[0]);
			getItem(new Object[]{new Integer(this.index)}).reset(new Object[0]);
		}
		
		textField.viewY = FontMetrics.getInstance(new Object[0]).originY + FontMetrics.getInstance(new Object[0]).boxHeight - textField.baseY - 6;
		textField.maxWidth = GameCanvas.screenWidth - (FontMetrics.getInstance(new Object[0]).originX << 1) - 10;
	}
	
	/**
	 * Clears the item's visible flag (updateItemStates maps false to 0), takes the down and right
	 * soft keys from the item, and refills the text field from its saved suffix only when it has a
	 * style command.
	 */
	private void updateSelection(Object[] params) {
		getItem(new Object[]{new Integer(this.index)}).visible = false;
		
		super.downItem = getItem(new Object[]{new Integer(this.index)}).style;
		super.rightItem = getItem(new Object[]{new Integer(this.index)}).parentPanel;
		
		if(super.downItem != null) {
			textField.setText(new Object[]{getItem(new Object[]{new Integer(this.index)}).suffix});
		}
		
		this.showTextField = getItem(new Object[]{new Integer(this.index)}).centered;
		
		getItem(new Object[]{new Integer(this.index)}).reset(new Object[0]);
		
		if(GameCanvas.currentScreen == this) {
			FontMetrics.getInstance(new Object[0]).setSelection(new Object[]{getItem(new Object[]{new Integer(this.index)}).title,new Integer(this.index)});
		}
	}
	
	/**
	 * params are id, name and resource name. A known id only sets visible again; otherwise a new
	 * item is built, with no style command when the name equals labels[2], and with no editor
	 * command and not selected when it equals labels[0]. The text is appended in both cases.
	 */
	public final void setItem(Object[] params) {
		int id = ((Integer)params[0]).intValue();
		String fullName = (String)params[1];
		String resName = (String)params[2];
		ScrollableText item;
		
		if((item = this.findItem(new Object[]{new Integer(id)})) != null) {
			item.visible = true;
			
			if(GameCanvas.currentScreen == this) {
				this.updateItemStates(new Object[0]);
			}
		} else {
			ActionItem style;
			
			if(!fullName.equals(labels[2])) {
				style = new ActionItem(StringTable.settingsLabel,3);
			} else {
				style = null;
			}
			
			ActionItem moreCommand = fullName.equals(labels[0])?null:textField.getEditor(new Object[0]);
			boolean selected = !fullName.equals(labels[0]);
			item = new ScrollableText(fullName,id,style,moreCommand,selected);
			
			this.appendItem(new Object[]{item});
		}
		
		item.appendText(new Object[]{fullName,resName});
	}
	
	/**
	 * Linear search on width; the first match wins, and null means none.
	 */
	private ScrollableText findItem(Object[] params) {
		int width = ((Integer)params[0]).intValue();
		
		for(int i = 0; i < this.items.size(); i++) {
			if(((ScrollableText)this.items.elementAt(i)).width == width) {
				return (ScrollableText)this.items.elementAt(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null at or past the end; a negative index still reaches elementAt, which throws.
	 */
	public final ScrollableText getItem(Object[] params) {
		int index = ((Integer)params[0]).intValue();
		return index < this.items.size()?(ScrollableText)this.items.elementAt(index):null;
	}
	
	/**
	 * The parent is painted first, so this screen draws over it.
	 */
	public final void paint(Object[] params) {
		Graphics graphics = (Graphics)params[0];
		this.parentScreen.paint(new Object[]{graphics});
		GameCanvas.resetClip(new Object[]{graphics});
		FontMetrics.getInstance(new Object[0]).draw(new Object[]{graphics});
		graphics.translate(baseX,baseY + FontMetrics.colorIndex + MenuView.itemCount);
		getItem(new Object[]{new Integer(this.index)}).paint(new Object[]{graphics});
		
		if(this.showTextField) {
			// Subtracting the current translation brings the origin back to zero, because the text
			// field uses screen coordinates.
			graphics.translate(-graphics.getTranslateX(),-graphics.getTranslateY());
			textField.paint(new Object[]{graphics});
		}
		
		if(LevelSelectScreen.ready) {
			LevelSelectScreen.paintOverlay(new Object[]{graphics,super.leftItem,super.downItem,super.rightItem});
		} else {
			super.paint(new Object[]{graphics});
		}
	}
	
	/**
	 * Saves the typed text into the current item before moving, and wraps at both ends: with 3
	 * items, index 0 and -1 give 2, and index 2 and +1 give 0. The scroll offset is set after
	 * updateScrollBounds so it uses the new item's bounds.
	 */
	private void moveSelection(Object[] params) {
		int amount = ((Integer)params[0]).intValue();
		getItem(new Object[]{new Integer(this.index)}).suffix = textField.getText(new Object[0]);
		this.index += amount;
		
		if(this.index < 0) {
			this.index = this.items.size() - 1;
		}
		
		if(this.index >= this.items.size()) {
			this.index = 0;
		}
		
		this.updateSelection(new Object[0]);
		getItem(new Object[]{new Integer(this.index)}).updateScrollBounds(new Object[0]);
		ScrollableText.scrollOffset = ScrollableText.maxScroll;
	}
	
	/**
	 * Keys -3 and -4 move the selection; every key still goes to the text field when it is shown,
	 * and then to the base class.
	 */
	public final void onKey(Object[] params) {
		int keyCode = ((Integer)params[0]).intValue();
		
		if(keyCode == -3) {
			this.moveSelection(new Object[]{new Integer(-1)});
		}
		
		if(keyCode == -4) {
			this.moveSelection(new Object[]{new Integer(1)});
		}
		
		if(this.showTextField) {
			textField.handleKey(new Object[]{new Integer(keyCode)});
		}
		
		super.onKey(new Object[]{new Integer(keyCode)});
	}
	
	public final void update(Object[] params) {
		int delta;
		
		if(LevelSelectScreen.ready && GameCanvas.stateIndex != 0) {
			GameCanvas.resourceLoader.gather(new Object[]{super.leftItem,super.downItem,super.rightItem});
		} else {
			super.update(new Object[0]);
		}
		
		// A non-zero delta from FontMetrics moves the selection; clearing the flag makes one press
		// move it only once.
		if(GameCanvas.pointerPressedFlag && (delta = FontMetrics.getInstance(new Object[0]).findNextMatch(new Object[0])) != 0) {
			this.moveSelection(new Object[]{new Integer(delta)});
			GameCanvas.pointerPressedFlag = false;
		}
		
		getItem(new Object[]{new Integer(this.index)}).animateScroll(new Object[0]);
	}
	
	public final void onHide(Object[] params) {
		if(this.showTextField) {
			textField.update(new Object[0]);
		}
		
		if(this.parentScreen != null) {
			this.parentScreen.onHide(new Object[0]);
		}
	}
	
	/**
	 * sessionCount is one less than the item count. With 4 items and index 3, removing any item
	 * leaves 3, and index is clamped to 2.
	 */
	public final void removeItem(Object[] params) {
		ScrollableText item = (ScrollableText)params[0];
		this.items.removeElement(item);
		BaseScreen.sessionCount = this.items.size() - 1;
		
		if(this.index >= this.items.size()) {
			this.index = this.items.size() - 1;
		}
		
		FontMetrics.getInstance(new Object[0]).selectedIndex = this.index;
		FontMetrics.getInstance(new Object[0]).setItemCount(new Object[]{new Integer(this.items.size())});
		this.updateItemStates(new Object[0]);
		this.updateSelection(new Object[0]);
	}
	
	/**
	 * If an item with this width already exists, its lines are not reloaded; in either case the
	 * item is then found by identity and selected.
	 */
	public final void selectItem(Object[] params) {
		int width = ((Integer)params[0]).intValue();
		String textWrap = (String)params[1];
		ScrollableText newItem;
		
		if((newItem = this.findItem(new Object[]{new Integer(width)})) == null) {
			newItem = new ScrollableText(textWrap,width,new ActionItem(StringTable.settingsLabel,3),textField.getEditor(new Object[0]),true);
			this.appendItem(new Object[]{newItem});
			textWrap = StringTable.listPrefix + textWrap;
			newItem.loadLines(new Object[]{textWrap});
		}
		
		for(int i = 0; i < this.items.size(); i++) {
			if(this.items.elementAt(i) == newItem) {
				this.index = i;
			}
		}
		
		this.updateSelection(new Object[0]);
	}
	
	/**
	 * FontMetrics is updated only while this screen is current; otherwise enter gives it the count
	 * later.
	 */
	public final void appendItem(Object[] params) {
		ScrollableText item = (ScrollableText)params[0];
		this.items.addElement(item);
		BaseScreen.sessionCount = this.items.size() - 1;
		
		if(GameCanvas.currentScreen == this) {
			FontMetrics.getInstance(new Object[0]).setItemCount(new Object[]{new Integer(this.items.size())});
			this.updateItemStates(new Object[0]);
		}
	}
	
	/**
	 * Sends value 4 for visible items and 0 for the rest, one call per index.
	 */
	private void updateItemStates(Object[] params) {
		for(int i = 0; i < this.items.size(); i++) {
			if(getItem(new Object[]{new Integer(i)}).visible) {
				FontMetrics.getInstance(new Object[0]).setItemValue(new Object[]{new Integer(4),new Integer(i)});
			} else {
				FontMetrics.getInstance(new Object[0]).setItemValue(new Object[]{new Integer(0),new Integer(i)});
			}
		}
	}
	
	// decodes an int constant from the key table and caches it
	private static int decodeInt(int index, long key) {
		int slot = index ^ (int)(key & 0x7fffL) ^ 0x37c4;
		
		if(intCache[slot] == null) {
			intCache[slot] = new Integer((int)(intKeys[slot] ^ key));
		}
		
		return intCache[slot].intValue();
	}
	
	/**
	 * The unchecked generic cast lets a checked throwable pass without being declared; the return
	 * type lets callers write throw rethrow(x).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T)thrown;
	}
}
