/*
 * Shows a grid of selectable action items on top of whichever screen was showing before, and runs
 * the chosen item's action. The build methods and some handleAction cases put ActionItem
 * subclasses into a Vector and pass it to setItems. setItems works out cell size, column count and
 * origins, then calls onShow, which records the screen underneath. update moves the selection by
 * pointer or key and dispatches through showItem, which dismisses via clearSelection and then runs
 * the item's listener or handleAction. paint draws the previous screen first and the grid over it.
 * A single shared instance comes from getInstance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

public final class ItemListScreen extends BaseScreen {
   /**
    * Shared instance, created lazily by getInstance and also read by refreshLists to tell whether
    * this screen is current.
    */
   public static ItemListScreen instance;
   /**
    * Index into items of the highlighted cell. setItems resets it to 0 when it is out of range,
    * and update wraps it at both ends.
    */
   private int selectedIndex;
   /**
    * Left edge of the grid in pixels, chosen in setItems so that the grid is centred horizontally.
    */
   private int originX;
   /**
    * Top edge of the first row. paint, hit-testing and the name label above the grid all measure
    * from it.
    */
   private int decompLength;
   /**
    * Side length in pixels of each square cell, used for both drawing and pointer hit rectangles.
    */
   private int drawStringBaseline;
   /**
    * Number of columns: screen width divided by the cell pitch. Row and column of item i are i /
    * elementWidth and i % elementWidth.
    */
   private int elementWidth;
   /**
    * Cell pitch: the cell side plus a gap of 2 * MenuView.scale, used as the spacing between rows
    * and columns.
    */
   private int numColUnits;
   /**
    * While true, paint draws the selected cell without the highlight frame.
    */
   private boolean selectionHidden;
   private Vector items;
   /**
    * Current x offset of each cell relative to originX. It starts off-grid in setItems and is
    * eased toward its column slot in onHide.
    */
   private short[] decompStrings;
   /**
    * Screen that was current before this one. It is painted underneath, receives onHide, and is
    * re-shown by clearSelection.
    */
   private BaseScreen previousScreen;
   /**
    * Select soft-key item, installed as downItem by setItems when stateIndex is 0.
    */
   private ActionItem context;
   public Position position;
   private static BouncingLabel bouncingLabel;
   public boolean queuedFlag;
   private boolean pressing;
   /**
    * Press start time, in the same scaled units that update uses for the hold check.
    */
   private long pressTime;
   private boolean listFlag;
   /**
    * Scales with MenuView.scale, for example 100 at scale 2.
    */
   private int margin;
   /**
    * Cell side used by setItems on devices without a pointer.
    */
   private static final long DEFAULT_CELL_SIZE = 0x610e22c6345dc0d7L ^ 0x1049f550345dc0c9L;
   /**
    * Values unpacked by the static initializer and indexed by decodedLong.
    */
   private static final long[] DECODED_LONGS;
   /**
    * Boxed copies of the decoded values, filled on first use by decodedLong.
    */
   private static final Long[] DECODED_CACHE;

   // Unpacks the masked long constants that decodedLong hands out
   static {
      // Reads the data string eight characters at a time. Each chunk is assembled big-endian into
      // a long and XORed with the key, into an array of three slots.
      try {
         long key = 3757490978557728818L;
         long[] values = new long[3];
         int count = 0;
         String data = "";
         int length = "".length();
         int end = 0;
         while(data.length() > 0) {
            int start = end;
            end += 8;
            byte[] bytes = data.substring(start, end).getBytes("");
            values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                  | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
            // Stops once the read position reaches the recorded length, so a trailing partial
            // chunk is never read.
            if(end >= length) {
               break;
            }
         }
         DECODED_LONGS = values;
         DECODED_CACHE = new Long[3];
      } catch (Throwable thrown) {
         // sneakyThrow lets any failure, checked or not, leave the initializer. The throw keyword
         // tells the compiler the block ends here, so the final fields count as assigned.
         throw sneakyThrow(thrown);
      }
   }

   public ItemListScreen() {
      this.queuedFlag = false;
      this.listFlag = false;
      this.margin = 50 * MenuView.scale;
   }

   /**
    * The args array is ignored. The first call creates the instance and later calls return the
    * same one.
    */
   public static ItemListScreen getInstance(Object[] args) {
      return instance == null ? (instance = new ItemListScreen()) : instance;
   }

   public final void onShow(Object[] args) {
      // setItems calls onShow while this screen may already be current. Without this guard,
      // previousScreen could point to this screen, and paint and clearSelection would then call
      // back into themselves.
      if (GameCanvas.currentScreen != this) {
         this.previousScreen = GameCanvas.currentScreen;
      }

      this.setupButtons(new Object[0]);
      super.onShow(new Object[0]);
   }

   /**
    * what 0 only dismisses. what 1 dismisses and then runs the selected item, either through its
    * listener or, when there is none, by passing its code and param to handleAction. Dismissing
    * first puts previousScreen back, so an action that calls setItems shows a fresh list on top of
    * it.
    */
   public final void showItem(Object[] args) {
      int what = (Integer)args[0];
      int tag = (Integer)args[1];
      switch(what) {
      case 0:
         this.clearSelection(new Object[0]);
         break;
      case 1:
         this.clearSelection(new Object[0]);
         ActionItem item;
         if((item = (ActionItem)this.items.elementAt(this.selectedIndex)).listener != null) {
            item.listener.execute(new Object[0]);
         } else {
            byte code = item.code;
            short param = item.param;
            this.handleAction(new Object[]{new Integer(code), new Integer(param)});
         }
      default:
      }
   }

   /**
    * In state 0 the right soft key becomes Back. In other states the highlight stays hidden until
    * the pointer touches a cell.
    */
   public final void setupButtons(Object[] args) {
      if(GameCanvas.stateIndex == 0) {
         this.rightItem = new ActionItem(Texts.backLabel, 0);
      } else {
         this.selectionHidden = true;
      }

      this.context = new ActionItem(Texts.selectLabel, 1);
   }

   /**
    * Needs previousScreen to be set, which means onShow ran at least once from another screen. It
    * also clears the unit highlight, the bouncing label, the down soft key and any press in
    * progress.
    */
   private void clearSelection(Object[] args) {
      this.previousScreen.onShow(new Object[0]);
      if(MainScreen.selectedUnit != null) {
         MainScreen.selectedUnit.highlighted = false;
      }

      this.listFlag = false;
      bouncingLabel = null;
      this.downItem = null;
      this.pressing = false;
   }

   /**
    * args are the action code and an item-specific tag, often an index into tileList or unitList.
    * Cases that return do their own work. Case 15, and the default case when flow is false, fall
    * through to applying the default target at the end.
    */
   public final void handleAction(Object[] args) {
      int id = (Integer)args[0];
      int tag = (Integer)args[1];
      boolean flow = BaseScreen.checkFlag();
      switch(id) {
      case 1:
         MainScreen.getInstance(new Object[0]).buildPageMenu(new Object[0]);
         return;
      case 2:
         // One SlotPainter is made per slot type with code 19, so case 19 later turns its tag back
         // into the slot type.
         byte[] slotTypes = new byte[]{4, 5, 6, 7, 8, 9, 10, 11, 12};
         Vector slots = new Vector();
         int slotIndex = 0;

         while(slotIndex < slotTypes.length) {
            slots.addElement(new SlotPainter(this, "", 19, slotIndex, slotTypes, slotIndex));
            ++slotIndex;
            // Unless checkFlag returned true, the loop stops after the first slot, leaving a
            // one-item list.
            if(!flow) {
               break;
            }
         }

         this.position = null;
         this.setItems(new Object[]{slots});
         return;
      case 3:
         this.buildMenu(new Object[0]);
         return;
      case 4:
         MainScreen.soundEnabled = true;
         PacketWriter4.getInstance(new Object[0]).writeSingle(new Object[]{new Integer(DebugToDeath.player.id)});
         return;
      case 5:
         ItemListScreen2.getInstance(new Object[0]).activate(new Object[]{new Boolean(false)});
         return;
      case 6:
         Settings.active = false;
         this.queuedFlag = false;
         DebugReporter.getInstance(new Object[0]).sendQueuedInt(new Object[]{new Integer(DebugToDeath.player.id)});
         return;
      case 7:
         MainScreen.getInstance(new Object[0]);
         MainScreen.showTargetInfo(new Object[]{MainScreen.selectedUnit});
         return;
      case 8:
         DebugReporter.getInstance(new Object[0]).sendIntNotice(new Object[]{new Integer(26)});
         GameCanvas.openHelp(new Object[0]);
         return;
      case 9:
         MainScreen.getInstance(new Object[0]).onSoftKeyLeft(new Object[0]);
         return;
      case 10:
         MainScreen.getInstance(new Object[0]);
         MainScreen.showCommandMenu(new Object[0]);
         return;
      case 11:
         MainScreen.soundEnabled = true;
         MainScreen.getInstance(new Object[0]).moveToTarget(new Object[0]);
         return;
      case 12:
         MainScreen.getInstance(new Object[0]).onSoftKeyRight(new Object[0]);
         return;
      case 13:
         MainScreen.getInstance(new Object[0]);
         MainScreen.sendDeselectUnit(new Object[0]);
         return;
      case 15:
         break;
      case 16:
         Cycler tile;
         // tag is this tile's index in tileList, as set by buildMenu. Only kind-1 tiles send, and
         // -1 is passed as the unit id when no unit is selected.
         if((tile = (Cycler)MainScreen.tileList.elementAt(tag)).kind == 1) {
            DebugReporter.getInstance(new Object[0]).sendVersion(new Object[]{new Integer(tile.offset), new Integer(MainScreen.selectedUnit != null?MainScreen.selectedUnit.id:-1)});
         }
         return;
      case 17:
         DebugReporter.getInstance(new Object[0]).sendOptionalInt(new Object[]{new Integer(tag)});
         return;
      case 18:
         Cycler otherTile;
         // Same as case 16, but for kind-0 tiles added by buildMapPieceMenu.
         if((otherTile = (Cycler)MainScreen.tileList.elementAt(tag)).kind == 0) {
            DebugReporter.getInstance(new Object[0]).sendVersion(new Object[]{new Integer(otherTile.offset), new Integer(MainScreen.selectedUnit != null?MainScreen.selectedUnit.id:-1)});
         }
         return;
      case 19:
         byte[] slotTypeIds = new byte[]{4, 5, 6, 7, 8, 9, 10, 11, 12};
         // Maps the SlotPainter index back to its slot type, so tag 3 selects slot type 7. Tag 0
         // selects 4.
         if(tag == 0) {
            MainScreen.getInstance(new Object[0]);
            MainScreen.selectSlot(new Object[]{new Integer(4)});
            return;
         }
         MainScreen.getInstance(new Object[0]);
         MainScreen.selectSlot(new Object[]{new Integer(slotTypeIds[tag])});
         return;
      case 20:
         // Same guard as buildMapPieceMenu: acts only when the player's status is 0 or -5 and Hero
         // has not started.
         if(DebugToDeath.player.status != 0 && DebugToDeath.player.status != -5 || Hero.started) {
            return;
         }

         if(Config3.focus != null && Config3.focus.flags == 5) {
            PacketWriter4.getInstance(new Object[0]).writeZeroInt(new Object[]{new Integer(((Enemy)Config3.focus).speed2)});
            if(flow) {
               return;
            }
         }

         Vector subItems = new Vector();
         ActionItem requestItem = this.createItem(new Object[]{Texts.requestLabel, new Integer(4), new Integer(17)});
         ActionItem resetItem = this.createItem(new Object[]{Texts.resetLabel, new Integer(6), new Integer(14)});
         ActionItem groupItem = this.createItem(new Object[]{Texts.groupLabel, new Integer(21), new Integer(14)});
         ActionItem targetItem = this.createItem(new Object[]{Texts.targetLabel, new Integer(15), new Integer(17)});
         subItems.addElement(requestItem);
         subItems.addElement(targetItem);
         subItems.addElement(groupItem);
         subItems.addElement(resetItem);
         // The sub-list is not shown while MenuScreen6 is the current screen.
         if(GameCanvas.currentScreen != MenuScreen6.getInstance(new Object[0])) {
            getInstance(new Object[0]).setItems(new Object[]{subItems});
         }
         return;
      case 25:
         PacketHandler3.install(new Object[0]);
         GameCanvas.openHelp(new Object[0]);
         PacketWriter4.getInstance(new Object[0]).writeSpawn(new Object[]{new Integer(25), new Integer(0)});
         return;
      case 21:
         Settings.active = false;
         DebugReporter.getInstance(new Object[0]).sendQueuedInt(new Object[]{new Integer(DebugToDeath.player.id)});
         // Unlike case 6, which does the same steps, this leaves queuedFlag set to true.
         this.queuedFlag = true;
         return;
      default:
         if(!flow) {
            break;
         }
         return;
      }

      MainScreen.getInstance(new Object[0]).applyTarget(new Object[]{DebugToDeath.defaultTarget});
   }

   public final void buildMenu(Object[] args) {
      // Does nothing without a selected unit. Otherwise it lists seven fixed unit actions followed
      // by one entry per kind-1 tile.
      if(MainScreen.selectedUnit != null) {
         this.listFlag = false;
         Vector menuItems;
         Vector list = menuItems = new Vector();
         list.addElement(this.createItem(new Object[]{Texts.leftActionLabel, new Integer(9), new Integer(13)}));
         menuItems.addElement(this.createItem(new Object[]{Texts.rightActionLabel, new Integer(12), new Integer(2)}));
         menuItems.addElement(this.createItem(new Object[]{Texts.infoLabel, new Integer(7), new Integer(11)}));
         menuItems.addElement(this.createItem(new Object[]{Texts.helpLabel, new Integer(8), new Integer(12)}));
         menuItems.addElement(this.createItem(new Object[]{Texts.commandsLabel, new Integer(10), new Integer(21)}));
         menuItems.addElement(this.createItem(new Object[]{Texts.moveLabel, new Integer(11), new Integer(19)}));
         menuItems.addElement(this.createItem(new Object[]{Texts.deselectLabel, new Integer(13), new Integer(22)}));
         if(MainScreen.tileList.size() > 0) {
            for(int index = 0; index < MainScreen.tileList.size(); ++index) {
               Cycler tile;
               if((tile = (Cycler)MainScreen.tileList.elementAt(index)).kind == 1) {
                  // Code 16 with the tile's tileList index as tag, which case 16 of handleAction
                  // resolves.
                  menuItems.addElement(new ImageSprite(this, tile.label, 16, index, tile));
               }
            }
         }

         this.setItems(new Object[]{menuItems});
      }
   }

   public final void buildMapPieceMenu(Object[] args) {
      // Has three outcomes. A focus with flags 5 sends that enemy's speed2 instead of opening a
      // menu. A flags-0 slot with id -100 opens the settings sub-menu. Anything else builds the
      // main item grid.
      if((DebugToDeath.player.status == 0 || DebugToDeath.player.status == -5) && !Hero.started) {
         if(Config3.focus != null && Config3.focus.flags == 5) {
            PacketWriter4.getInstance(new Object[0]).writeZeroInt(new Object[]{new Integer(((Enemy)Config3.focus).speed2)});
         } else {
            if(Config3.focus != null && Config3.focus.flags == 0 && ((Slot)Config3.focus).id == -100) {
               String title = Texts.subMenuLabel;
               SettingsSaver saver = new SettingsSaver(this);
               GameCanvas.openSubMenu(new Object[]{title, saver});
            } else {
               Vector menuItems = new Vector();
               ActionItem pageItem = this.createItem(new Object[]{Texts.pageLabel, new Integer(1), new Integer(1)});
               ActionItem slotsItem = this.createItem(new Object[]{Texts.slotsLabel, new Integer(2), new Integer(0)});
               ActionItem unitMenuItem = this.createItem(new Object[]{Texts.unitMenuLabel, new Integer(3), new Integer(20)});
               ActionItem moreItem = this.createItem(new Object[]{Texts.moreLabel, new Integer(20), new Integer(17)});
               ActionItem optionsItem = this.createItem(new Object[]{Texts.optionsLabel, new Integer(5), new Integer(18)});
               // Entry order depends on the state: the unit menu and the shared settings item
               // appear only in state 0, and the page item appears only when classId is not 14.
               if(GameCanvas.stateIndex == 0) {
                  menuItems.addElement(unitMenuItem);
               }

               menuItems.addElement(moreItem);
               menuItems.addElement(slotsItem);
               if(GameCanvas.stateIndex == 0) {
                  menuItems.addElement(MainScreen.getInstance(new Object[0]).settingsMenuItem);
               }

               if(DebugToDeath.player.classId != 14) {
                  menuItems.addElement(pageItem);
               }

               menuItems.addElement(optionsItem);
               // Item with no label, code 25, routed to the help and spawn branch of handleAction.
               menuItems.addElement(this.createItem(new Object[]{(String)null, new Integer(25), new Integer(18)}));
               if(GameCanvas.stateIndex > 0 && MainScreen.unitList != null && MainScreen.unitList.size() > 0) {
                  for(int index = 0; index < MainScreen.unitList.size(); ++index) {
                     Cycler unit = (Cycler)MainScreen.unitList.elementAt(index);
                     // Code 17 with the unit's unitList index as tag, which handleAction forwards
                     // to sendOptionalInt.
                     menuItems.addElement(new ValueRenderer(this, unit.label, 17, index, unit));
                  }
               }

               if(MainScreen.tileList.size() > 0) {
                  for(int index = 0; index < MainScreen.tileList.size(); ++index) {
                     Cycler tile;
                     if((tile = (Cycler)MainScreen.tileList.elementAt(index)).kind == 0) {
                        menuItems.addElement(new GaugeIcon(this, tile.label, 18, index, tile));
                     }
                  }
               }

               if(GameCanvas.currentScreen != MenuScreen6.getInstance(new Object[0])) {
                  // Clearing position before setItems means the new list does not reuse an earlier
                  // position.
                  this.position = null;
                  getInstance(new Object[0]).setItems(new Object[]{menuItems});
               }

            }
         }
      }
   }

   /**
    * Runs only when this screen is not current. It rebuilds the two MenuScreen6 tabs, for group
    * move targets and for targets among the entities, and sets a split menu for each tab. Tab 0 is
    * built from the player's entries and tab 1 from all entities. MenuScreen6 is then shown unless
    * it is already current.
    */
   public static void refreshLists(Object[] args) {
      Slot player = DebugToDeath.player;
      if(GameCanvas.currentScreen != instance) {
         MenuScreen6.getInstance(new Object[0]).pendingRefresh = true;
         MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
         MainScreen mainScreen = MainScreen.getInstance(new Object[0]);
         Vector[] tabs = new Vector[]{mainScreen.buildMoveTargets(new Object[]{player, new Integer(0)}), MainScreen.getInstance(new Object[0]).buildTargetItems(new Object[]{DebugToDeath.entities, new Integer(player.id), new Integer(1)})};
         menu.setTabs(new Object[]{new String[]{Texts.groupLabel, Texts.targetsLabel}, tabs, null});
         menu = MenuScreen6.getInstance(new Object[0]);
         mainScreen = MainScreen.getInstance(new Object[0]);
         Vector entries = player.entries;
         ActionItem splitMenu = mainScreen.createSplitMenu(new Object[]{entries, new Integer(0), new Integer(0), new Boolean(false)});
         menu.setTabFocus(new Object[]{splitMenu, new Integer(0)});
         menu = MenuScreen6.getInstance(new Object[0]);
         mainScreen = MainScreen.getInstance(new Object[0]);
         Object[] splitArgs = new Object[]{DebugToDeath.entities, new Integer(1), new Integer(0), new Boolean(true)};
         splitMenu = mainScreen.createSplitMenu(splitArgs);
         menu.setTabFocus(new Object[]{splitMenu, new Integer(1)});
         if(GameCanvas.currentScreen != MenuScreen6.getInstance(new Object[0])) {
            MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
         }
      }

   }

   /**
    * args are label, action code and icon index. The code becomes the item's code, which showItem
    * passes to handleAction.
    */
   private ActionItem createItem(Object[] args) {
      String label = (String)args[0];
      int code = (Integer)args[1];
      int icon = (Integer)args[2];
      return new TileRenderer(this, label, code, icon);
   }

   /**
    * Wraps the handler in a HandlerBridge so that selecting the item runs that handler instead of
    * a handleAction code.
    */
   public final ActionItem createButtonItem(Object[] args) {
      String label = (String)args[0];
      TaskHandler handler = (TaskHandler)args[1];
      int icon = (Integer)args[2];
      return new IndexIconDrawer(this, label, new HandlerBridge(this, handler), icon);
   }

   public final void setItems(Object[] args) {
      Vector items = (Vector)args[0];
      this.items = items;
      if(GameCanvas.hasPointer) {
         // With a pointer and scale 2: 40*2 + 1*20 = 100 pixel cells. One column of 300+ pixel
         // screens in state 1 adds 20, giving 120.
         this.drawStringBaseline = 40 * MenuView.scale + (MenuView.scale - 1) * 20;
         if(GameCanvas.stateIndex == 1 && GameCanvas.screenWidth > 300) {
            this.drawStringBaseline += 20;
         }
      } else {
         this.drawStringBaseline = (int)DEFAULT_CELL_SIZE;
      }

      // The layout assumes the screen is at least one pitch wide, because elementWidth is used as
      // a divisor from here on.
      this.numColUnits = this.drawStringBaseline + 2 * MenuView.scale;
      this.decompLength = MenuView.padding << 1;
      this.originX = 0;
      this.elementWidth = GameCanvas.screenWidth / this.numColUnits;
      // Worked example with 104 pixel pitch on a 240 pixel screen, so 2 columns. One item fits in
      // a row and is centred at (240-104)/2 = 68. Five items overflow, so the full 2-column row is
      // centred at (240-208)/2 = 16.
      if(items.size() * this.numColUnits < GameCanvas.screenWidth) {
         this.originX = (GameCanvas.screenWidth - items.size() * this.numColUnits) / 2;
      } else {
         this.originX = (GameCanvas.screenWidth - this.elementWidth * this.numColUnits) / 2;
      }

      this.decompStrings = new short[items.size()];

      for(int index = 0; index < this.decompStrings.length; ++index) {
         // Every cell starts 40 pixels left of the grid origin, and onHide then slides it toward
         // its column slot.
         this.decompStrings[index] = -40;
      }

      if(this.selectedIndex >= items.size()) {
         this.selectedIndex = 0;
      }

      this.listFlag = false;
      if(MainScreen.selectedUnit != null && GameCanvas.stateIndex > 0) {
         MainScreen.selectedUnit.highlighted = true;
      }

      if(GameCanvas.stateIndex > 0) {
         // Centres the rows vertically. For example, with centerY 160, 5 items in 2 columns and
         // 100 pixel cells, (5/2+1)*100/2 = 150, so the grid starts at y 10.
         this.decompLength = GameCanvas.centerY - (items.size() / this.elementWidth + 1) * this.drawStringBaseline / 2;
      }

      this.onShow(new Object[0]);
      if(GameCanvas.stateIndex == 0) {
         this.downItem = this.context;
      }

   }

   /**
    * Each call moves every cell's offset a third of the remaining distance to its column slot. A
    * cell bound for 104 goes -40, 8, 40, 61, and so on, with integer division shortening the steps
    * as it nears.
    */
   public final void onHide(Object[] args) {
      this.previousScreen.onHide(new Object[0]);

      for(int index = 0; index < this.decompStrings.length; ++index) {
         if(this.decompStrings[index] != (index % this.elementWidth) * this.numColUnits) {
            this.decompStrings[index] = (short)(this.decompStrings[index] + (((index % this.elementWidth) * this.numColUnits - this.decompStrings[index]) / 3));
         }
      }

   }

   public final void update(Object[] args) {
      boolean touched = true;
      if(GameCanvas.pointerPressedFlag) {
         touched = false;

         // Hit-tests from last to first using the same squares that paint draws. A hit selects the
         // cell and starts a press, and a miss anywhere dismisses the list.
         for(int index = this.items.size() - 1; index >= 0; --index) {
            int x = this.decompStrings[index] + this.originX;
            int y = this.decompLength + (index / this.elementWidth) * this.numColUnits;
            if(GameCanvas.isPointerInRect(new Object[]{new Integer(x), new Integer(y), new Integer(this.drawStringBaseline), new Integer(this.drawStringBaseline)})) {
               this.selectedIndex = index;
               this.pressing = true;
               this.selectionHidden = false;
               touched = true;
               this.pressTime = System.currentTimeMillis() / decodedLong(32527, 512178901153567481L);
               break;
            }
         }

         if(!touched) {
            this.clearSelection(new Object[0]);
         }
      }

      if(this.pressing) {
         // Once the press has lasted longer than the decoded threshold, the highlight is shown.
         if(System.currentTimeMillis() / decodedLong(15350, 1635996091396363777L) - this.pressTime > decodedLong(30747, 8424309670072505838L)) {
            this.selectionHidden = false;
         }

         // On release, the item runs only if the release lands on the cell that was pressed.
         // Releasing elsewhere just cancels the press.
         if(GameCanvas.pointerReleasedFlag) {
            this.pressing = false;
            this.selectionHidden = true;
            int index = this.items.size() - 1;

            while(true) {
               if(index < 0) {
                  break;
               }

               int x = this.decompStrings[index] + this.originX;
               int y = this.decompLength + (index / this.elementWidth) * this.numColUnits;
               if(GameCanvas.isPointerInRect(new Object[]{new Integer(x), new Integer(y), new Integer(this.drawStringBaseline), new Integer(this.drawStringBaseline)})) {
                  if(index == this.selectedIndex) {
                     this.clearSelection(new Object[0]);
                     this.showItem(new Object[]{new Integer(1), new Integer(-1)});
                  }
                  break;
               }

               --index;
            }

            // Consumes the release so that it is not handled again on the next frame.
            GameCanvas.pointerReleasedFlag = false;
         }
      }

      // Key 4 steps back and key 6 steps forward through the whole list, wrapping at the ends.
      if(GameCanvas.consumeKey(new Object[]{new Integer(4)})) {
         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            this.selectedIndex = this.items.size() - 1;
         }
      } else if(GameCanvas.consumeKey(new Object[]{new Integer(6)})) {
         ++this.selectedIndex;
         if(this.selectedIndex >= this.items.size()) {
            this.selectedIndex = 0;
         }
      } else if(GameCanvas.consumeKey(new Object[]{new Integer(2)})) {
         int target;
         // Moves up one row. From the top row it jumps to the same column in the last row if that
         // cell exists. With 5 items in 2 columns, index 0 goes to -2+4+2 = 4, while index 1 would
         // go to 5, which does not exist, so it stays put.
         if((target = this.selectedIndex - this.elementWidth) < 0) {
            target += this.items.size() / this.elementWidth * this.elementWidth + this.elementWidth;
            if(target < this.items.size()) {
               this.selectedIndex = target;
            }
         } else {
            this.selectedIndex = target;
         }
      } else if(GameCanvas.consumeKey(new Object[]{new Integer(8)})) {
         // Moves down one row and wraps past the end to the same column in the top row. With 5
         // items in 2 columns, index 3 gives 5, which wraps to 5 % 2 = 1.
         this.selectedIndex += this.elementWidth;
         if(this.selectedIndex >= this.items.size()) {
            this.selectedIndex %= this.elementWidth;
         }
      }

      super.update(new Object[0]);
   }

   public final void paint(Object[] args) {
      Graphics g = (Graphics)args[0];
      // The previous screen is drawn first so that the grid and the player overlay it.
      this.previousScreen.paint(new Object[]{g});
      GameCanvas.resetClip(new Object[]{g});
      if (DebugToDeath.player.classId != 14) {
         DebugToDeath.player.draw(new Object[]{g, new Integer(DebugToDeath.player.gridX * MenuView.scale - ScrollController.getInstance(new Object[0]).scrollX), new Integer(DebugToDeath.player.gridY * MenuView.scale - ScrollController.getInstance(new Object[0]).scrollY), new Boolean(false)});
      }

      ActionItem current = (ActionItem) this.items.elementAt(this.selectedIndex);
      // Name of the selected item, drawn 15 pixels above the grid at the horizontal centre.
      GameCanvas.fontMedium.open(new Object[]{g, current.name, new Integer(GameCanvas.centerX), new Integer(this.decompLength - 15), new Integer(2)});
      // Translating to the grid origin makes the cell coordinates below relative to it.
      g.translate(this.originX, this.decompLength);

      for(int index = this.items.size() - 1; index >= 0; --index) {
         int highlight = 0;
         ActionItem item = (ActionItem)this.items.elementAt(index);
         if(index == this.selectedIndex && !this.selectionHidden) {
            // Frame style 4 marks the selected cell unless the highlight is hidden.
            highlight = 4;
         }

         GameCanvas.resourceLoader.draw(new Object[]{g, new Integer(this.decompStrings[index]), new Integer(index / this.elementWidth * this.numColUnits), new Integer(this.drawStringBaseline), new Integer(this.drawStringBaseline), new Integer(highlight)});
         // Each item draws itself at the centre of its cell: half a pitch in from the cell's
         // offset and row.
         item.paint(new Object[]{g, new Integer(this.numColUnits / 2 + this.decompStrings[index]), new Integer(this.numColUnits / 2 + (index / this.elementWidth) * this.numColUnits)});
      }

      super.paint(new Object[]{g});
   }

   private static long decodedLong(int id, long salt) {
      // The index comes from the id, the low 32 bits of the salt and a fixed mask, limited to 15
      // bits. It must land within the three decoded slots. The result is the stored value XORed
      // with the same salt, boxed once and cached.
      int index = (id ^ (int) salt ^ 0x2df7) & 0x7fff;
      if (DECODED_CACHE[index] == null) {
         DECODED_CACHE[index] = new Long(DECODED_LONGS[index] ^ salt);
      }
      return DECODED_CACHE[index];
   }

   /**
    * The unchecked cast to T lets any Throwable escape without a throws clause. The return type
    * lets callers write throw sneakyThrow(...) so the compiler sees the path end.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
