/*
 * Shows a grid of tiles over a parent screen and lets the player pick a cell, then either return
 * to the parent or send a spawn request for that cell. attach records the parent. setTiles stores
 * the tile array and pushes the grid geometry to GameCanvas.gridSelector. paint draws the parent
 * first, then hands the panel rectangle and the grid state to GameCanvas.resourceLoader. The
 * constructor fixes cell size and row count from the canvas dimensions, so setTiles and paint
 * compute matching positions from the same fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class BoardScreen extends BaseScreen {
   /**
    * Single shared screen, created on the first getInstance call and reused afterwards.
    */
   public static BoardScreen instance;
   /**
    * Tile values for the grid; null until setTiles runs, and passed as they are to the resource
    * loader on each paint.
    */
   private int[] tiles;
   private int columns = decodeInt(18688, 7975763138487854624L);
   private int cellSize;
   /**
    * Row count; the constructor lowers it when the rows would not fit in the screen height left
    * after extraHeight.
    */
   private int rows = decodeInt(11073, 8512511898049266784L);
   /**
    * Screen underneath this overlay; it receives onShow when a command closes the grid, and this
    * screen's onHide and paint calls are forwarded to it.
    */
   private BaseScreen parent;
   private static final long[] keys;
   private static final Integer[] cache;

   // Decodes the key table, which is packed into two strings.
   static {
      try {
         long keyMask = 1893780523910919178L;
         long[] decodedKeys = new long[4];
         int keyCount = 0;
         String packedKeys = "";
         int packedKeysLength = "".length();
         int keyOffset = 0;
         boolean secondPart = false;

         while(packedKeys.length() > 0) {
            byte[] bytes = packedKeys.substring(keyOffset, keyOffset + 8).getBytes("");
            keyOffset += 8;
            // Each 8-character slice is read as eight bytes in big-endian order into one long,
            // which is then masked with keyMask.
            decodedKeys[keyCount++] = ((bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40
                  | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16
                  | (bytes[6] & 255L) << 8 | bytes[7] & 255L) ^ keyMask;
            if(keyOffset >= packedKeysLength) {
               if(secondPart) {
                  break;
               }

               packedKeys = "";
               packedKeysLength = "".length();
               keyOffset = 0;
               secondPart = true;
            }
         }

         keys = decodedKeys;
         cache = new Integer[4];
      } catch (Throwable failure) {
         throw rethrow(failure);
      }
   }

   /**
    * The args array is ignored; every caller gets the same instance.
    */
   public static BoardScreen getInstance(Object[] args) {
      if(instance == null) {
         instance = new BoardScreen();
      }

      return instance;
   }

   /**
    * args[0] must be a BaseScreen; the selection is reset to the first cell every time the grid is
    * attached.
    */
   public final void attach(Object[] args) {
      BaseScreen previous = (BaseScreen)args[0];
      super.onShow(new Object[0]);
      this.parent = previous;
      this.selectedIndex = 0;
   }

   /**
    * args[0] is the command index; indices other than 0 and 1 do nothing.
    */
   public final void showItem(Object[] args) {
      int cmdIndex = ((Integer)args[0]).intValue();
      int cmdArg = ((Integer)args[1]).intValue();
      switch(cmdIndex) {
      case 0:
         // Both commands clear the selector's dirty flag and re-show the parent, closing the grid.
         GameCanvas.gridSelector.dirty = false;
         this.parent.onShow(new Object[0]);
         return;
      case 1:
         GameCanvas.gridSelector.dirty = false;
         this.parent.onShow(new Object[0]);
         // The spawn request carries the row from MainScreen.currentRow and the cell index
         // selected on this grid.
         PacketWriter4 writer = PacketWriter4.getInstance(new Object[0]);
         int slotIndex = this.selectedIndex;
         byte rowIndex = MainScreen.currentRow;
         writer.writeSpawn(new Object[]{new Integer(rowIndex), new Integer(slotIndex)});
      default:
      }
   }

   public BoardScreen() {
      // Their ids 0 and 1 match the two command indices that showItem handles.
      this.leftItem = new ActionItem(Texts.boardFirstLabel, 0);
      this.downItem = new ActionItem(Texts.boardSecondLabel, 1);
      // Cell size is chosen in three steps, each later rule overriding the earlier one: a decoded
      // default, then 30 pixels per stateIndex step (stateIndex 2 gives 60), then a decoded size
      // whenever the screen is narrower than 176 pixels.
      this.cellSize = decodeInt(4411, 9215080388555701785L);
      if(GameCanvas.stateIndex > 0) {
         this.cellSize = GameCanvas.stateIndex * 30;
      }

      if(GameCanvas.screenWidth < 176) {
         this.cellSize = decodeInt(10163, 6700424106271492240L);
      }

      // Rows are trimmed to what fits by integer division; for example, 300 pixels of available
      // height with 60-pixel cells leaves 5 rows.
      if(this.rows * this.cellSize > GameCanvas.screenHeight - GameCanvas.extraHeight) {
         this.rows = (GameCanvas.screenHeight - GameCanvas.extraHeight) / this.cellSize;
      }

   }

   public final void selectIndex(Object[] args) {
      int index = ((Integer)args[0]).intValue();
      boolean isSelected = ((Boolean)args[1]).booleanValue();
      // Pressing the cell that is already selected runs the second action; the check reads
      // selectedIndex before super.selectIndex updates it.
      if(isSelected && this.selectedIndex == index && this.downItem != null) {
         this.downItem.execute(new Object[0]);
      }

      super.selectIndex(new Object[]{new Integer(index), new Boolean(isSelected)});
   }

   /**
    * args[0] is the int array of tiles; the geometry sent from here must agree with what paint
    * computes.
    */
   public final void setTiles(Object[] args) {
      this.tiles = (int[])args[0];
      int cellW = this.cellSize;
      int cellH = this.cellSize;
      int cols = this.columns;
      // The panel is cols * cellSize plus 10 pixels wide and centred on centerX, and the grid
      // starts 4 pixels inside it; with centerX 120, 4 columns and 30-pixel cells this gives 120 -
      // 65 + 4 = 59.
      int midX = GameCanvas.centerX - (cols * this.cellSize + 10) / 2 + 4;
      int midY = GameCanvas.centerY - this.cellSize * this.rows / 2;
      int tileCount = this.tiles.length;
      int cols1 = this.columns * this.cellSize;
      // Tile count divided by columns gives the number of tile rows, scaled to pixels; 20 tiles in
      // 4 columns at 30 pixels gives 150.
      int tilesWidth = tiles.length / this.columns * this.cellSize;
      int gridWidth = this.cellSize * this.columns;
      int gridHeight = this.cellSize * this.rows;
      // When stateIndex is 0, 30 pixels are taken off the grid height passed to the selector.
      int offset1 = GameCanvas.stateIndex == 0?30:0;
      GameCanvas.gridSelector.configure(new Object[]{new Integer(midX), new Integer(midY), new Integer(cellW), new Integer(cellH), new Integer(cols1), new Integer(tilesWidth), new Integer(gridWidth), new Integer(gridHeight - offset1), new Integer(tileCount)});
   }

   public final void update(Object[] args) {
      super.update(new Object[0]);
   }

   public final void onHide(Object[] args) {
      this.parent.onHide(new Object[0]);
   }

   public final void paint(Object[] args) {
      Graphics g = (Graphics)args[0];
      g.translate(0, 0);
      // The clip is opened to the full screen so the parent can repaint everything before the
      // panel is drawn over it.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      this.parent.paint(new Object[]{g});
      // Same centred panel as in setTiles, without the 4-pixel grid inset.
      int panelX = GameCanvas.centerX - (this.cellSize * columns + 10) / 2;
      int panelY = GameCanvas.centerY - this.cellSize * this.rows / 2;
      int panelW = this.cellSize * columns + 10;
      int panelH = this.cellSize * this.rows;
      GameCanvas.resourceLoader.notifyListeners(new Object[]{g, new Integer(panelX), new Integer(panelY), new Integer(panelW), new Integer(panelH)});
      int cellSizeCache = this.cellSize;
      int columnsCache = this.columns;
      int rowsCache = this.rows;
      boolean active = this.hideSelection;
      int border = this.selectedIndex;
      int[] tileCache = this.tiles;
      // The grid is drawn from snapshots of the cell size, the dimensions, the hideSelection flag,
      // the selected index and the tile array.
      GameCanvas.resourceLoader.transmit(new Object[]{g, new Integer(cellSizeCache), new Integer(columnsCache), new Integer(rowsCache), new Boolean(active), new Integer(border), tileCache});
      // Base items are painted after the grid, so anything they draw appears over it.
      super.paint(new Object[]{g});
   }

   // Returns a cached constant decoded from the key table.
   private static int decodeInt(int obfuscatedLength, long key) {
      // Both arguments together pick the key slot; the decoded int is stored as an Integer, so
      // later calls with the same pair skip the XOR.
      int idx = (int)(key & 32767L) ^ obfuscatedLength ^ 28451;
      if(cache[idx] == null) {
         long stored = keys[idx];
         cache[idx] = new Integer((int)(stored ^ key));
      }

      return cache[idx].intValue();
   }

   /**
    * Declared to return RuntimeException so callers can write throw rethrow(e) and the compiler
    * accepts it; the generic cast lets a checked Throwable leave the static initializer as the
    * same object.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
