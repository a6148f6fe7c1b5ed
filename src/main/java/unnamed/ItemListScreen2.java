/*
 * A single shared screen that turns a binary list message into rows, keeps the rows and paints
 * them as a scrolling list with a highlighted, marquee-scrolled selected row. parseListData reads
 * the stream and picks mode 5 for Cycler rows or 6 for Slot rows, or 0 when the key equals
 * listKey. It passes the rows to applyListData, which stores them in the static items, and in
 * cachedItems for mode 0, then lays out the title box and scroll bar and installs the soft
 * commands. restoreCached replays bytes found in dataCache for a key, which is how activate
 * reopens the listKey list. paint treats GridSelector.lastScrollX as the vertical scroll in
 * pixels, and showItem carries out the numeric commands attached to the ActionItems.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemListScreen2 extends BaseScreen {
   /**
    * Created on first use by getInstance and reused afterwards.
    */
   public static ItemListScreen2 instance;
   /**
    * Says how items is laid out: 5 means Cycler rows, while 6 and 0 mean Slot rows. 0 is set for
    * lists parsed under listKey and by activate. paint and applyListData cast rows according to
    * this value, so it must match what items holds.
    */
   private int mode = 0;
   /**
    * Screen painted beneath this one and shown again by command 1. When it is null, paint draws
    * the main screen overlays instead.
    */
   public BaseScreen backScreen;
   public ActionItem homeCommand;
   /**
    * Rows currently shown, shared through a static. Command 1 sets it to null. layoutTitle checks
    * for null, but paint, selectIndex and showItem call items.size() directly.
    */
   public static Vector items;
   /**
    * Last list parsed in mode 0. findItemById, selectItemById and command 4 search it, and
    * activate treats null as no list being available.
    */
   public static Vector cachedItems;
   /**
    * Pixel height of one row, 40 times MenuView.scale.
    */
   private int rowHeight;
   /**
    * One-shot request that applyListData honors only in mode 0. A value of 1 shows target info for
    * the selected unit, and 2 opens help and writes direct action 1. It is reset to 0 afterwards.
    */
   public static byte pendingAction;
   /**
    * Set to true when a mode-0 list arrives, and cleared again at once when pendingAction is 2.
    */
   public static boolean loading;
   /**
    * Set by activate when it installs command 4, so that the next parseListData keeps that left
    * command instead of replacing it. Every completed parse clears it again.
    */
   private boolean commandPending = false;
   public static String listKey;
   /**
    * Raw list bytes keyed by list key, read back by restoreCached. clearCache removes the listKey
    * entry.
    */
   public static Hashtable dataCache;
   /**
    * Row of the highlight. selectIndex only accepts values inside items.
    */
   public int selectedIndex;
   private String title;
   /**
    * When true, paint draws neither the highlight nor the marquee. onShow sets it when stateIndex
    * is above zero, and setScrolling sets it directly.
    */
   private boolean cursorHidden = false;
   /**
    * Marquee offset in pixels for the selected row's long text. Negative offsets are drawn as
    * zero, so starting at -20 gives a pause. Example: stepping 2 per paint from -20, the text
    * starts moving after 10 paints.
    */
   private int scrollOffset = -20;
   /**
    * Command dispatched by selectIndex when the already selected row is chosen again. It is
    * mirrored on downItem when stateIndex is 0.
    */
   private ActionItem leftCommand;
   private static final long[] constantTable;
   /**
    * Holds one lazily built Integer per table slot; like constantTable it has four slots.
    */
   private static final Integer[] constantCache;

   static {
      // Any failure here is rethrown unchanged through sneakyThrow, so class initialization fails
      // with the original throwable.
      try {
         // decode the key of the own list
         char[] chars = "".toCharArray();
         int length = chars.length;
         int index = 0;
         if (index < length) do {
            int mask;
            // The mask repeats with a period of 7 over the character index, and each character is
            // XORed with 80 ^ mask.
            switch(index % 7) {
            case 0:
               mask = 85;
               break;
            case 1:
               mask = 54;
               break;
            case 2:
               mask = 110;
               break;
            case 3:
               mask = 123;
               break;
            case 4:
               mask = 80;
               break;
            case 5:
               mask = 42;
               break;
            default:
               mask = 122;
               break;
            }

            chars[index] = (char)(chars[index] ^ (80 ^ mask));
            ++index;
         } while(index < length);

         // Becomes listKey; parseListData and restoreCached callers compare keys against it with
         // equals.
         String key = new String(chars).intern();

         // decode the table of numeric constants, eight bytes per value
         long tableMask = 1106084585189814031L;
         long[] table = new long[4];
         int count = 0;
         String[] parts = new String[]{"", ""};
         // Each source string is consumed in 8-character chunks, and each chunk becomes one value
         // in table. The table has four slots, so all parts together may supply at most four
         // chunks.
         for(int part = 0; part < parts.length; ++part) {
            String source = parts[part];
            int position = 0;
            if (source.length() > 0) do {
               // The source length must be a multiple of 8; otherwise substring throws, and the
               // static block's catch rethrows that.
               byte[] bytes = source.substring(position, position + 8).getBytes("");
               position += 8;
               // The first byte is assembled as the highest byte (big-endian). Masking with 0xffL
               // stops sign extension, so a byte of -1 contributes 0xff rather than setting every
               // higher bit.
               long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                       | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                       | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
               table[count++] = value ^ tableMask;
            } while(position < source.length());
         }

         constantTable = table;
         constantCache = new Integer[4];
         // items starts as an empty Vector, not null, so layoutTitle and paint can run before any
         // list arrives.
         items = new Vector();
         pendingAction = 0;
         loading = false;
         listKey = key;
         dataCache = new Hashtable();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The args parameter is ignored.
    */
   public static ItemListScreen2 getInstance(Object[] args) {
      if(instance == null) {
         instance = new ItemListScreen2();
      }

      return instance;
   }

   /**
    * Resets the selection and makes the home command (command 1) the right soft item.
    */
   public final void onShow(Object[] args) {
      this.selectedIndex = 0;
      this.homeCommand = new ActionItem(Strings.listTitle, 1);
      rightItem = this.homeCommand;
      this.backScreen = null;
      // Records the screen being left as backScreen, except for ItemListScreen, MenuScreen6 and
      // this screen. Command 1 therefore never returns to one of these list screens.
      if(main.GameCanvas.currentScreen != ItemListScreen.getInstance(new Object[0]) && main.GameCanvas.currentScreen != MenuScreen6.getInstance(new Object[0]) && main.GameCanvas.currentScreen != getInstance(new Object[0])) {
         this.backScreen = main.GameCanvas.currentScreen;
      }

      // The title box and scroll bar are laid out before super.onShow runs.
      this.layoutTitle(new Object[0]);
      super.onShow(new Object[0]);
      if(main.GameCanvas.stateIndex > 0) {
         this.cursorHidden = true;
      }

   }

   /**
    * Gives the shared GridSelector the list geometry: x 20, a top edge below the title box, width,
    * row size, content height, view height and row count. Example: 12 rows at rowHeight 40 give a
    * content height of 480.
    */
   public final void updateScrollBar(Object[] args) {
      GridSelector selector = main.GameCanvas.gridSelector;
      int top = FontMetrics.getInstance(new Object[0]).originY + FontMetrics.colorIndex + MenuView.itemCount;
      int width = main.GameCanvas.screenWidth - 40;
      int rowSize = this.rowHeight;
      int contentHeight = items.size() * this.rowHeight;
      // The view height is the box height minus 5 and minus colorIndex plus twice itemCount. paint
      // uses the same expression for its clips, so the two must stay in step.
      int viewHeight = FontMetrics.getInstance(new Object[0]).boxHeight - 5 - (FontMetrics.colorIndex + 2 * MenuView.itemCount);
      int size = items.size();
      Object[] selectorArgs = new Object[9];
      selectorArgs[8] = new Integer(size);
      selectorArgs[7] = new Integer(viewHeight);
      selectorArgs[6] = new Integer(width);
      selectorArgs[5] = new Integer(contentHeight);
      selectorArgs[4] = new Integer(width);
      selectorArgs[3] = new Integer(rowSize);
      selectorArgs[2] = new Integer(width);
      selectorArgs[1] = new Integer(top);
      selectorArgs[0] = new Integer(20);
      selector.configure(selectorArgs);
      // For an empty list, the ScrollBar keeps whatever range it had before.
      if(items.size() > 0) {
         ScrollBar scrollBar = ScrollBar.getInstance(new Object[0]);
         int total = items.size() * this.rowHeight;
         int visible = FontMetrics.getInstance(new Object[0]).boxHeight - 5 - (FontMetrics.colorIndex + 2 * MenuView.itemCount);
         Object[] rangeArgs = new Object[2];
         rangeArgs[1] = new Integer(visible);
         rangeArgs[0] = new Integer(total);
         scrollBar.setRange(rangeArgs);
      }

   }

   /**
    * Sizes the shared FontMetrics box around the title. State 0 uses the screen width minus 20 and
    * the canvas height minus extraHeight minus 20. Other states scale the horizontal margin and
    * add 7 * scale when LevelSelectScreen.ready. Example: a width of 240 at scale 2 gives 200 in
    * the second branch.
    */
   public final void layoutTitle(Object[] args) {
      if(main.GameCanvas.stateIndex == 0) {
         FontMetrics list = FontMetrics.getInstance(new Object[0]);
         String text = this.title;
         int width = main.GameCanvas.screenWidth - 20;
         int height = main.GameCanvas.canvasHeight - main.GameCanvas.extraHeight - 20;
         Object[] initArgs = new Object[4];
         initArgs[3] = new Integer(1);
         initArgs[2] = new Integer(height);
         initArgs[1] = new Integer(width);
         initArgs[0] = text;
         list.configure(initArgs);
      } else {
         FontMetrics list = FontMetrics.getInstance(new Object[0]);
         String text = this.title;
         int width = main.GameCanvas.screenWidth - 20 * MenuView.scale;
         int height = main.GameCanvas.screenHeight - main.GameCanvas.scrollState - main.GameCanvas.extraHeight - 10;
         int extra = LevelSelectScreen.ready ? 7 * MenuView.scale : 0;
         Object[] initArgs = new Object[4];
         initArgs[3] = new Integer(1);
         initArgs[2] = new Integer(height + extra);
         initArgs[1] = new Integer(width);
         initArgs[0] = text;
         list.configure(initArgs);
      }

      // originY is set after configure. updateScrollBar and paint both measure the list's top edge
      // from it.
      FontMetrics.getInstance(new Object[0]).originY = 10 + main.GameCanvas.scrollState;
      // Command 1 leaves items null, so the scroll bar is only refreshed while a list exists.
      if(items != null) {
         this.updateScrollBar(new Object[0]);
      }

   }

   public ItemListScreen2() {
      // Uses MenuView.scale as it is at construction; later scale changes do not resize rows.
      this.rowHeight = 40 * MenuView.scale;
   }

   /**
    * args[0] is the row index and args[1] is a confirm flag. Confirming the row that is already
    * selected dispatches leftCommand before anything else changes, so a second tap acts on the
    * row.
    */
   public final void selectIndex(Object[] args) {
      int index = ((Integer)args[0]).intValue();
      if(((Boolean)args[1]).booleanValue() && index == this.selectedIndex) {
         ActionItem command = this.leftCommand;
         this.dispatchItem(new Object[]{command});
      }

      // Any selection attempt restarts the marquee. Out-of-range indexes keep the old selection.
      this.scrollOffset = -20;
      if(index >= 0 && index < items.size()) {
         this.selectedIndex = index;
      }

   }

   public final void setScrolling(Object[] args) {
      this.cursorHidden = ((Boolean)args[0]).booleanValue();
   }

   /**
    * Draws the background (backScreen or main overlays), then the title box. It then moves below
    * the title, draws the rows in view for the current mode, the scroll bar, and finally either
    * the LevelSelectScreen overlay or the base screen.
    */
   public final void paint(Object[] args) {
      Graphics g = (Graphics)args[0];
      boolean active = BaseScreen.isActive();
      g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
      if(this.backScreen != null) {
         this.backScreen.paint(new Object[]{g});
         // When the screen is inactive, the main overlays are also drawn over backScreen.
         if(!active) {
            MainScreen.getInstance(new Object[0]).paintOverlays(new Object[]{g});
         }
      } else {
         MainScreen.getInstance(new Object[0]).paintOverlays(new Object[]{g});
      }

      FontMetrics.getInstance(new Object[0]).draw(new Object[]{g});
      // From here on, row y values are relative to the top of the list area.
      g.translate(0, FontMetrics.getInstance(new Object[0]).originY + FontMetrics.colorIndex + MenuView.itemCount);
      g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
      // Only rows in view are drawn. Example: a scroll of 130 with rowHeight 40 gives firstRow 3.
      // A screenHeight of 320 then gives lastRow 3 + 280/40 + 1 = 11, capped at items.size().
      int firstRow = GridSelector.lastScrollX / this.rowHeight;
      if(firstRow < 0) {
         firstRow = 0;
      }

      int lastRow;
      if((lastRow = firstRow + (main.GameCanvas.screenHeight - 40) / this.rowHeight + 1) > items.size()) {
         lastRow = items.size();
      }

      if(this.mode == 5) {
         int rowY = this.rowHeight * firstRow;
         int row = firstRow;
         // further rows are only drawn while the screen reports itself active
         do {
            if(row >= lastRow) {
               break;
            }

            // The clip is set before the scroll translate, so it stays fixed on screen while rows
            // move under it.
            g.setClip(10 * MenuView.scale + 4 + MenuView.scale, 0, FontMetrics.getInstance(new Object[0]).boxWidth - 8 - (MenuView.scale << 1),
                    FontMetrics.getInstance(new Object[0]).boxHeight - 5 - (FontMetrics.colorIndex + 2 * MenuView.itemCount));
            // Shifts content up by the scroll amount. The translate at the end of the row undoes
            // this, so every row starts from the same origin.
            g.translate(0, -GridSelector.lastScrollX);
            Cycler entry = (Cycler)items.elementAt(row);
            int textShift = 0;
            // The highlight rectangle (x, y + 2, width, rowHeight - 4) is drawn by
            // resourceLoader.yieldTurn.
            if(!this.cursorHidden && row == this.selectedIndex) {
               CommandHandler2 loader = main.GameCanvas.resourceLoader;
               int highlightX = 10 * MenuView.scale + 3 + 2 * MenuView.scale;
               int highlightWidth = main.GameCanvas.screenWidth - 20 * MenuView.scale - 6 - 4 * MenuView.scale;
               int highlightHeight = this.rowHeight - 4;
               Object[] highlightArgs = new Object[5];
               highlightArgs[4] = new Integer(highlightHeight);
               highlightArgs[3] = new Integer(highlightWidth);
               highlightArgs[2] = new Integer(rowY + 2);
               highlightArgs[1] = new Integer(highlightX);
               highlightArgs[0] = g;
               loader.yieldTurn(highlightArgs);
               // The marquee runs only when the tag width measured at parse time exceeds the box
               // width minus 40, and it wraps to -20 once it passes the overflow. Example: limit
               // 250 and box 200 give an overflow of 90, so the offset runs from -20 to 90 and
               // then resets.
               if(entry.limit > FontMetrics.getInstance(new Object[0]).boxWidth - 40) {
                  this.scrollOffset += 2;
                  if(this.scrollOffset > entry.limit - (FontMetrics.getInstance(new Object[0]).boxWidth - 40)) {
                     this.scrollOffset = -20;
                  }
               }

               textShift = this.scrollOffset;
               if(this.scrollOffset < 0) {
                  textShift = 0;
               }
            }

            // entry.count serves as the icon id. The short cast is used for the getEntity width
            // lookup, while drawIcon gets the int value.
            short iconId = (short)entry.count;
            int iconWidth = GameStore.getEntity(new Object[]{new Integer(iconId)}).width + 4;
            int count = entry.count;
            int iconX = 10 * MenuView.scale + 10 + iconWidth / 2;
            int iconY = rowY + this.rowHeight / 2 - 12 * MenuView.scale + MenuView.pressedKey / 2;
            Object[] iconArgs = new Object[5];
            iconArgs[4] = new Integer(3);
            iconArgs[3] = new Integer(iconY);
            iconArgs[2] = new Integer(iconX);
            iconArgs[1] = new Integer(count);
            iconArgs[0] = g;
            GameStore.drawIcon(iconArgs);
            RecordSource small = main.GameCanvas.fontSmall;
            String label = entry.label;
            int labelX = 10 * MenuView.scale + 10 + iconWidth;
            int labelY = rowY + this.rowHeight / 2 - 12 * MenuView.scale;
            Object[] labelArgs = new Object[5];
            labelArgs[4] = new Integer(0);
            labelArgs[3] = new Integer(labelY);
            labelArgs[2] = new Integer(labelX);
            labelArgs[1] = label;
            labelArgs[0] = g;
            small.open(labelArgs);
            RecordSource tiny = main.GameCanvas.fontTiny;
            String tag = entry.tag;
            // Only the tag line moves with the marquee; the label stays in place.
            int tagX = 10 * MenuView.scale + 10 - textShift;
            int tagY = rowY + this.rowHeight / 2 + 3 * MenuView.scale;
            Object[] tagArgs = new Object[5];
            tagArgs[4] = new Integer(0);
            tagArgs[3] = new Integer(tagY);
            tagArgs[2] = new Integer(tagX);
            tagArgs[1] = tag;
            tagArgs[0] = g;
            tiny.open(tagArgs);
            rowY += this.rowHeight;
            g.translate(0, GridSelector.lastScrollX);
            ++row;
         } while(active);
      }

      // Modes 6 and 0 share the Slot row drawing.
      if(this.mode == 6 || this.mode == 0) {
         // This shift is set per paint, not per row. Once a row has a tertiary icon, the subtitles
         // of the rows after it in the same paint are shifted as well.
         int tertiaryShift = 0;
         int rowY = this.rowHeight * firstRow;
         int row = firstRow;
         // further rows are only drawn while the screen reports itself active
         do {
            if(row >= lastRow) {
               break;
            }

            g.setClip(10 * MenuView.scale + 4, 0, FontMetrics.getInstance(new Object[0]).boxWidth - 8,
                    FontMetrics.getInstance(new Object[0]).boxHeight - 5 - (FontMetrics.colorIndex + 2 * MenuView.itemCount));
            g.translate(0, -GridSelector.lastScrollX);
            Slot slot = (Slot)items.elementAt(row);
            int textShift = 0;
            if(!this.cursorHidden && row == this.selectedIndex) {
               CommandHandler2 loader = main.GameCanvas.resourceLoader;
               int highlightX = 10 * MenuView.scale + 3 + 2 * MenuView.scale;
               int highlightWidth = main.GameCanvas.screenWidth - 20 * MenuView.scale - 6 - 4 * MenuView.scale;
               int highlightHeight = this.rowHeight - 4;
               Object[] highlightArgs = new Object[5];
               highlightArgs[4] = new Integer(highlightHeight);
               highlightArgs[3] = new Integer(highlightWidth);
               highlightArgs[2] = new Integer(rowY + 2);
               highlightArgs[1] = new Integer(highlightX);
               highlightArgs[0] = g;
               loader.yieldTurn(highlightArgs);
               RecordSource tiny = main.GameCanvas.fontTiny;
               String subtitle = slot.subtitle;
               int textWidth = tiny.count(new Object[]{subtitle});
               // The width is measured with fontTiny on every paint. The threshold is the box
               // width minus (57 + (scale - 1) * 30); for example, 200 - 57 = 143 at scale 1.
               if(textWidth > FontMetrics.getInstance(new Object[0]).boxWidth - (57 + (MenuView.scale - 1) * 30)) {
                  this.scrollOffset += 2;
                  if(this.scrollOffset > textWidth - (FontMetrics.getInstance(new Object[0]).boxWidth - (57 + (MenuView.scale - 1) * 30))) {
                     this.scrollOffset = -20;
                  }
               }

               textShift = this.scrollOffset;
               if(this.scrollOffset < 0) {
                  textShift = 0;
               }
            }

            int drawX = 10 * MenuView.scale + 25 + (MenuView.scale - 1) * 20;
            int drawY = rowY + this.rowHeight - 5 * MenuView.scale;
            Object[] drawArgs = new Object[4];
            drawArgs[3] = new Boolean(false);
            drawArgs[2] = new Integer(drawY);
            drawArgs[1] = new Integer(drawX);
            drawArgs[0] = g;
            slot.draw(drawArgs);
            int iconOffset = 0;
            // A primary icon adds 6 * scale here and shifts the title right by twice that.
            if(slot.iconId != -1) {
               iconOffset = 6 * MenuView.scale;
               short iconId = slot.iconId;
               int iconX = 60 + (MenuView.scale - 1) * 30 + iconOffset;
               int iconY = rowY + this.rowHeight / 2 - 12 * MenuView.scale + MenuView.pressedKey / 2;
               Object[] iconArgs = new Object[5];
               iconArgs[4] = new Integer(3);
               iconArgs[3] = new Integer(iconY);
               iconArgs[2] = new Integer(iconX);
               iconArgs[1] = new Integer(iconId);
               iconArgs[0] = g;
               GameStore.drawIcon(iconArgs);
            }

            int clipX = 60 + (MenuView.scale - 1) * 30;
            // This clip is in scrolled coordinates, so its y of lastScrollX lines up with the top
            // of the list area. It keeps the title and subtitle from spilling left into the icon
            // column.
            g.setClip(clipX, GridSelector.lastScrollX, FontMetrics.getInstance(new Object[0]).boxWidth - (47 + (MenuView.scale - 1) * 30),
                    FontMetrics.getInstance(new Object[0]).boxHeight - 5 - (FontMetrics.colorIndex + 2 * MenuView.itemCount));
            RecordSource small = main.GameCanvas.fontSmall;
            String slotTitle = slot.title;
            int titleX = 60 + (iconOffset << 1) + (MenuView.scale - 1) * 30;
            int titleY = rowY + this.rowHeight / 2 - 12 * MenuView.scale;
            Object[] titleArgs = new Object[5];
            titleArgs[4] = new Integer(0);
            titleArgs[3] = new Integer(titleY);
            titleArgs[2] = new Integer(titleX);
            titleArgs[1] = slotTitle;
            titleArgs[0] = g;
            small.open(titleArgs);
            if(slot.secondaryIconId != -1) {
               short iconId = slot.secondaryIconId;
               int iconBase = 60 + 6 * MenuView.scale + (iconOffset << 1) + (MenuView.scale - 1) * 30;
               RecordSource titleFont = main.GameCanvas.fontSmall;
               String text = slot.title;
               // The secondary icon sits just after the title, measured in the same small font.
               int iconX = iconBase + titleFont.count(new Object[]{text});
               int iconY = rowY + this.rowHeight / 2 - 12 * MenuView.scale + MenuView.pressedKey / 2;
               Object[] iconArgs = new Object[5];
               iconArgs[4] = new Integer(3);
               iconArgs[3] = new Integer(iconY);
               iconArgs[2] = new Integer(iconX);
               iconArgs[1] = new Integer(iconId);
               iconArgs[0] = g;
               GameStore.drawIcon(iconArgs);
            }

            if(slot.tertiaryIconId != -1) {
               tertiaryShift = 12 * MenuView.scale;
               short iconId = slot.tertiaryIconId;
               // The tertiary icon moves with the marquee, ahead of the subtitle.
               int iconX = 60 - textShift + (MenuView.scale - 1) * 30 + 6 * MenuView.scale;
               int iconY = rowY + this.rowHeight / 2 + 3 * MenuView.scale + MenuView.lineHeight / 2;
               Object[] iconArgs = new Object[5];
               iconArgs[4] = new Integer(3);
               iconArgs[3] = new Integer(iconY);
               iconArgs[2] = new Integer(iconX);
               iconArgs[1] = new Integer(iconId);
               iconArgs[0] = g;
               GameStore.drawIcon(iconArgs);
            }

            RecordSource tiny = main.GameCanvas.fontTiny;
            String subtitle = slot.subtitle;
            int subtitleX = 60 - textShift + (MenuView.scale - 1) * 30 + tertiaryShift;
            int subtitleY = rowY + this.rowHeight / 2 + 3 * MenuView.scale;
            Object[] subtitleArgs = new Object[5];
            subtitleArgs[4] = new Integer(0);
            subtitleArgs[3] = new Integer(subtitleY);
            subtitleArgs[2] = new Integer(subtitleX);
            subtitleArgs[1] = subtitle;
            subtitleArgs[0] = g;
            tiny.open(subtitleArgs);
            rowY += this.rowHeight;
            g.translate(0, GridSelector.lastScrollX);
            ++row;
         } while(active);
      }

      ScrollBar scrollBar = ScrollBar.getInstance(new Object[0]);
      int barX = main.GameCanvas.screenWidth - 10 * MenuView.scale - 9 - MenuView.scale;
      Object[] barArgs = new Object[3];
      barArgs[2] = new Integer(0);
      barArgs[1] = new Integer(barX);
      barArgs[0] = g;
      scrollBar.paint(barArgs);
      main.GameCanvas.resetClip(new Object[]{g});
      // With LevelSelectScreen ready, the overlay gets the three soft items. When the screen is
      // active it returns here, so super.paint is skipped.
      if(LevelSelectScreen.ready) {
         ActionItem list = this.leftItem;
         ActionItem primary = this.downItem;
         ActionItem soft = rightItem;
         Object[] overlayArgs = new Object[4];
         overlayArgs[3] = soft;
         overlayArgs[2] = primary;
         overlayArgs[1] = list;
         overlayArgs[0] = g;
         LevelSelectScreen.paintOverlay(overlayArgs);
         if(active) {
            return;
         }
      }

      super.paint(new Object[]{g});
   }

   /**
    * In a non-zero state with LevelSelectScreen ready, the soft items go to resourceLoader.gather
    * instead of the base update.
    */
   public final void update(Object[] args) {
      if(LevelSelectScreen.ready && main.GameCanvas.stateIndex != 0) {
         CommandHandler2 loader = main.GameCanvas.resourceLoader;
         ActionItem list = this.leftItem;
         ActionItem primary = this.downItem;
         ActionItem soft = rightItem;
         Object[] gatherArgs = new Object[3];
         gatherArgs[2] = soft;
         gatherArgs[1] = primary;
         gatherArgs[0] = list;
         loader.gather(gatherArgs);
      } else {
         super.update(new Object[0]);
      }

   }

   /**
    * Copies the grid selector's lastScrollX as the position and scrollX as the second value into
    * the shared ScrollBar.
    */
   public final void updateViewport(Object[] args) {
      ScrollBar scrollBar = ScrollBar.getInstance(new Object[0]);
      int position = GridSelector.lastScrollX;
      int extent = GridSelector.scrollX;
      Object[] positionArgs = new Object[2];
      positionArgs[1] = new Integer(extent);
      positionArgs[0] = new Integer(position);
      scrollBar.setPosition(positionArgs);
   }

   /**
    * args[1] holds the parsed rows and args[2] holds the screen that was current at parse time.
    * The mode comes from the field, not from args[0].
    */
   private void applyListData(Object[] args) {
      ((Integer)args[0]).intValue();
      Vector list = (Vector)args[1];
      BaseScreen previous = (BaseScreen)args[2];
      // backScreen only changes when the list arrives while another screen is showing.
      if(main.GameCanvas.currentScreen != getInstance(new Object[0])) {
         this.backScreen = previous;
      }

      // Only mode-0 lists become cachedItems and consume pendingAction.
      switch(this.mode) {
      case 0:
         loading = true;
         cachedItems = list;
         if(pendingAction == 1) {
            MainScreen.getInstance(new Object[0]);
            Slot unit = MainScreen.selectedUnit;
            MainScreen.showTargetInfo(new Object[]{unit});
         } else if(pendingAction == 2) {
            loading = false;
            main.GameCanvas.openHelp(new Object[0]);
            PacketWriter3.getInstance(new Object[0]).writeDirectAction(new Object[]{new Integer(1)});
         } else if(main.GameCanvas.currentScreen != this) {
            this.onShow(new Object[0]);
         }

         pendingAction = 0;
         break;
      default:
         break;
      }

      items = null;
      items = list;
      // Only Slot rows are reset and released. Mode 5 holds Cycler rows, which the Slot cast would
      // reject.
      if(this.mode != 5) {
         for(int i = 0; i < items.size(); ++i) {
            Slot slot = (Slot)items.elementAt(i);
            slot.reset(new Object[0]);
            slot.release(new Object[0]);
         }
      }

      this.selectedIndex = 0;
      rightItem = this.homeCommand;
      this.updateScrollBar(new Object[0]);
   }

   /**
    * args[0] chooses whether to install command 4 as the left command. Without cachedItems, it
    * opens help, sends a zero triple and returns to the menu. Otherwise it re-parses the stored
    * listKey bytes and shows this screen.
    */
   public final void activate(Object[] args) {
      boolean withCommand = ((Boolean)args[0]).booleanValue();
      this.mode = 0;
      if(cachedItems == null) {
         main.GameCanvas.openHelp(new Object[0]);
         DebugReporter.getInstance(new Object[0]).sendIntTriple(new Object[]{new Integer(0), new Integer(0), new Integer(0)});
         MineActionWorker.getInstance(new Object[0]).returnToMenu(new Object[0]);
      } else {
         this.backScreen = main.GameCanvas.currentScreen;
         String key = listKey;
         this.restoreCached(new Object[]{key});
         if(main.GameCanvas.currentScreen != this) {
            this.onShow(new Object[0]);
         }
      }

      if(withCommand) {
         // This runs after restoreCached, so it overrides the left command the parse just set.
         // Because commandPending stays true, the next parse keeps command 4 as well.
         this.commandPending = true;
         this.leftCommand = new ActionItem(Strings.commandLabel, 4);
         if(main.GameCanvas.stateIndex == 0) {
            this.downItem = this.leftCommand;
         }
      }
   }

   /**
    * Linear search of cachedItems returning the first Slot with the id, or null. cachedItems must
    * be non-null.
    */
   public static Slot findItemById(Object[] args) {
      int id = ((Integer)args[0]).intValue();
      int size = cachedItems.size();

      for(int i = 0; i < size; ++i) {
         Slot slot = (Slot)cachedItems.elementAt(i);
         if(slot.id == id) {
            return slot;
         }
      }

      return null;
   }

   public final boolean restoreCached(Object[] args) {
      String key = (String)args[0];
      byte[] data = (byte[])dataCache.get(key);
      // The dialog is closed whether or not bytes are found.
      main.GameCanvas.closeDialog(new Object[0]);
      if(data == null) {
         return false;
      } else {
         Object[] parseArgs = new Object[2];
         parseArgs[1] = key;
         parseArgs[0] = data;
         this.parseListData(parseArgs);
         return true;
      }
   }

   /**
    * Stream layout: UTF title, int list id, byte type, byte flag, short row count, then the rows,
    * then a byte section count followed by (byte id, UTF name) pairs. Type 0 rows are a short, a
    * UTF label and a UTF tag. Other rows are a byte entry count with that many shorts, an int id,
    * a short icon, two more shorts for listKey only, a UTF title and a UTF subtitle.
    */
   public final void parseListData(Object[] args) {
      byte[] data = (byte[])args[0];
      String key = (String)args[1];
      String[] sectionNames = null;
      byte[] sectionIds = null;
      ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
      DataInputStream in = new DataInputStream(byteStream);

      try {
         String header = in.readUTF();
         int listId = in.readInt();
         byte listType = in.readByte();
         byte listFlag = in.readByte();
         short count = in.readShort();
         Vector parsed = new Vector();
         if(listType == 0) {
            this.mode = 5;

            for(int i = 0; i < count; ++i) {
               Cycler entry = new Cycler();
               entry.count = in.readShort();
               entry.label = in.readUTF();
               entry.tag = in.readUTF();
               RecordSource tiny = main.GameCanvas.fontTiny;
               String tag = entry.tag;
               // The tag width is measured once here, so paint's marquee does not re-measure
               // Cycler tags.
               entry.limit = tiny.count(new Object[]{tag});
               parsed.addElement(entry);
            }
         } else {
            this.mode = 6;

            for(int i = 0; i < count; ++i) {
               Slot slot = new Slot();
               slot.kind = 0;
               byte entryCount = in.readByte();
               slot.entries = new Vector();

               for(int j = 0; j < entryCount; ++j) {
                  SaveRecord item = new SaveRecord(in.readShort());
                  slot.addEntry(new Object[]{item});
               }

               slot.id = in.readInt();
               slot.iconId = in.readShort();
               // The record layout depends on the key. Bytes read under the other key misalign
               // every field after this point.
               if(key.equals(listKey)) {
                  slot.secondaryIconId = in.readShort();
                  slot.tertiaryIconId = in.readShort();
               }

               slot.title = in.readUTF();
               slot.subtitle = in.readUTF();
               parsed.addElement(slot);
            }
         }

         byte sectionCount;
         // A zero or negative section count leaves both arrays null.
         if((sectionCount = in.readByte()) > 0) {
            sectionNames = new String[sectionCount];
            sectionIds = new byte[sectionCount];

            for(int i = 0; i < sectionCount; ++i) {
               sectionIds[i] = in.readByte();
               sectionNames[i] = in.readUTF();
            }
         }

         // Lists under listKey end in mode 0, so applyListData caches them and honors
         // pendingAction.
         if(key.equals(listKey)) {
            this.mode = 0;
         }

         ItemListScreen2 screen = getInstance(new Object[0]);
         int currentMode = this.mode;
         BaseScreen current = main.GameCanvas.currentScreen;
         Object[] applyArgs = new Object[3];
         applyArgs[2] = current;
         applyArgs[1] = parsed;
         applyArgs[0] = new Integer(currentMode);
         screen.applyListData(applyArgs);
         // The title is set after applyListData and before layoutTitle, which reads it.
         this.title = header;
         this.layoutTitle(new Object[0]);
         if(main.GameCanvas.currentScreen != this) {
            this.onShow(new Object[0]);
         }

         this.leftItem = null;
         if(sectionCount > 0) {
            // The left soft item opens the section menu, built from the section names, ids, list
            // id, flag and key.
            this.leftItem = new ActionItem(Strings.sectionTitle, new ItemListBuilder(this, key, sectionNames, listId, listFlag, sectionIds));
         }

         // For listKey, the left command is command 0 (open the selected slot). For other keys it
         // is a StepCommand carrying the list id and flag.
         if(!this.commandPending) {
            if(key.equals(listKey)) {
               this.leftCommand = new ActionItem(Strings.selectLabel, 0);
               if(main.GameCanvas.stateIndex == 0) {
                  this.downItem = this.leftCommand;
               }
            } else {
               this.leftCommand = new ActionItem(Strings.commandLabel, new StepCommand(this, listId, listFlag));
               if(main.GameCanvas.stateIndex == 0) {
                  this.downItem = this.leftCommand;
               }
            }
         }

         this.commandPending = false;
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * args[0] selects the command and args[1] is read without being used.
    */
   public final void showItem(Object[] args) {
      int command = ((Integer)args[0]).intValue();
      ((Integer)args[1]).intValue();
      switch(command) {
      // Command 0 hands the selected slot's id and title to MenuScreen2 and enters it, passing
      // backScreen on.
      case 0:
         if(this.selectedIndex >= 0 && this.selectedIndex < items.size()) {
            Slot slot = (Slot)items.elementAt(this.selectedIndex);
            MenuScreen2 menu = MenuScreen2.getInstance(new Object[0]);
            int id = slot.id;
            String slotTitle = slot.title;
            Object[] selectArgs = new Object[2];
            selectArgs[1] = slotTitle;
            selectArgs[0] = new Integer(id);
            menu.selectItem(selectArgs);
            MenuScreen2 target = MenuScreen2.getInstance(new Object[0]);
            BaseScreen back = this.backScreen;
            target.enter(new Object[]{back});
            return;
         }
         break;
      // Command 1 drops the soft items and rows, clears the grid selector's dirty flag, then shows
      // backScreen or else the main screen.
      case 1:
         this.downItem = null;
         rightItem = null;
         this.leftItem = null;
         items = null;
         main.GameCanvas.gridSelector.dirty = false;
         if(this.backScreen != null) {
            this.backScreen.onShow(new Object[0]);
            return;
         }

         MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
         break;
      case 2:
         return;
      // Command 3 sends a mode change for the selected slot's id and opens help.
      case 3: {
         if(this.selectedIndex < 0 || this.selectedIndex >= items.size()) {
            break;
         }
         Slot slot = (Slot)items.elementAt(getInstance(new Object[0]).selectedIndex);
         PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
         int id = slot.id;
         connection.writeModeChange(new Object[]{new Integer(id)});
         main.GameCanvas.openHelp(new Object[0]);
         return;
      }
      case 4: {
         main.GameCanvas.openHelp(new Object[0]);
         GameScreen game = GameScreen.getInstance(new Object[0]);
         // selectedIndex is applied to cachedItems here, not to items.
         int id = ((Slot)cachedItems.elementAt(this.selectedIndex)).id;
         Object[] levelArgs = new Object[2];
         levelArgs[1] = new Boolean(true);
         levelArgs[0] = new Integer(id);
         game.requestLevel(levelArgs);
         break;
      }
      default:
         break;
      }

   }

   /**
    * Installs command 3 as the left command, and on downItem in state 0.
    */
   public final void setSoftCommand(Object[] args) {
      this.leftCommand = new ActionItem(Strings.commandLabel, 3);
      if(main.GameCanvas.stateIndex == 0) {
         this.downItem = this.leftCommand;
      }

   }

   /**
    * Event 50 returns to the menu; every other event is ignored.
    */
   public final void handleAction(Object[] args) {
      int event = ((Integer)args[0]).intValue();
      ((Integer)args[1]).intValue();
      switch(event) {
      case 50:
         MineActionWorker.getInstance(new Object[0]).returnToMenu(new Object[0]);
         break;
      default:
         break;
      }
   }

   /**
    * After this, activate finds no cached list and returns to the menu.
    */
   public static void clearCache(Object[] args) {
      dataCache.remove(listKey);
      cachedItems = null;
   }

   /**
    * Static accessor; args[0] is the screen instance.
    */
   static boolean isCommandPending(Object[] args) {
      return ((ItemListScreen2)args[0]).commandPending;
   }

   /**
    * Reports the index of the first cached slot with the id to DebugReporter as (0, 0, index,
    * 100). Nothing is sent when no slot matches.
    */
   public static void selectItemById(Object[] args) {
      int id = ((Integer)args[0]).intValue();

      for(int i = 0; i < cachedItems.size(); ++i) {
         if(((Slot)cachedItems.elementAt(i)).id == id) {
            DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
            Object[] recordArgs = new Object[4];
            recordArgs[3] = new Integer(100);
            recordArgs[2] = new Integer(i);
            recordArgs[1] = new Integer(0);
            recordArgs[0] = new Integer(0);
            reporter.sendMixedRecord(recordArgs);
            break;
         }
      }

   }

   // looks up a numeric constant from the decoded table, caching the result
   private static int decodeConstant(int id, long key) {
      // The index comes from the id XORed with the low 15 bits of key and 0x2c9e, and it must fall
      // within 0 to 3.
      int index = id ^ (int)(key & 0x7fffL) ^ 0x2c9e;
      if(constantCache[index] == null) {
         constantCache[index] = new Integer((int)(constantTable[index] ^ key));
      }

      return constantCache[index].intValue();
   }

   // rethrows any throwable without wrapping it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets checked throwables pass without being declared. The method never
      // returns; its return type only lets callers write throw.
      throw (T)thrown;
   }
}
