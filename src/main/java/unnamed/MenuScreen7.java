/*
 * Runs a selection screen that fills the shared DebugToDeath.state slot with records whose heights
 * are ids of TileDrawer2 objects from GameStore. rebuildItems sorts the drawers that match the
 * current mode into three lists by their sheet value (50, 20 and 10). refreshSelection replaces
 * each record's id with the entry at choiceIndex in the list for the same sheet. onShow seeds the
 * slot with random picks, and moveSelection either toggles the mode and rebuilds or moves the
 * choice. onHide ticks the timers and periodically issues a random action, and paint draws the
 * layout, a menu box, and the resource loader's view of selection, mode, timer and delay.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

public final class MenuScreen7 extends BaseScreen {
   private static MenuScreen7 instance;
   /**
    * Drawer kind to list; rebuildItems also accepts kind 0, and moveSelection flips this value
    * between 1 and a decoded value.
    */
   private byte mode = 1;
   /**
    * Either 0 or 1; with 0, moveSelection toggles the mode, and with 1 it moves choiceIndex.
    */
   public int selection = 0;
   /**
    * Position within each sheet list, kept in 0..1 and reset to 0 on every rebuild.
    */
   private int choiceIndex;
   /**
    * timer and delay each count down by one per onHide call and stop at zero; in this screen they
    * are only forwarded to the resource loader in paint.
    */
   public int timer;
   public int delay;
   /**
    * Drawers with sheet 50, 20 and 10 respectively, refilled by rebuildItems.
    */
   private Vector fastItems;
   private Vector mediumItems;
   private Vector slowItems;
   /**
    * Counts onHide calls to pace the random action.
    */
   private int counter = 0;
   /**
    * Appended to screenTitle to form the prompt in openHelp.
    */
   private static final String label;
   private static final long[] keys;
   private static final Integer[] cache;

   // Decodes the packed label and the packed key table.
   static {
      try {
         char[] chars = "".toCharArray();
         int pos = 0;

         if (pos < chars.length) do {
            int mask;
            switch(pos % 7) {
            case 0:
               mask = 4;
               break;
            case 1:
               mask = 7;
               break;
            case 2:
               mask = 91;
               break;
            case 3:
               mask = 58;
               break;
            case 4:
               mask = 112;
               break;
            case 5:
               mask = 48;
               break;
            default:
               mask = 26;
            }

            // Each character is XORed with 74 and with a mask that cycles through seven values by
            // position.
            chars[pos] = (char)(chars[pos] ^ 74 ^ mask);
            ++pos;
         } while(pos < chars.length);

         label = new String(chars).intern();
         long keyMask = 526566717345427667L;
         long[] decodedKeys = new long[2];
         int keyCount = 0;
         String packedKeys = "";
         int packedKeysLength = "".length();
         int keyOffset = 0;

         if (packedKeys.length() > 0) do {
            byte[] bytes = packedKeys.substring(keyOffset, keyOffset + 8).getBytes("");
            keyOffset += 8;
            // Eight characters make one key, combined big-endian into a long and masked with
            // keyMask.
            decodedKeys[keyCount++] = ((bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40
                  | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16
                  | (bytes[6] & 255L) << 8 | bytes[7] & 255L) ^ keyMask;
         } while(keyOffset < packedKeysLength);

         keys = decodedKeys;
         cache = new Integer[2];
      } catch (Throwable failure) {
         throw rethrow(failure);
      }
   }

   public static MenuScreen7 getInstance(Object[] args) {
      if(instance == null) {
         instance = new MenuScreen7();
      }

      return instance;
   }

   /**
    * args[0] selects the command; only 0 does anything, opening a two-option menu with this screen
    * passed to both items.
    */
   public final void showItem(Object[] args) {
      int cmdIndex = ((Integer)args[0]).intValue();
      int cmdArg = ((Integer)args[1]).intValue();

      switch(cmdIndex) {
      case 0:
         Vector menuItems = new Vector();
         menuItems.addElement(new ActionItem(Texts.optionOneLabel, 0, this));
         menuItems.addElement(new ActionItem(Texts.optionTwoLabel, 1, this));
         String title = Texts.optionsTitle;
         Vector itemsCopy = menuItems;
         GameCanvas.openMenu(new Object[]{title, itemsCopy});
      default:
      }
   }

   public final void onScrollChanged(Object[] args) {
      int keyCode = ((Integer)args[0]).intValue();
      // Keys 0 and 1 both open the confirm prompt; any other value is ignored.
      switch(keyCode) {
      case 0:
         openHelp(new Object[0]);
         return;
      case 1:
         openHelp(new Object[0]);
      default:
      }
   }

   public final void onShow(Object[] args) {
      // The slot is cleared before seeding, so each show starts with a fresh record list.
      DebugToDeath.state.progress = 0;
      DebugToDeath.state.records = new Vector();
      // Rebuilding first fills the three sheet lists that the random picks below draw from.
      this.rebuildItems(new Object[0]);
      this.rightItem = new ActionItem(Texts.secondSoftLabel, 0);
      // Records are added in a fixed order: a random sheet-10 drawer, a random sheet-20 drawer, a
      // decoded fixed id, a random sheet-50 drawer, and finally a record of height 0.
      SaveRecord slowRecord = new SaveRecord();
      slowRecord.height = ((TileDrawer2)this.slowItems.elementAt(ColorUtil.random.nextInt(this.slowItems.size()))).id;
      DebugToDeath.state.addRecord(new Object[]{slowRecord});
      SaveRecord mediumRecord = new SaveRecord();
      mediumRecord.height = ((TileDrawer2)this.mediumItems.elementAt(ColorUtil.random.nextInt(this.mediumItems.size()))).id;
      DebugToDeath.state.addRecord(new Object[]{mediumRecord});
      SaveRecord fixedRecord = new SaveRecord();
      fixedRecord.height = (short)decodeInt(23190, 5471716812691926859L);
      DebugToDeath.state.addRecord(new Object[]{fixedRecord});
      SaveRecord fastRecord = new SaveRecord();
      fastRecord.height = ((TileDrawer2)this.fastItems.elementAt(ColorUtil.random.nextInt(this.fastItems.size()))).id;
      DebugToDeath.state.addRecord(new Object[]{fastRecord});
      Slot stateSlot = DebugToDeath.state;
      SaveRecord emptyRecord = new SaveRecord((short)0);
      stateSlot.addRecord(new Object[]{emptyRecord});
      DebugToDeath.state.refresh(new Object[0]);
      FontMetrics menu = FontMetrics.getInstance(new Object[0]);
      String menuTitle = Texts.screenTitle;
      // Menu box width and top position scale with MenuView.scale; at scale 2 the width is 300 and
      // the top moves from 170 to 290.
      int slotWidth = 150 * MenuView.scale;
      int yOffset = MenuView.scale == 2 ? 120 : 0;
      menu.configure(new Object[]{menuTitle, new Integer(slotWidth), new Integer(170 + yOffset), new Integer(1)});
      super.onShow(new Object[0]);
   }

   private void rebuildItems(Object[] args) {
      boolean result = BaseScreen.loopFlag();
      DebugToDeath.state.mode = this.mode;
      DebugToDeath.state.selected = this.mode;
      // The old lists are emptied before new ones replace them.
      if(this.fastItems != null) {
         this.fastItems.removeAllElements();
         this.mediumItems.removeAllElements();
         this.slowItems.removeAllElements();
      }

      this.fastItems = new Vector();
      this.mediumItems = new Vector();
      this.slowItems = new Vector();

      for(int i = 0; i < GameStore.objects.length; ++i) {
         if(GameStore.objects[i] instanceof TileDrawer2) {
            TileDrawer2 item = (TileDrawer2)GameStore.objects[i];
            // A drawer qualifies when its kind equals the mode or is 0 and its flags are 0;
            // drawers with sheets other than 50, 20 and 10 go into no list.
            if(item != null && (item.kind == this.mode || item.kind == 0) && item.flags == 0) {
               if(item.sheet == 50) {
                  this.fastItems.addElement(item);
               } else if(item.sheet == 20) {
                  this.mediumItems.addElement(item);
               } else if(item.sheet == 10) {
                  this.slowItems.addElement(item);
               }
            }
         }

         // The scan stops after the first entry when the flag is off.
         if(!result) {
            break;
         }
      }

      // Resetting choiceIndex keeps it valid for the new lists before refreshSelection reads it.
      this.choiceIndex = 0;
      this.refreshSelection(new Object[0]);
      // Status 10 blocks the action change, both here and in onHide.
      if(DebugToDeath.state.status != 10) {
         DebugToDeath.state.setAction(new Object[]{new Integer(1)});
      }

      DebugToDeath.state.refresh(new Object[0]);
   }

   private static void openHelp(Object[] args) {
      // The pause flag is set before the confirm dialog opens, and the element types are sent
      // after it.
      GameCanvas.pauseFlag = true;
      String prompt = new StringBuffer().append(Texts.screenTitle).append(label).toString();
      GameCanvas.openConfirm(new Object[]{prompt});
      DebugReporter.getInstance(new Object[0]).sendElementTypes(new Object[0]);
   }

   public final void onHide(Object[] args) {
      if(this.timer > 0) {
         --this.timer;
      }

      if(this.delay > 0) {
         --this.delay;
      }

      // counter reaches 51 on the 51st call and resets to 0; the random choice then sets action 1
      // when it is 0 and action 0 for any other value.
      ++this.counter;
      if(this.counter > 50) {
         this.counter = 0;
         int randomChoice = ColorUtil.random.nextInt(3);
         if(DebugToDeath.state.status != 10) {
            if(randomChoice == 0) {
               DebugToDeath.state.setAction(new Object[]{new Integer(1)});
            } else {
               DebugToDeath.state.setAction(new Object[]{new Integer(0)});
            }
         }
      }

      // The slot is updated on every call, whether or not an action was chosen.
      DebugToDeath.state.update(new Object[0]);
   }

   public final void setSelection(Object[] args) {
      // Out-of-range values wrap: anything below 0 becomes 1 and anything above 1 becomes 0, so -1
      // gives 1 and 2 gives 0.
      this.selection = ((Integer)args[0]).intValue();
      if(this.selection < 0) {
         this.selection = 1;
      }

      if(this.selection > 1) {
         this.selection = 0;
      }

   }

   public final void moveSelection(Object[] args) {
      int dir = ((Integer)args[0]).intValue();
      // args[0] is the step; the index wraps like selection does, so 1 plus 1 gives 0.
      this.choiceIndex += dir;
      if(this.choiceIndex < 0) {
         this.choiceIndex = 1;
      }

      if(this.choiceIndex > 1) {
         this.choiceIndex = 0;
      }

      // When selection is 0, the mode toggles and rebuildItems resets choiceIndex to 0, discarding
      // the step just applied.
      if(this.selection == 0) {
         if(this.mode == 1) {
            this.mode = (byte)decodeInt(18189, 3185627414174200529L);
         } else {
            this.mode = 1;
         }

         this.rebuildItems(new Object[0]);
      } else {
         this.refreshSelection(new Object[0]);
      }

   }

   public final void update(Object[] args) {
      // The resource loader is cleared before the base update runs.
      GameCanvas.resourceLoader.clear(new Object[0]);
      super.update(new Object[0]);
   }

   private void refreshSelection(Object[] args) {
      for(int i = 0; i < DebugToDeath.state.records.size(); ++i) {
         SaveRecord rec = (SaveRecord)DebugToDeath.state.records.elementAt(i);
         short currentKey = rec.height;
         // The record's current id is looked up to find which sheet list it belongs to, so a
         // record stays in its sheet group when its id is replaced.
         TileDrawer2 drawer2 = (TileDrawer2)GameStore.getTile(new Object[]{new Integer(currentKey)});
         // A record is left unchanged when its list is empty or too short for choiceIndex.
         if(drawer2.sheet == 50 && this.fastItems.size() != 0 && this.choiceIndex < this.fastItems.size()) {
            rec.height = ((TileDrawer2)this.fastItems.elementAt(this.choiceIndex)).id;
         }

         if(drawer2.sheet == 20 && this.mediumItems.size() != 0 && this.choiceIndex < this.mediumItems.size()) {
            rec.height = ((TileDrawer2)this.mediumItems.elementAt(this.choiceIndex)).id;
         }

         if(drawer2.sheet == 10 && this.slowItems.size() != 0 && this.choiceIndex < this.slowItems.size()) {
            rec.height = ((TileDrawer2)this.slowItems.elementAt(this.choiceIndex)).id;
         }
      }

      DebugToDeath.state.refresh(new Object[0]);
   }

   public final void paint(Object[] args) {
      Graphics screen = (Graphics)args[0];
      GameCanvas.layoutManager.paintBackground(new Object[]{screen});
      GameCanvas.layoutManager.paintObjects(new Object[]{screen});
      GameCanvas.resetClip(new Object[]{screen});
      FontMetrics.getInstance(new Object[0]).draw(new Object[]{screen});
      // Translating to the menu box origin makes the resource loader draw its values relative to
      // that box.
      screen.translate(FontMetrics.getInstance(new Object[0]).originX, FontMetrics.getInstance(new Object[0]).originY);
      GameCanvas.resourceLoader.init(new Object[]{screen, new Integer(this.selection), new Integer(this.mode), new Integer(this.timer), new Integer(this.delay)});
      super.paint(new Object[]{screen});
   }

   public static void showResult(Object[] args) {
      // args[0] tells whether the operation succeeded; the dialog is closed either way, before the
      // reload or the failure text is shown.
      boolean result = ((Boolean)args[0]).booleanValue();
      GameCanvas.closeDialog(new Object[0]);
      if(result) {
         MainScreen.getInstance(new Object[0]).reload(new Object[0]);
      } else {
         String errorMsg = Texts.failureText;
         GameCanvas.openFile(new Object[]{errorMsg});
      }

   }

   // Returns a cached constant decoded from the key table.
   private static int decodeInt(int obfuscatedLength, long key) {
      // Both arguments together pick the key slot; the decoded value is kept as an Integer for
      // later calls.
      int idx = (int)(key & 32767L) ^ obfuscatedLength ^ 13789;
      if(cache[idx] == null) {
         long stored = keys[idx];
         cache[idx] = new Integer((int)(stored ^ key));
      }

      return cache[idx].intValue();
   }

   /**
    * Returns RuntimeException only in type, so throw rethrow(e) compiles; the cast lets a checked
    * Throwable leave the static initializer as it is.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
