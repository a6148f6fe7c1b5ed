/*
 * Runs a single shared screen for a tiled room map with 24-pixel cells. The player walks the room
 * until edit mode starts; then keys or taps move a cursor that repaints tiles from a priced
 * palette, or places, moves, flips and removes objects. loadLevelData must run first: it installs
 * the map into the static Config3 arrays, builds per-cell occupancy flags, finds the entrance and
 * mirrors the objects into Config3.objects. It relies on the tileset that openPalette loads or
 * requests. Soft-key and list-item codes route into showItem and handleAction, which send edits
 * through PacketWriter3. Server replies come back through onSaveResult, saveLevelData and
 * onTransferResult. Objects keep their pixel column in offsetY and their pixel row in offsetX.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class MapEditor
    extends BaseScreen
    implements Lifecycle {
  /**
   * Created on the first call to getInstance and reused by every later call.
   */
  public static MapEditor instance;
  /**
   * Cursor column in cells. The key handling in update clamps it to 0..mapWidth-1, and so does the
   * tap handling.
   */
  private int cursorX;
  /**
   * Cursor row in cells, clamped to 0..mapHeight-1 in the same way.
   */
  private int cursorY;
  /**
   * -1 means nothing is selected. In tile painting it is a tile index into tileEntries and tile
   * frames. While an object is placed or moved it is an index into GameStore.waypoints, so
   * paintMap reads it one way or the other depending on placing and movingIndex.
   */
  private int selectedIndex = -1;
  private ActionItem selectCommand;
  private ActionItem placeCommand;
  private ActionItem cancelCommand;
  /**
   * Tile indices below this value are floor, and loadLevelData flags those cells 80 (free).
   * Indices at or above it are wall and get flag 88. Its value comes from the stored level file or
   * from saveLevelData.
   */
  private static short floorTileLimit;
  /**
   * Set while a catalogue object follows the cursor, so paintMap draws the object preview.
   * clearSelection and loadLevel both reset it.
   */
  public static boolean placing;
  /**
   * The vector handed to loadLevelData. Its objects are also added to Config3.objects, so both
   * lists hold the same instances and removals must touch both.
   */
  private Vector placedObjects;
  public byte mapType = -1;
  /**
   * -1 when no tile is selected. 0 means the selected tile is a wall tile, so only wall cells are
   * candidates. 1 means a floor tile, so floor cells are candidates.
   */
  private int paletteMode = -1;
  /**
   * Index into placedObjects of the object being carried, or -1. update drags that object with the
   * cursor, and isPlacementBlocked skips it when checking duplicates.
   */
  public int movingIndex = -1;
  private int ownerId;
  public static boolean editMode;
  /**
   * Palette indexed by tile index, the same value that mapData holds. An entry whose first and
   * second prices are both -1 cannot be painted over or chosen.
   */
  private ConfigEntry[] tileEntries;
  /**
   * Cell and object id saved when an object is picked up, read back through getMoveOrigin.
   */
  private Position moveOrigin;
  /**
   * Pixel position where the player stands on entering or leaving edit mode, computed from the
   * door cells in loadLevelData.
   */
  private Position entrance;
  /**
   * offsetY holds the tileset version number and image holds the tile strip; readLevelFile and
   * saveLevelData keep both in step with the stored record.
   */
  private SpriteFrame2 tileset;
  private Image cursorImage;
  /**
   * Cursor cell remembered after the last successful paint so that choosing another palette tile
   * returns the cursor there; -1 when unset.
   */
  private int savedX = -1;
  private int savedY = -1;
  /**
   * Two outline colours chosen by paintCellBorder's colour index: 0 outlines candidate cells and 1
   * outlines the cursor cell.
   */
  private int[] borderColors = {decodeInt(13350, 8172525651250873960L), decodeInt(7982, 7661198758407056740L)};
  public int tag;
  public int state;
  /**
   * Object id that handleAction case 13 refuses to change and that markOccupied flags 111.
   */
  private short protectedObjectId = (short) decodeInt(6299, 7568459990355913424L);
  /**
   * Object id that markOccupied flags 112.
   */
  private short markerObjectId = (short) decodeInt(14690, 2164170504228866861L);
  /**
   * Copy of mapData taken when tile painting starts. It allows the edit to be undone (case 51, or
   * status 2 in onSaveResult) and lets showItem case 1 detect whether anything changed.
   */
  private short[] backupMap;
  /**
   * Vertical pixel offset of the cursor image, stepped 0..5 on each map paint so the cursor bobs.
   */
  private int bounceOffset = 0;
  /**
   * Record lists for the two transfer tabs. onTransferResult moves entries between them, and
   * setupLayoutPanels rebuilds the tabs from them.
   */
  private Vector leftPanelItems;
  private Vector rightPanelItems;
  private int panelParam;
  private byte panelMode;
  private static final String[] strings;
  private static final long[] decodeKeys;
  private static final Integer[] decodeCache;

  static {
    // Builds the constant tables before any instance exists. Packed text is cut into chunks, and
    // each chunk's characters are unmasked by XOR and interned into strings. Key text is then read
    // eight bytes at a time into decodeKeys, and finally decodeCache and the static flags are set.
    // Any failure is rethrown unchecked through sneakyThrow, so the class fails to load instead of
    // running with half-built tables.
    try {
      String[] decoded = new String[3];
      int decodedCount = 0;
      String packed = "";
      int packedLength = ""
          .length();
      // Length of the first chunk. After each chunk, the character that follows it gives the next
      // chunk's length, which is why offset steps one more place at the top of the loop before the
      // chunk is cut.
      char chunkLength = '\r';
      int offset = -1;
      decodeStrings: while (true) {
        offset++;
        char[] chunk = packed.substring(offset, Math.min(offset + chunkLength, packed.length())).toCharArray();
        int chunkSize = chunk.length;
        int position = 0;
        int end = chunkSize;
        char[] chars = chunk;
        int seed = 72;
        int decodedFlag;
        // Either flag value sends every character through the unmasking step below before the
        // chunk is stored. Only an empty chunk is stored untouched, because its end already equals
        // its position.
        if (chunkSize == 1) {
          decodedFlag = 0;
        } else {
          decodedFlag = 1;
        }
        while (true) {
          if (decodedFlag != 0) {
            if (end <= position) {
              // The chunk is complete once position reaches its end. It is interned and appended
              // in order, so strings[0..2] follow the order of the chunks.
              String text = new String(chars).intern();
              decoded[decodedCount++] = text;
              // offset now points at the next length character. Once it runs past the packed text,
              // every chunk has been stored and key reading starts.
              if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                break;
              }
              strings = decoded;
              long key = 8462350931688252935L;
              long[] keys = new long[6];
              int keyCount = 0;
              String keyData = "";
              int keyDataLength = ""
                  .length();
              int keyOffset = 0;
              readKeys: while (true) {
                int start = keyOffset;
                // Each key takes the next eight characters, encoded as bytes, so the key text
                // length must be a multiple of eight.
                keyOffset += 8;
                byte[] bytes = (keyData.length() == 0 ? new byte[8] : keyData.substring(start, keyOffset).getBytes(""));
                long[] target = keys;
                int slot = keyCount;
                keyCount++;
                // The eight bytes are combined big-endian, so bytes[0] becomes the top byte of the
                // long.
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                    | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                    | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                int step = -1;
                while (true) {
                  // Every stored key is its eight-byte value XOR the same constant, since key is
                  // never reassigned.
                  long mixed = value ^ key;
                  switch (step) {
                    case 0:
                      target[slot] = mixed;
                      if (keyOffset >= keyDataLength) {
                        // After the last eight-byte group the tables are published and the static
                        // flags reset, and the labelled break leaves the whole initialiser.
                        decodeKeys = keys;
                        decodeCache = new Integer[6];
                        floorTileLimit = 0;
                        placing = false;
                        editMode = false;
                        break decodeStrings;
                      }
                      break;
                    default:
                      target[slot] = mixed;
                      if (keyOffset >= keyDataLength) {
                        keyData = "";
                        keyDataLength = ""
                            .length();
                        keyOffset = 0;
                        break;
                      }
                      continue readKeys;
                  }
                  int nextStart = keyOffset;
                  keyOffset += 8;
                  byte[] nextBytes = (keyData.length() == 0 ? new byte[8] : keyData.substring(nextStart, keyOffset).getBytes(""));
                  target = keys;
                  slot = keyCount;
                  keyCount++;
                  value = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48
                      | (nextBytes[2] & 0xffL) << 40 | (nextBytes[3] & 0xffL) << 32
                      | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
                      | (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
                  step = 0;
                }
              }
            }
            decodedFlag = 0;
            continue;
          }
          int mask = seed;
          char[] buffer = chars;
          int index = position;
          while (true) {
            char current = buffer[index];
            int salt;
            // The mask for each character is the fixed seed XOR one of seven salts chosen by
            // position modulo 7. The pattern restarts with every chunk, because position is reset
            // per chunk.
            switch (position % 7) {
              case 0:
                salt = 115;
                break;
              case 1:
                salt = 53;
                break;
              case 2:
                salt = 10;
                break;
              case 3:
                salt = 6;
                break;
              case 4:
                salt = 1;
                break;
              case 5:
                salt = 69;
                break;
              default:
                salt = 5;
                break;
            }
            buffer[index] = (char) (current ^ (mask ^ salt));
            position++;
            // seed is never changed, so this branch runs after every character. Control returns to
            // the loop above, which either stores the finished chunk or comes back to unmask the
            // next character.
            if (seed != 0) {
              decodedFlag = 1;
              break;
            }
            mask = seed;
            buffer = chars;
            index = seed;
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Lazily creates the editor on first use. The arguments are ignored, and every later call
   * returns the same object.
   */
  public static MapEditor getInstance(Object[] args) {
    if (instance == null) {
      instance = new MapEditor();
    }
    return instance;
  }

  /**
   * Showing the screen first runs the base screen setup and then restores the soft keys for normal
   * walking.
   */
  public final void onShow(Object[] args) {
    super.onShow(new Object[0]);
    resetCommands(new Object[0]);
  }

  /**
   * The three commands carry the codes 0, 1 and 2, the same numbers as showItem's paint, finish
   * and menu cases.
   */
  public MapEditor() {
    this.selectCommand = new ActionItem(StringTable.TOOL_SELECT, 0);
    this.placeCommand = new ActionItem(StringTable.TOOL_PLACE, 1);
    this.cancelCommand = new ActionItem(StringTable.TOOL_CANCEL, 2);

    // The archive must be open while the cursor image is fetched by its name in strings[2]. It is
    // released straight afterwards, so any later image lookups must reopen it.
    String archiveName = StringTable.ARCHIVE_NAME;
    ImageArchive.open(new Object[] {archiveName});
    String imageName = strings[2];
    this.cursorImage = ImageArchive.getImage(new Object[] {imageName});

    ImageArchive.release(new Object[0]);
  }

  /**
   * Soft keys for walking mode. The room owner gets the shared main-menu command, renamed in
   * place, on the left key. Anyone else keeps the current left key unless GameCanvas.stateIndex is
   * 0. Both get cancel on the right.
   */
  private void resetCommands(Object[] args) {
    if (this.ownerId == DebugToDeath.player.id) {
      this.leftItem = MainScreen.getInstance(new Object[0]).menuCommand;
      // This renames the MainScreen command object itself, so the new label shows wherever that
      // command is used.
      this.leftItem.name = StringTable.TITLE_MAIN;
      this.rightItem = this.cancelCommand;
    } else {
      this.rightItem = this.cancelCommand;
      if (GameCanvas.stateIndex == 0) {
        this.leftItem = MainScreen.getInstance(new Object[0]).menuCommand;
      }
    }
  }

  /**
   * Puts the player entity back into Config3 after edit mode removed it, stands it at the entrance
   * with moveState 0, and scrolls to the entrance scaled to screen pixels.
   */
  private void returnToEntrance(Object[] args) {
    Slot player = DebugToDeath.player;
    Config3.addSlot(new Object[] {player});
    DebugToDeath.player.posX = this.entrance.x;
    DebugToDeath.player.posY = this.entrance.y;
    DebugToDeath.player.moveState = 0;
    ScrollController scroll = ScrollController.getInstance(new Object[0]);
    int x = this.entrance.x * Scale.screenScale;
    int y = this.entrance.y * Scale.screenScale;
    scroll.setScrollPosition(new Object[] {
        new Integer(x), new Integer(y)
    });
  }

  /**
   * Back always goes to MainScreen's menu, whatever the edit state.
   */
  public final void onBack(Object[] args) {
    MainScreen.getInstance(new Object[0]).showMenu(new Object[0]);
  }

  /**
   * Enters object editing. Left opens the object submenu (code 3), down runs clearSelection (code
   * 4) and there is no right key. The cursor starts on the player's cell, for example pixel (100,
   * 60) gives cell (4, 2). The player entity is removed from Config3 so the cursor, not the
   * avatar, drives the view.
   */
  private void enterEditMode(Object[] args) {
    this.leftItem = new ActionItem(StringTable.TITLE_MAIN, 3);
    this.downItem = new ActionItem(StringTable.TOOL_PLACE, 4);
    this.rightItem = null;
    editMode = true;

    this.cursorX = (DebugToDeath.player.posX / 24);
    this.cursorY = (DebugToDeath.player.posY / 24);

    Slot player = DebugToDeath.player;
    Config3.removeEntity(new Object[] {
        player
    });
  }

  /**
   * Like enterEditMode but keeps the soft keys. Pending key presses are cleared first so the key
   * that opened editing does not also move the cursor.
   */
  private void resetView(Object[] args) {
    GameCanvas.clearPressed(new Object[0]);
    this.cursorX = (DebugToDeath.player.posX / 24);
    this.cursorY = (DebugToDeath.player.posY / 24);
    Slot player = DebugToDeath.player;
    Config3.removeEntity(new Object[] {
        player
    });
  }

  /**
   * Lists every entity with flags 0 except the player, with code 16 and its index in
   * Config3.entities. handleAction case 16 re-checks that index against the entity count because
   * the list may have changed meanwhile.
   */
  private static void buildLevelItems(Object[] args) {
    Vector items = new Vector();
    for (int i = 0; i < Config3.entities.size(); i++) {
      Slot cursor;
      if (((cursor = (Slot) Config3.entities.elementAt(i)).flags == 0) &&
          (cursor.id != DebugToDeath.player.id)) {
        items.addElement(new ActionItem(cursor.name, 16, i));
      }
    }
    ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] {
        items, new Integer(0)
    });
  }

  /**
   * Starts tile painting. The map is backed up, the painting soft keys are set and the palette
   * list is opened.
   */
  private void loadLevel(Object[] args) {
    resetView(new Object[0]);
    // Only the first call copies the map, so reopening the palette keeps the state from before any
    // painting until case 51 or onSaveResult clears the backup.
    if (this.backupMap == null) {
      this.backupMap = new short[Config3.mapData.length];
      for (int i = 0; i < Config3.mapData.length; i++) {
        this.backupMap[i] = Config3.mapData[i];
      }
    }
    placing = false;
    this.leftItem = this.selectCommand;
    this.downItem = this.placeCommand;
    this.rightItem = new ActionItem(StringTable.TITLE_MAIN, 5);
    Vector items = new Vector();
    // Only palette entries with at least one price other than -1 are offered. Each row carries
    // code 17 and its tile index, which handleAction case 17 uses to select the tile.
    for (int i = 0; i < this.tileEntries.length; i++) {
      if ((this.tileEntries[i].first != -1) || (this.tileEntries[i].second != -1)) {
        StringBuffer buffer = new StringBuffer().append(this.tileEntries[i].label).append("");
        int price = this.tileEntries[i].first;
        int premiumPrice = this.tileEntries[i].second;
        items.addElement(new TileDrawer(this, buffer.append(GameCanvas.buildTimeStringBool(new Object[] {
            new Integer(price), new Integer(premiumPrice), new Boolean(true)
        })).append("").toString(), 17, i, i));
      }
    }

    // With nothing to offer no list is opened, but the painting soft keys set above stay in place.
    if (items.size() > 0) {
      ItemListView.getInstance(new Object[0]).showItems(new Object[] {
          items, new Integer(GameCanvas.centerX), new Integer(27 * Scale.screenScale),
          new Integer(27 * Scale.screenScale)
      });
    }
  }

  /**
   * Leaves edit mode completely: no carried object, no selection, walking soft keys and no down
   * key.
   */
  private void clearSelection(Object[] args) {
    this.movingIndex = -1;
    this.selectedIndex = -1;
    editMode = false;
    placing = false;
    resetCommands(new Object[0]);
    this.downItem = null;
    int id = DebugToDeath.player.id;

    // If the player entity is missing from Config3 because edit mode removed it, it is re-added at
    // the entrance. Otherwise the player stays where it is.
    if (Config3.findSlot(new Object[] {
        new Integer(id)
    }) == null) {
      returnToEntrance(new Object[0]);
    }
  }

  /**
   * Groups catalogue items by the label text before the separator and lists one row per group,
   * with code 18 and the index of the first item of that group.
   */
  private void buildTileMenu(Object[] args) {
    Vector groups = new Vector();
    for (int i = 0; i < GameStore.waypoints.size(); i++) {
      ItemData item;
      int separator;
      // Room type 4 accepts any item kind other than 0. Other room types accept only kinds 1 and
      // 2. Items without a separator in their label are left out.
      if (((item = (ItemData) GameStore.waypoints.elementAt(i)).kind != 0)
          && (((this.mapType != 4) && ((item.kind == 1) || (item.kind == 2))) || (this.mapType == 4))
          && ((separator = item.label.indexOf("")) != -1)) {
        int found = 0;
        String group = item.label.substring(0, separator);
        for (int k = 0; k < groups.size(); k++) {
          if (((ActionItem) groups.elementAt(k)).name.equals(group)) {
            found = 1;
          }
        }
        // A group is added only when no row with the same name exists yet, so each group appears
        // once.
        if ((found == 0) || (groups.size() == 0)) {
          groups.addElement(new ActionItem(group, 18, i));
        }
      }
    }
    ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] {
        groups, new Integer(2)
    });
  }

  /**
   * Lists the buyable items of one group with their price rows. Each row's task carries the item
   * index and group, for tryPurchase.
   */
  private void showTileGroup(Object[] args) {
    String group = (String) args[0];
    // Editing is left first, so the cursor state is reset before the purchase list opens.
    clearSelection(new Object[0]);
    Vector rows = new Vector();
    for (int i = 0; i < GameStore.waypoints.size(); i++) {
      ItemData item;
      // A label matches when it contains the group text anywhere. The kind filter is the same as
      // in buildTileMenu.
      int index = (item = (ItemData) GameStore.waypoints.elementAt(i)).label.indexOf(group);
      if ((item.kind != 0) && (index != -1) &&
          (((this.mapType != 4) && ((item.kind == 1) || (item.kind == 2))) || (this.mapType == 4))) {
        // The row title is the label after the separator, without the group prefix.
        String title = item.label.substring(item.label.indexOf("") + 1);
        int count = item.count;
        short luck = item.baseLuck;
        String price = GameCanvas.buildTimeStringBool(new Object[] {
            new Integer(count), new Integer(luck), new Boolean(true)
        });
        rows.addElement(new DetailRow(this, "", new LayoutTask2(this, i, group), item, 90, price, title));
      }
    }

    if (rows.size() > 0) {
      ItemListView.getInstance(new Object[0]).showItems(new Object[] {
          rows, new Integer(GameCanvas.centerX), new Integer(90), new Integer(90)
      });
      ItemListView.listener = new CallbackAction(this);
    }
  }

  /**
   * Returns true, after showing a message, when the selected catalogue item cannot go on the
   * cursor cell. Returns false when it can.
   */
  private boolean isPlacementBlocked(Object[] args) {
    ItemData item = (ItemData) args[0];
    // Kinds 2 and 4 must sit on a floor cell directly below a wall cell. No other placed object of
    // the same id may already be on that cell, not counting the one being moved.
    if ((item.kind == 2) || (item.kind == 4)) {
      String message = "";
      for (int i = 0; i < this.placedObjects.size(); i++) {
        MapObject2 object = (MapObject2) this.placedObjects.elementAt(i);
        // Stored objects keep the pixel column in offsetY and the pixel row in offsetX, so
        // dividing by 24 gives the cell to compare with the cursor.
        if ((i != this.movingIndex) && (object.objectId == item.baseAttack) &&
            (this.cursorX == object.offsetY / 24) && (this.cursorY == object.offsetX / 24)) {
          message = StringTable.MSG_OCCUPIED;
          break;
        }
      }

      if (!message.equals("")) {
        GameCanvas.openFile(new Object[] {
            message
        });
        return true;
      }
      if ((item.kind != 2) && (item.kind != 4)) {
        return false;
      }
      int above = (this.cursorY - 1) * Config3.mapWidth + this.cursorX;
      // The cursorY > 0 test stops the read of the row above on the top row. Example with
      // floorTileLimit 10: the cell above holds 12 (wall) and the cursor cell holds 3 (floor), so
      // placement is allowed.
      if ((this.cursorY > 0) && (Config3.mapData[above] >= floorTileLimit) &&
          (Config3.mapData[this.cursorY * Config3.mapWidth + this.cursorX] < floorTileLimit)) {
        return false;
      }
      String blocked = StringTable.MSG_BLOCKED;
      GameCanvas.openFile(new Object[] {
          blocked
      });
      return true;
    }
    // Other kinds need the cursor cell and every footprint cell, taken as offsets from the cursor,
    // to be flagged 80 (free floor). Anything occupied, walled or a door cell rejects the
    // placement.
    if (Config3.cellFlags[(this.cursorY * Config3.mapWidth + this.cursorX)] != 80) {
      String invalid = StringTable.MSG_INVALID;
      GameCanvas.openFile(new Object[] {
          invalid
      });
      return true;
    }
    for (int i = 0; i < item.entries.size(); i++) {
      Position offset = (Position) item.entries.elementAt(i);
      if (Config3.cellFlags[((this.cursorY + offset.y) * Config3.mapWidth + this.cursorX + offset.x)] != 80) {
        String invalid = StringTable.MSG_INVALID;
        GameCanvas.openFile(new Object[] {
            invalid
        });
        return true;
      }
    }
    return false;
  }

  /**
   * Adds a newly confirmed object to both object lists, marks its footprint occupied and re-sorts
   * Config3.objects so drawing order stays right.
   */
  public final void addPlacedObject(Object[] args) {
    MapObject2 object = (MapObject2) args[0];
    // Objects that canPlaceObject accepts, meaning floor cells directly under a wall, are shifted
    // one pixel down, the same way loadLevelData treats them.
    if (canPlaceObject(new Object[] {
        object
    })) {
      object.offsetX += 1;
    }
    this.placedObjects.addElement(object);
    Config3.objects.addElement(object);
    markOccupied(new Object[] {
        object
    });
    Vector objects = Config3.objects;
    Config3.sortObjects(new Object[] {
        objects
    });
  }

  /**
   * Runs once per frame. The quick-chat bar takes input while it is open. Outside edit mode the
   * layout and player movement run. In edit mode keys and taps move the cursor instead.
   */
  public final void update(Object[] args) {
    if (OptionsCanvas.active) {
      // The quick-chat bar, once a typed key opened it, takes the keys and soft keys until it is sent or cleared.
      OptionsCanvas.getInstance(new Object[0]).update(new Object[0]);
      return;
    }
    super.update(new Object[0]);
    if (!editMode) {
      GameCanvas.layoutManager.update(new Object[0]);
      DebugToDeath.player.handleInput(new Object[0]);
    } else {
      // Only one direction key is used per frame because of the else-if chain. 2, 4, 6 and 8 move
      // up, left, right and down.
      int moved = 0;
      if (GameCanvas.consumeKey(new Object[] {
          new Integer(2)
      })) {
        // The cursor does not step onto a blocked tile. Off-map targets count as unblocked, so the
        // clamp that follows keeps the cursor on the map.
        if (!isBlockedCell(new Object[] {
            new Integer(this.cursorX), new Integer(this.cursorY - 1)
        })) {
          this.cursorY -= 1;
        }
        if (this.cursorY < 0) {
          this.cursorY = 0;
        }
        moved = 1;
      } else if (GameCanvas.consumeKey(new Object[] {
          new Integer(4)
      })) {
        if (!isBlockedCell(new Object[] {
            new Integer(this.cursorX - 1), new Integer(this.cursorY)
        })) {
          this.cursorX -= 1;
        }
        if (this.cursorX < 0) {
          this.cursorX = 0;
        }
        moved = 1;
        // Left and right also turn the player sprite, which paints at the cursor while editing.
        DebugToDeath.player.direction = Constants.DEFAULT_FLAG_B;
      } else if (GameCanvas.consumeKey(new Object[] {
          new Integer(6)
      })) {
        if (!isBlockedCell(new Object[] {
            new Integer(this.cursorX + 1), new Integer(this.cursorY)
        })) {
          this.cursorX += 1;
        }
        if (this.cursorX >= Config3.mapWidth) {
          this.cursorX = (Config3.mapWidth - 1);
        }
        moved = 1;
        DebugToDeath.player.direction = 0;
      } else if (GameCanvas.consumeKey(new Object[] {
          new Integer(8)
      })) {
        if (!isBlockedCell(new Object[] {
            new Integer(this.cursorX), new Integer(this.cursorY + 1)
        })) {
          this.cursorY += 1;
        }
        if (this.cursorY >= Config3.mapHeight) {
          this.cursorY = (Config3.mapHeight - 1);
        }
        moved = 1;
      }
      if (GameCanvas.pointerReleasedFlag) {
        // A tap is turned into a cell by adding the scroll offset and dividing by the scaled tile
        // size. For example, with a scroll of 100, a pointer of 50, tileSize 24 and scale 2, the
        // column is 150 / 48 = 3.
        int x = (ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.pointerX) /
                (Config3.tileSize * Scale.screenScale);
        int y = (ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.pointerY) /
                (Config3.tileSize * Scale.screenScale);

        // Tapping the cell the cursor is already on works like pressing the left soft key. The
        // check comes before the cursor moves, so a tap elsewhere only moves the cursor.
        if ((x == this.cursorX) && (y == this.cursorY) && (this.leftItem != null)) {
          this.leftItem.execute(new Object[0]);
        }
        // a tap beside the map puts the cursor on the nearest cell, as the keys keep it on the map
        this.cursorX = Math.max(0, Math.min(x, Config3.mapWidth - 1));
        this.cursorY = Math.max(0, Math.min(y, Config3.mapHeight - 1));
        moved = 1;

        // The release flag is consumed here so the same tap is not handled again next frame.
        GameCanvas.pointerReleasedFlag = false;
      }
      if (moved != 0) {
        // The player position follows the centre of the cursor cell, for example cell (3, 5) gives
        // pixel (84, 132). The view scrolls with it.
        DebugToDeath.player.posX = (this.cursorX * 24 + 12);
        DebugToDeath.player.posY = (this.cursorY * 24 + 12);
        // A carried object is moved to the cursor cell's top-left pixel and the object list
        // re-sorted, so it draws in the right order while it moves.
        if ((this.movingIndex != -1) && (this.placedObjects.size() > 0)) {
          MapObject2 object;
          (object = (MapObject2) this.placedObjects.elementAt(this.movingIndex)).offsetY = (this.cursorX * 24);
          object.offsetX = (this.cursorY * 24);

          Vector objects = Config3.objects;
          Config3.sortObjects(new Object[] {
              objects
          });
        }
      }
    }
  }

  private static boolean isBlockedCell(Object[] args) {
    int x = ((Integer) args[0]).intValue();
    int y = ((Integer) args[1]).intValue();
    // cells outside the map are left to the caller's clamping
    if ((x < 0) || (y < 0) || (x >= Config3.mapWidth) || (y >= Config3.mapHeight)) {
      return false;
    }
    // A cell is blocked when it holds the tile sheet's second-to-last frame or -1.
    return (Config3.mapData[(y * Config3.mapWidth + x)] ==
        Config3.tileSheet.frameCount - 2) ||
        (Config3.mapData[(y * Config3.mapWidth + x)] == -1);
  }

  /**
   * After MainScreen refreshes its target, this screen borrows the default menu as its down key,
   * but only when idle and only if MainScreen currently offers one.
   */
  public final void refreshTarget(Object[] args) {
    MainScreen.getInstance(new Object[0]).refreshTarget(new Object[0]);

    if ((!editMode) && (!placing) &&
        (this.downItem == null) &&
        (MainScreen.getInstance(new Object[0]).downItem != null)) {
      this.downItem = Config3.defaultMenu;
    }
  }

  /**
   * Draws the map first and the soft keys or quick-chat bar above it. drawEmptyA is drawn last, on
   * top of both.
   */
  public final void paint(Object[] args) {
    Graphics graphics = (Graphics) args[0];

    paintMap(new Object[] {
        graphics
    });

    if (OptionsCanvas.active) {
      OptionsCanvas.getInstance(new Object[0]).paint(new Object[] {graphics});
    } else {
      super.paint(new Object[] {
          graphics
      });
    }

    GameCanvas.drawEmptyA(new Object[] {
        graphics
    });
  }

  /**
   * Draws the room in layers: background, edit-mode cell outlines and tile preview, objects,
   * carried-object preview, bobbing cursor and price label. The clip is then reset before the
   * overlay.
   */
  public final void paintMap(Object[] args) {
    Graphics graphics = (Graphics) args[0];
    GameCanvas.layoutManager.paintBackground(new Object[] {
        graphics
    });
    if ((editMode) && (GameCanvas.loadingScreen == null)) {
      // Tile painting is active when no object is being placed or carried. Outlines then mark
      // every cell the selected palette tile could replace.
      if ((!placing) && (this.movingIndex == -1)) {
        if (this.selectedIndex != -1) {
          int i = 0;
          while (true) {
            // After the scan the selected tile is drawn at the cursor cell as a preview.
            if (i >= Config3.cellFlags.length) {
              TileSheet sheet = Config3.tileSheet;
              int frame = this.selectedIndex;
              int x = this.cursorX * 24 * Scale.screenScale;
              int y = this.cursorY * 24 * Scale.screenScale;
              sheet.drawFrame(new Object[] {
                  new Integer(frame), new Integer(x), new Integer(y), new Integer(0), new Integer(0), graphics
              });
              break;
            }
            // Wall mode outlines wall cells whose current tile has a price, and floor mode
            // outlines all floor cells. This matches the rules showItem case 0 enforces.
            if (((this.paletteMode == 0) && (Config3.mapData[i] >= floorTileLimit) &&
                (Config3.mapData[i] < this.tileEntries.length) &&
                ((this.tileEntries[Config3.mapData[i]].second != -1) ||
                    (this.tileEntries[Config3.mapData[i]].first != -1))) ||
                ((this.paletteMode == 1) && (Config3.mapData[i] < floorTileLimit))) {
              // Candidate outlines are inset 2 pixels and 20 wide. For example, cell 7 on a map 5
              // wide is column 2, row 1, outlined at (50, 26) before scaling.
              paintCellBorder(new Object[] {
                  graphics, new Integer(2 + i % Config3.mapWidth * 24), new Integer(2 + i / Config3.mapWidth * 24),
                  new Integer(0), new Integer(20)
              });
            }
            i++;
          }
        }
      } else if (this.selectedIndex != -1) {
        ItemData item;
        // While an object is placed or carried, ordinary kinds highlight every free cell except
        // the cursor's. Kinds 2 and 4 highlight floor cells with a wall directly above.
        if (((item = (ItemData) GameStore.waypoints.elementAt(this.selectedIndex)).kind != 2) && (item.kind != 4)) {
          for (int i = 0; i < Config3.cellFlags.length; i++) {
            if ((Config3.cellFlags[i] == 80) && ((i % Config3.mapWidth != this.cursorX) ||
                (i / Config3.mapWidth != this.cursorY))) {
              paintCellBorder(new Object[] {
                  graphics, new Integer(2 + i % Config3.mapWidth * 24), new Integer(2 + i / Config3.mapWidth * 24),
                  new Integer(0), new Integer(20)
              });
            }
          }
        } else {
          // Starting at i >= mapWidth skips the top row, which has no row above to test.
          for (int i = 0; i < Config3.mapData.length; i++) {
            if ((i >= Config3.mapWidth) && (Config3.mapData[i] < floorTileLimit) &&
                (Config3.mapData[(i - Config3.mapWidth)] >= floorTileLimit)) {
              paintCellBorder(new Object[] {
                  graphics, new Integer(2 + i % Config3.mapWidth * 24), new Integer(2 + i / Config3.mapWidth * 24),
                  new Integer(0), new Integer(20)
              });
            }
          }
        }
      }
      // The cursor cell gets a full 24-pixel outline in the second colour, drawn over any
      // candidate outline.
      paintCellBorder(new Object[] {
          graphics, new Integer(this.cursorX * 24), new Integer(this.cursorY * 24),
          new Integer(1), new Integer(24)
      });
    }

    GameCanvas.layoutManager.paintObjects(new Object[] {
        graphics
    });

    if (editMode) {
      if ((placing) && (this.selectedIndex != -1)) {
        ItemData item = (ItemData) GameStore.waypoints.elementAt(this.selectedIndex);
        short sprite = item.baseDefense;
        // The preview icon is offset inside the cell by the item's growthRate and maxLevel pixel
        // values.
        int x = (this.cursorX * 24 + item.growthRate) * Scale.screenScale;
        int y = (this.cursorY * 24 + item.maxLevel) * Scale.screenScale;
        GameStore.drawIcon(new Object[] {
            graphics, new Integer(sprite), new Integer(x), new Integer(y), new Integer(0)
        });
      }

      if (GameCanvas.loadingScreen == null) {
        // Anchor 33 is HCENTER|BOTTOM, so the cursor image stands centred on the cell with its
        // bottom edge bobbing down by bounceOffset.
        graphics.drawImage(this.cursorImage, (this.cursorX * 24 + 12) * Scale.screenScale,
            (this.cursorY * 24 + this.bounceOffset) * Scale.screenScale, 33);
      }
      // While a palette tile is selected, its name and price are drawn centred 40 pixels above the
      // cursor row.
      if (this.paletteMode != -1) {
        RecordSource font = GameCanvas.fontMedium;
        StringBuffer buffer = new StringBuffer().append(this.tileEntries[this.selectedIndex].label).append("");
        int price = this.tileEntries[this.selectedIndex].first;
        int premiumPrice = this.tileEntries[this.selectedIndex].second;
        String label = buffer.append(GameCanvas.buildTimeStringBool(new Object[] {
            new Integer(price), new Integer(premiumPrice), new Boolean(true)
        })).append("").toString();
        int x = (this.cursorX * 24 + 12) * Scale.screenScale;
        int y = (this.cursorY * 24 - 40) * Scale.screenScale;
        font.open(new Object[] {
            graphics, label, new Integer(x), new Integer(y), new Integer(2)
        });
      }
      // The bob advances once per painted frame and wraps after 5, giving a six-frame cycle.
      this.bounceOffset += 1;
      if (this.bounceOffset > 5) {
        this.bounceOffset = 0;
      }
    }

    GameCanvas.resetClip(new Object[] {
        graphics
    });
    Config3.drawOverlay(new Object[] {
        graphics
    });
  }

  /**
   * Outlines a square given in unscaled map pixels. The width passed to drawRect is size - 1, so
   * the outline covers exactly size pixels once scaled.
   */
  private void paintCellBorder(Object[] args) {
    Graphics graphics = (Graphics) args[0];
    int x = ((Integer) args[1]).intValue();
    int y = ((Integer) args[2]).intValue();
    int colorIndex = ((Integer) args[3]).intValue();
    int size = ((Integer) args[4]).intValue();
    graphics.setColor(this.borderColors[colorIndex]);
    graphics.drawRect(x * Scale.screenScale, y * Scale.screenScale, (size - 1) * Scale.screenScale, (size - 1) * Scale.screenScale);
  }

  /**
   * Installs a room from the server. It sets the map size and data, picks the map background,
   * flags every cell and finds the entrance from the door tiles. It then builds the tile sheet,
   * adds the other entities, gives unplaced objects a cell and fills the object list. The tileset
   * must already be loaded, and Config3.cellFlags must hold at least map.length entries.
   */
  public final void loadLevelData(Object[] args) {
    int type = ((Integer) args[0]).intValue();
    int owner = ((Integer) args[1]).intValue();
    short[] map = (short[]) args[2];
    int width = ((Integer) args[3]).intValue();
    Vector objects = (Vector) args[4];
    Vector slots = (Vector) args[5];

    this.mapType = ((byte) type);
    this.ownerId = owner;
    this.placedObjects = objects;
    Config3.mapWidth = ((short) width);
    // The height is the map length divided by the width. For example, 120 cells at width 12 give
    // 10 rows.
    Config3.mapHeight = ((short) (map.length / width));
    Config3.mapData = map;

    if (type == 4) {
      GameCanvas.layoutManager.setMap(new Object[] {
          new Integer(111)
      });
    } else {
      GameCanvas.layoutManager.setMap(new Object[] {
          new Integer(68 + type)
      });
    }
    Config3.highlight = -1;

    int doorX = -1;
    int doorCount = 0;
    // Cells are visited column by column, so a column is fully flagged before its bottom cell is
    // checked for a door.
    for (int column = 0; column < width; column++) {
      for (int row = 0; row < Config3.mapHeight; row++) {
        if (Config3.mapData[(row * width + column)] < floorTileLimit) {
          Config3.cellFlags[(row * width + column)] = 80;
        } else {
          Config3.cellFlags[(row * width + column)] = 88;
        }
      }

      int bottom = (Config3.mapHeight - 1) * width + column;
      // The door tile is the tileset strip's last 24-pixel row. A strip 480 pixels high gives tile
      // 19.
      int doorTile = this.tileset.image.getHeight() / 24 - 1;
      if (Config3.mapData[bottom] == doorTile) {
        // A door cell in the bottom row takes the tile above it for drawing and gets flag 21. That
        // flag is not 80, so nothing can be placed there.
        Config3.mapData[bottom] = Config3.mapData[(bottom - width)];
        Config3.cellFlags[bottom] = 21;
        doorCount++;
        if (doorX == -1) {
          doorX = column * 24;
        }
      }
    }
    // The entrance is centred on the run of door cells. Doors in columns 4 and 5 give 96 + 2*24/2
    // = 120, the line between them. y sits 30 pixels above the bottom of the map.
    this.entrance = new Position(doorX + doorCount * 24 / 2, Config3.mapHeight * 24 - 30);
    DebugToDeath.player.posX = this.entrance.x;
    DebugToDeath.player.posY = this.entrance.y;
    ScrollController scroll = ScrollController.getInstance(new Object[0]);
    int margin = 70 + this.mapType;
    scroll.setEdgeMargin(new Object[] {
        new Integer(margin)
    });

    // The tile sheet is rebuilt from the current tileset image on every load, so a new image from
    // saveLevelData is used from the next room load on.
    Config3.tileSheet = new TileSheet(this.tileset.image, 24, 24);
    for (int i = 0; i < slots.size(); i++) {
      Slot slot = (Slot) slots.elementAt(i);
      // Setting the previous position equal to the current one keeps a newly added entity from
      // starting with a jump. The local player is skipped here.
      slot.prevX = slot.posX;
      slot.prevY = slot.posY;
      if (slot.id != DebugToDeath.player.id) {
        Config3.addSlot(new Object[] {
            slot
        });
      }
    }
    int lastX = 0;
    int lastY = 0;
    for (int i = 0; i < objects.size(); i++) {
      MapObject2 object = (MapObject2) objects.elementAt(i);
      // An object at pixel (0, 0) has not been placed yet. It goes to the first free cell in
      // row-major order, that cell is marked occupied so the next such object gets a different
      // one, and the new cell is reported to the server.
      if ((object.offsetY == 0) && (object.offsetX == 0)) {
        int placed = 0;
        int cell = 0;
        while (cell < Config3.mapData.length) {
          if (Config3.cellFlags[cell] != 80) {
            cell++;
            continue;
          }
          object.offsetY = (cell % Config3.mapWidth * 24);
          object.offsetX = (cell / Config3.mapWidth * 24);
          lastX = object.offsetY;
          lastY = object.offsetX;
          placed = 1;
          markOccupied(new Object[] {
              object
          });
          PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
          short tileIndex = object.objectId;
          int x = object.offsetY / 24;
          int y = object.offsetX / 24;
          byte transform = object.transform;
          connection.writeSixBytes(new Object[] {
              new Integer(tileIndex), new Integer(0), new Integer(0),
              new Integer(x), new Integer(y), new Integer(transform)
          });
          break;
        }
        // With no free cell left, the object reuses the position of the last object placed in this
        // load, or (0, 0) if there was none, and that position is still reported.
        if (placed == 0) {
          object.offsetY = lastX;
          object.offsetX = lastY;
          PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
          short tileIndex = object.objectId;
          int x = object.offsetY / 24;
          int y = object.offsetX / 24;
          byte transform = object.transform;
          connection.writeSixBytes(new Object[] {
              new Integer(tileIndex), new Integer(0), new Integer(0),
              new Integer(x), new Integer(y), new Integer(transform)
          });
        }
      }

      // Objects on a floor cell directly below a wall are shifted one pixel down, matching
      // addPlacedObject.
      if (canPlaceObject(new Object[] {
          object
      })) {
        object.offsetX += 1;
      }
    }

    // The map must be prepared before the objects are added and marked, because the objects go
    // into Config3.objects only after this call.
    MainScreen.getInstance(new Object[0]).prepareMap(new Object[0]);
    // Every object's footprint is marked again here, including those already marked during
    // auto-placement.
    for (int i = 0; i < objects.size(); i++) {
      MapObject2 object = (MapObject2) objects.elementAt(i);
      Config3.objects.addElement(object);
      markOccupied(new Object[] {
          object
      });
    }

    Vector mapObjects = Config3.objects;
    Config3.sortObjects(new Object[] {
        mapObjects
    });

    // Soft keys are reset for walking, then the waiting dialog is closed.
    onShow(new Object[0]);

    GameCanvas.closeDialog(new Object[0]);
  }

  /**
   * Despite its name, returns true only for items whose kind is neither 2 nor 4 standing on a
   * floor cell directly below a wall cell. For example, an object at pixel (48, 72) is column 2,
   * row 3, so row 2 must be wall and row 3 floor.
   */
  private static boolean canPlaceObject(Object[] args) {
    MapObject2 object = (MapObject2) args[0];
    short tileIndex = object.objectId;
    if (GameStore.findWaypointById(new Object[] {
        new Integer(tileIndex)
    }).kind != 2) {
      short sameTileIndex = object.objectId;
      if (GameStore.findWaypointById(new Object[] {
          new Integer(sameTileIndex)
      }).kind != 4) {
        // The row comes from offsetX and the column from offsetY, so the cell above is one row
        // less at the same column.
        int above = (object.offsetX / 24 - 1) * Config3.mapWidth + object.offsetY / 24;
        if ((object.offsetX / 24 > 0) && (Config3.mapData[above] >= floorTileLimit) &&
            (Config3.mapData[(object.offsetX / 24 * Config3.mapWidth + object.offsetY / 24)] < floorTileLimit)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Reads the stored tileset record: the version as a short, then floorTileLimit as a short, then
   * the image bytes. Returns null when no record exists, and on a read failure leaves tileset
   * null.
   */
  private SpriteFrame2 readLevelFile(Object[] args) {
    try {
      String fileName = strings[0];
      DataInputStream stream = GameStore.openInputStream(new Object[] {
          fileName
      });
      if (stream == null) {
        return null;
      }
      this.tileset = new SpriteFrame2();
      try {
        // The version goes into offsetY, which openPalette compares with the server's version.
        this.tileset.offsetY = stream.readShort();
        floorTileLimit = stream.readShort();
        // Every remaining byte is read as the image. available() is used as the size of the rest
        // of the stream.
        byte[] data = new byte[stream.available()];
        stream.read(data);
        this.tileset.image = ColorUtil.imageFromBytes(new Object[] {
            data
        });

        stream.close();
      } catch (Exception exception) {
        exception.printStackTrace();
        // The half-filled tileset is dropped on a read error, so callers see null and request
        // fresh data.
        this.tileset = null;
      }

      return this.tileset;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Takes new tile image bytes and floor limit from the server, applies them and stores them
   * locally in the same layout readLevelFile reads. Then it either moves on to a pending target or
   * closes the waiting dialog. tileset must already exist, which openPalette makes sure of before
   * it requests the data.
   */
  public final void saveLevelData(Object[] args) {
    try {
      byte[] data = (byte[]) args[0];
      int limit = ((Integer) args[1]).intValue();
      // The floor limit is changed before the record is written, so the highlight and painting
      // rules use the new value at once.
      floorTileLimit = ((short) limit);
      this.tileset.image = ColorUtil.imageFromBytes(new Object[] {
          data
      });

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream stream = new DataOutputStream(bytes);
      try {
        // The stored version is the one already in tileset.offsetY.
        stream.writeShort(this.tileset.offsetY);
        stream.writeShort(limit);
        stream.write(data);

        String recordName = strings[1];
        byte[] record = bytes.toByteArray();
        ColorUtil.saveRecord(new Object[] {
            recordName, record
        });

        stream.close();
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      // A target chosen while the tileset was missing is sent now and cleared, so it is sent only
      // once.
      if (MainScreen.selectedTarget != -1) {
        PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
        int target = MainScreen.selectedTarget;
        connection.writeSwitchMode(new Object[] {
            new Integer(target)
        });
        MainScreen.selectedTarget = -1;
        return;
      }
      GameCanvas.closeDialog(new Object[0]);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Handles soft-key and dialog codes. 0 paints, 1 finishes painting, 2 is the room menu, 3 is the
   * object submenu, 4 cancels and 5 is the palette. 50, 51 and 53 answer confirmations, and 100
   * and 101 send text typed into the HUD prompt. The second argument is read but not used.
   */
  public final void showItem(Object[] args) {
    int command = ((Integer) args[0]).intValue();
    ((Integer) args[1]).intValue();
    switch (command) {
      // Painting writes only the local map, and nothing is sent until case 1. It needs a selected
      // tile and a priced tile on the cell, and floor may only replace floor and wall only wall.
      case 0: {
        if (this.selectedIndex == -1) {
          return;
        }
        int cell = this.cursorY * Config3.mapWidth + this.cursorX;
        if ((this.tileEntries[Config3.mapData[cell]].second == -1) &&
            (this.tileEntries[Config3.mapData[cell]].first == -1)) {
          String invalid = StringTable.MSG_INVALID;
          GameCanvas.openFile(new Object[] {
              invalid
          });
          break;
        }
        // For example, with floorTileLimit 10, selecting tile 3 (floor) over a cell holding 12
        // (wall) is rejected.
        if (((this.selectedIndex < floorTileLimit) && (Config3.mapData[cell] >= floorTileLimit)) ||
            ((this.selectedIndex >= floorTileLimit) && (Config3.mapData[cell] < floorTileLimit))) {
          String invalid = StringTable.MSG_INVALID;
          GameCanvas.openFile(new Object[] {
              invalid
          });
          break;
        }
        // The painted cell is remembered so that picking the next palette tile returns the cursor
        // there.
        this.savedX = this.cursorX;
        this.savedY = this.cursorY;
        Config3.mapData[this.cursorY * Config3.mapWidth + this.cursorX] = (short) this.selectedIndex;
        return;
      }
      // Finishes painting. The selection is cleared, and if any cell differs from the backup the
      // whole map is sent with flag 0 and a waiting dialog shown. The backup is kept until
      // onSaveResult or case 51 handles the answer.
      case 1: {
        this.selectedIndex = -1;
        this.paletteMode = -1;
        this.savedX = -1;
        this.savedY = -1;
        int changed = 0;
        for (int i = 0; i < this.backupMap.length; i++) {
          if (this.backupMap[i] != Config3.mapData[i]) {
            changed = 1;
            break;
          }
        }
        if (changed != 0) {
          PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
          short[] map = Config3.mapData;
          connection.writeShortArray(new Object[] {
              map, new Integer(0)
          });
          GameCanvas.openHelp(new Object[0]);
        }

        returnToEntrance(new Object[0]);
        editMode = false;
        resetCommands(new Object[0]);
        this.downItem = null;
        return;
      }
      case 2: {
        Vector items = new Vector();
        // Only the room owner sees add, edit and reset. Remove appears only when more than one
        // entity has flags 0, so the last one cannot be removed. Exit is always offered.
        if (this.ownerId == DebugToDeath.player.id) {
          items.addElement(new ActionItem(StringTable.LABEL_ADD, 1));
          items.addElement(new ActionItem(StringTable.LABEL_EDIT, 2));

          int freeCount = 0;
          for (int i = 0; i < Config3.entities.size(); i++) {
            if (((Scale) Config3.entities.elementAt(i)).flags == 0) {
              freeCount++;
            }
          }
          if (freeCount > 1) {
            items.addElement(new ActionItem(StringTable.LABEL_REMOVE, 3));
          }
          items.addElement(new ActionItem(StringTable.LABEL_RESET, 4));
        }
        items.addElement(new ActionItem(StringTable.LABEL_EXIT, 5));
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] {
            items, new Integer(0)
        });
        return;
      }
      case 3: {
        Vector items;

        (items = new Vector()).addElement(new ActionItem(StringTable.LABEL_OK, 11));
        items.addElement(new ActionItem(StringTable.LABEL_MOVE, 12));
        items.addElement(new ActionItem(StringTable.LABEL_ITEM, 13));
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] {
            items, new Integer(2)
        });
        ItemListView view = ItemListView.getInstance(new Object[0]);
        // The menu is centred over the cursor cell in screen coordinates and placed 12 pixels
        // above it. It is kept from leaving the screen at the left and top edges only.
        int x = this.cursorX * 24 * Scale.screenScale - ScrollController.getInstance(new Object[0]).scrollX -
            ItemListView.getInstance(new Object[0]).width / 2 + 12;
        int y = this.cursorY * 24 * Scale.screenScale - ScrollController.getInstance(new Object[0]).scrollY -
            ItemListView.getInstance(new Object[0]).height - 12;
        view.left = x;
        view.top = y;
        if (view.left < 0) {
          view.left = 0;
        }
        if (view.top < 0) {
          view.top = 0;
        }
        return;
      }
      case 4:
        clearSelection(new Object[0]);
        return;
      // Reopens the palette. loadLevel keeps the first backup.
      case 5:
        loadLevel(new Object[0]);
        return;
      case 8:
        MenuScreen4.getInstance(new Object[0]);
        GameCanvas.popupScreen = null;
        return;
      // The user accepted the server's question, so the map is sent again with flag 1 and the
      // answer awaited.
      case 50: {
        PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
        short[] map = Config3.mapData;
        connection.writeShortArray(new Object[] {
            map, new Integer(1)
        });
        GameCanvas.openHelp(new Object[0]);
        return;
      }
      // Declining restores the backed-up map and drops the backup, then reinstalls the packet
      // handler.
      case 51:
        Config3.mapData = this.backupMap;
        this.backupMap = null;
        PacketHandler4.install(new Object[0]);
        return;
      case 53:
        Dispatcher.getInstance(new Object[0]).sendReset(new Object[] {
            new Integer(0)
        });
        GameCanvas.openHelp(new Object[0]);
        return;
      // Sends the text typed into the prompt that handleAction case 4 opened with code 100.
      case 100: {
        PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
        String text = GameCanvas.hudScreen.getText(new Object[0]);
        connection.writeStringMessage(new Object[] {
            text, new Integer(0), new Integer(0)
        });
        GameCanvas.closeDialog(new Object[0]);
        return;
      }
      // Sends the name typed into the prompt that promptRename opened with code 101.
      case 101: {
        Dispatcher dispatcher = Dispatcher.getInstance(new Object[0]);
        String text = GameCanvas.hudScreen.getText(new Object[0]);
        dispatcher.sendName(new Object[] {
            text, new Integer(0)
        });
        break;
      }
      default:
        break;
    }
  }

  /**
   * Server answer to a map save. Status 0 asks the message as a yes/no question routed to showItem
   * 50 and 51. Any other status shows the message and ends the edit. Status 2 also puts the
   * backed-up map back.
   */
  public final void onSaveResult(Object[] args) {
    int status = ((Integer) args[0]).intValue();
    String message = (String) args[1];
    GameCanvas.closeDialog(new Object[0]);
    if (status == 0) {
      Vector items;
      (items = new Vector()).addElement(new ActionItem(StringTable.LABEL_CONFIRM_YES, 50));
      items.addElement(new ActionItem(StringTable.LABEL_CONFIRM_NO, 51));
      GameCanvas.openMenu(new Object[] {
          message, items
      });
    } else {
      GameCanvas.openFile(new Object[] {
          message
      });
      if (status == 2) {
        Config3.mapData = this.backupMap;
      }
      // The backup is dropped whatever the status, so the next painting session starts from the
      // map as it now stands.
      this.backupMap = null;
      PacketHandler4.install(new Object[0]);
      DebugToDeath.player.posX = this.entrance.x;
      DebugToDeath.player.posY = this.entrance.y;
      this.leftItem = MainScreen.getInstance(new Object[0]).menuCommand;
      ScrollController scroll = ScrollController.getInstance(new Object[0]);
      int margin = 70 + this.mapType;
      scroll.setEdgeMargin(new Object[] {
          new Integer(margin)
      });
    }
  }

  /**
   * The palette has arrived, which handleAction case 7 requests when it is missing, so tile
   * painting starts straight away.
   */
  public final void setTileEntries(Object[] args) {
    this.tileEntries = ((ConfigEntry[]) args[0]);
    loadLevel(new Object[0]);
    GameCanvas.closeDialog(new Object[0]);
  }

  /**
   * Frees an object's footprint cells, resetting them to 80, unless another placed object shares
   * its cell. Callers run it while the object is still in placedObjects, so a count of 1 means it
   * is alone.
   */
  private void clearOccupancy(Object[] args) {
    MapObject2 removed = (MapObject2) args[0];
    int count = 0;
    for (int i = 0; i < this.placedObjects.size(); i++) {
      MapObject2 object;
      if (((object = (MapObject2) this.placedObjects.elementAt(i)).offsetY / 24 == removed.offsetY / 24) &&
          (object.offsetX / 24 == removed.offsetX / 24)) {
        count++;
      }
    }
    if (count == 1) {
      short tileIndex = removed.objectId;
      ItemData item = GameStore.findWaypointById(new Object[] {
          new Integer(tileIndex)
      });

      for (int i = 0; i < item.entries.size(); i++) {
        Position offset = (Position) item.entries.elementAt(i);
        Config3.cellFlags[((removed.offsetX / 24 + offset.y) * Config3.mapWidth + removed.offsetY / 24 + offset.x)] =
            80;
      }
    }
  }

  /**
   * The argument carries cell coordinates, column in offsetY and row in offsetX, not pixels. The
   * first stored object on that cell with the same object id is removed from both lists and its
   * footprint freed.
   */
  public final void removePlacedObject(Object[] args) {
    MapObject2 removed = (MapObject2) args[0];
    int i = 0;
    MapObject2 match;
    while (true) {
      if (i >= this.placedObjects.size()) {
        match = null;
        break;
      }
      MapObject2 object;
      if (((object = (MapObject2) this.placedObjects.elementAt(i)).offsetY / 24 == removed.offsetY) &&
          (object.offsetX / 24 == removed.offsetX) &&
          (object.objectId == removed.objectId)) {
        match = object;
        break;
      }
      i++;
    }
    // The object is removed from the draw list first, and freed before it leaves placedObjects, so
    // clearOccupancy still counts it.
    Config3.objects.removeElement(match);
    clearOccupancy(new Object[] {
        match
    });
    this.placedObjects.removeElement(match);
    PacketHandler4.install(new Object[0]);
    GameCanvas.closeDialog(new Object[0]);
  }

  /**
   * Writes one occupancy flag into every footprint cell of the object. The flag depends on the
   * item: the marker id gives 112, the protected id 111, category 1 gives 79, category 2 gives 67,
   * and anything else 88.
   */
  public final void markOccupied(Object[] args) {
    MapObject2 object = (MapObject2) args[0];
    short tileIndex = object.objectId;
    ItemData item = GameStore.findWaypointById(new Object[] {
        new Integer(tileIndex)
    });
    int flag = 88;
    if (item.baseAttack == this.markerObjectId) {
      flag = 112;
    } else if (item.baseAttack == this.protectedObjectId) {
      flag = 111;
    } else if (item.category == 1) {
      flag = 79;
    } else if (item.category == 2) {
      flag = 67;
    }
    for (int i = 0; i < item.entries.size(); i++) {
      Position offset = (Position) item.entries.elementAt(i);
      Config3.cellFlags[((object.offsetX / 24 + offset.y) * Config3.mapWidth + object.offsetY / 24 + offset.x)] =
          ((short) flag);
    }
  }

  /**
   * On a non-zero result, copies each returned slot's mode onto the matching cached item and
   * reopens the main list. On 0, sets the player's mode and makes sure the tileset matches the
   * server's version before continuing.
   */
  public final void openPalette(Object[] args) {
    int result = ((Integer) args[0]).intValue();
    int mode = ((Integer) args[1]).intValue();
    int version = ((Integer) args[2]).intValue();
    Vector slots = (Vector) args[3];
    if (result != 0) {
      for (int i = 0; i < slots.size(); i++) {
        Slot slot;
        int id = (slot = (Slot) slots.elementAt(i)).id;
        Slot existing = ItemListScreen2.findItemById(new Object[] {
            new Integer(id)
        });
        if ((slot != null) && (existing != null)) {
          existing.mode = slot.mode;
        }
      }

      GameCanvas.closeDialog(new Object[0]);
      showMainMenu(new Object[0]);
    } else {
      DebugToDeath.player.mode = ((byte) mode);
      MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
      int ready;
      // A tileset is loaded from storage only once per session. If it is present and its version
      // equals the server's, it can be used directly.
      if (this.tileset == null) {
        readLevelFile(new Object[0]);
        if ((this.tileset != null) && (version == this.tileset.offsetY)) {
          ready = 1;
        } else {
          // Without a stored tileset, a placeholder carrying the server's version is made so that
          // saveLevelData has an object to fill. The fresh data is then requested.
          if (this.tileset == null) {
            this.tileset = new SpriteFrame2();
            this.tileset.offsetY = ((short) version);
          }
          PacketWriter3 connection;
          (connection = PacketWriter3.getInstance(new Object[0])).createStream(new Object[] {
              new Integer(-73)
          });
          connection.flushPacket(new Object[0]);
          ready = 0;
        }
      } else {
        ready = 1;
      }
      // With a usable tileset, a pending target is sent at once. Otherwise the transition starts
      // and the dialog closes. When data was requested, the dialog stays open for saveLevelData.
      if (ready != 0) {
        if (MainScreen.selectedTarget != -1) {
          PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
          int target = MainScreen.selectedTarget;
          connection.writeSwitchMode(new Object[] {
              new Integer(target)
          });
          MainScreen.selectedTarget = -1;
        } else {
          GameCanvas.transitionState = 1;
          GameCanvas.closeDialog(new Object[0]);
        }
      } else {
        GameCanvas.transitionState = 1;
      }
    }
  }

  /**
   * Any typed key opens the quick-chat bar with that key as its first input, then the base screen
   * handles the key as well.
   */
  public final void onKey(Object[] args) {
    int key = ((Integer) args[0]).intValue();
    OptionsCanvas.getInstance(new Object[0]).open(new Object[] {
        new Integer(key), this
    });
    super.onKey(new Object[] {
        new Integer(key)
    });
  }

  /**
   * Quick-chat text is sent only when it is not blank and not just spaces.
   */
  public final void onInput(Object[] args) {
    String text = (String) args[0];
    if (Buffers.isBlank(new Object[] {
        text
    })) {
      return;
    }
    if (!text.trim().equals("")) {
      PacketWriter4.getInstance(new Object[0]).sendMessage(new Object[] {
          text
      });
    }
  }

  /**
   * Three states. Without cached items a session starts and the pending action is recorded. While
   * loading, the flag is cleared and the list requested. Otherwise the cached entries matching
   * this room's type are shown, or a done message if none match.
   */
  public final void showMainMenu(Object[] args) {
    if (ItemListScreen2.cachedItems == null) {
      GameCanvas.openHelp(new Object[0]);
      Session2.current(new Object[0]).start(new Object[0]);
      ItemListScreen2.pendingAction = ((byte) decodeInt(13041, 7901893284950343865L));
    } else if (ItemListScreen2.loading) {
      ItemListScreen2.loading = false;
      GameCanvas.openHelp(new Object[0]);

      PacketWriter3.getInstance(new Object[0]).writeSwitchAction(new Object[] {
          new Integer(1)
      });
    } else {
      Vector matching = new Vector();
      for (int i = 0; i < ItemListScreen2.cachedItems.size(); i++) {
        Slot slot;
        if ((slot = (Slot) ItemListScreen2.cachedItems.elementAt(i)).mode == this.mapType) {
          matching.addElement(slot);
        }
      }
      // With nothing left to show, the list screen is sent home, if it is current, before the
      // message.
      if (matching.size() == 0) {
        if (GameCanvas.currentScreen == ItemListScreen2.getInstance(new Object[0])) {
          ItemListScreen2.getInstance(new Object[0]).homeCommand.execute(new Object[0]);
        }
        String done = StringTable.MSG_DONE;
        GameCanvas.openFile(new Object[] {
            done
        });
      } else {
        ItemListScreen2.getInstance(new Object[0]).onShow(new Object[0]);
        ItemListScreen2.items = matching;
        ItemListScreen2.getInstance(new Object[0]).updateScrollBar(new Object[0]);
        ItemListScreen2.getInstance(new Object[0]).setSoftCommand(new Object[0]);
      }
    }
  }

  /**
   * Handles list-item codes. The first placed object on the cursor cell is found first, because
   * codes 11, 12 and 13 act on it.
   */
  public final void handleAction(Object[] args) {
    int action = ((Integer) args[0]).intValue();
    int index = ((Integer) args[1]).intValue();
    int found = -1;
    boolean touchMode = BaseScreen.isTouchMode();
    int i = 0;
    while (i < this.placedObjects.size()) {
      MapObject2 object;
      if (((object = (MapObject2) this.placedObjects.elementAt(i)).offsetY / 24 == this.cursorX) &&
          (object.offsetX / 24 == this.cursorY)) {
        found = i;
        if (!touchMode) {
          break;
        }
      }
      i++;
      if (touchMode) {
        break;
      }
    }
    MapObject2 selected = null;
    if (found != -1) {
      selected = (MapObject2) this.placedObjects.elementAt(found);
    }
    switch (action) {
      // Sends request -87 as one begin/end message.
      case 1: {
        Dispatcher dispatcher;
        (dispatcher = Dispatcher.getInstance(new Object[0])).begin(new Object[] {
            new Integer(-87)
        });
        dispatcher.end(new Object[0]);
        return;
      }
      case 2: {
        Vector items;
        (items = new Vector()).addElement(new ActionItem(StringTable.LABEL_SAVE, 6));
        items.addElement(new ActionItem(StringTable.LABEL_DELETE, 7));
        // Clear is offered only when the room has placed objects.
        if (this.placedObjects.size() > 0) {
          items.addElement(new ActionItem(StringTable.LABEL_CLEAR, 8));
        }
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] {
            items, new Integer(2)
        });
        return;
      }
      case 3:
        buildLevelItems(new Object[0]);
        return;
      // Code 100 routes the typed text to showItem case 100.
      case 4: {
        MessageScreen prompt = GameCanvas.hudScreen;
        String title = new StringBuffer().append(StringTable.TITLE_LEVEL).append("").toString();
        prompt.showMessage(new Object[] {
            title, new Integer(100), new Integer(2)
        });
        return;
      }
      case 5:
        MainScreen.getInstance(new Object[0]).showMenu(new Object[0]);
        return;
      case 6:
        buildTileMenu(new Object[0]);
        return;
      // Without a palette, one is requested (-43) and the press cleared. setTileEntries then
      // starts painting when it arrives. editMode is set beforehand in both cases.
      case 7:
        editMode = true;
        if (this.tileEntries == null) {
          if (this.tileEntries == null) {
            GameCanvas.clearPressed(new Object[0]);
            PacketWriter3 connection;
            (connection = PacketWriter3.getInstance(new Object[0])).createStream(new Object[] {
                new Integer(-43)
            });
            connection.flushPacket(new Object[0]);
            GameCanvas.openHelp(new Object[0]);
          }
          return;
        }
        loadLevel(new Object[0]);
        return;
      case 8:
        enterEditMode(new Object[0]);
        return;
      case 11:
        break;
      case 12: {
        if (found == -1) {
          String noSelection = StringTable.MSG_NO_SELECTION;
          GameCanvas.openFile(new Object[] {
              noSelection
          });
          return;
        }
        // Flipping toggles transform between 0 and 2 and reports it with the same cell as source
        // and destination.
        if (selected.transform == 0) {
          selected.transform = 2;
          if (touchMode) {
            selected.transform = 0;
          }
        } else {
          selected.transform = 0;
        }
        PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
        short tileIndex = selected.objectId;
        int x = this.cursorX;
        int y = this.cursorY;
        byte transform = selected.transform;
        connection.writeSixBytes(new Object[] {
            new Integer(tileIndex), new Integer(x), new Integer(y),
            new Integer(x), new Integer(y), new Integer(transform)
        });
        return;
      }
      case 13: {
        // The protected object cannot be changed. A found object goes to a confirmation, while no
        // object or the protected one gives the no-selection message.
        if ((found != -1) && (selected.objectId != this.protectedObjectId)) {
          String question = StringTable.MSG_CHANGE;
          OpenAction confirm = new OpenAction(this, selected);
          GameCanvas.openSubMenu(new Object[] {
              question, confirm
          });
          return;
        }
        String noSelection = StringTable.MSG_NO_SELECTION;
        GameCanvas.openFile(new Object[] {
            noSelection
        });
        return;
      }
      // Code 53 routes the answer to showItem case 53.
      case 14: {
        MenuScreen6.getInstance(new Object[0]).clearPopups(new Object[0]);
        String title = StringTable.TITLE_WARNING;
        GameCanvas.openMenuInt(new Object[] {
            title, new Integer(53)
        });
        return;
      }
      // Opens a three-field form for zone data. The first field gets focus, and closing the form
      // runs showItem case 8.
      case 15: {
        TextInput[] inputs = new TextInput[3];
        int k = 0;
        while (k < 3) {
          inputs[k] = new TextInput();
          inputs[k].setInputMode(new Object[] {
              new Integer(2)
          });
          k++;
          if (touchMode) {
            break;
          }
        }
        inputs[0].setFocus(new Object[] {
            new Boolean(true)
        });
        ActionItem submit = new ActionItem(StringTable.TOOL_PLACE, new SubmitDialogAction(this, inputs));
        MenuScreen6.getInstance(new Object[0]).clearPopups(new Object[0]);
        MenuScreen4 form = MenuScreen4.getInstance(new Object[0]);
        String title = StringTable.TITLE_ZONE;
        String[][] rows = StringTable.MENU_ROWS;
        form.setup(new Object[] {
            inputs, title, rows, submit
        });
        GameCanvas.popupScreen = MenuScreen4.getInstance(new Object[0]);
        MenuScreen4.getInstance(new Object[0]).cancelItem = new ActionItem(StringTable.LABEL_CLOSE, 8);
        return;
      }
      // index comes from buildLevelItems. It is bounds-checked because entities may have been
      // removed since the list was built.
      case 16:
        if (index < Config3.entities.size()) {
          Slot cursor = (Slot) Config3.entities.elementAt(index);
          PacketWriter3 connection = PacketWriter3.getInstance(new Object[0]);
          int id = cursor.id;
          connection.writeSwitchState(new Object[] {
              new Integer(id)
          });
          return;
        }
        return;
      // Selects palette tile index. If a paint was already made, the cursor and view first return
      // to that cell. Floor tiles (below floorTileLimit) set paletteMode 1 and wall tiles set 0.
      case 17: {
        int k = 0;
        while (k < this.tileEntries.length) {
          if (k == index) {
            if (this.savedX != -1) {
              this.cursorX = this.savedX;
              this.cursorY = this.savedY;
              DebugToDeath.player.posX = (this.savedX * 24);
              DebugToDeath.player.posY = (this.savedY * 24);
              ScrollController scroll = ScrollController.getInstance(new Object[0]);
              int x = DebugToDeath.player.posX * Scale.screenScale;
              int y = DebugToDeath.player.posY * Scale.screenScale;
              scroll.setScrollPosition(new Object[] {
                  new Integer(x), new Integer(y)
              });
            }
            this.selectedIndex = k;
            if (this.selectedIndex < floorTileLimit) {
              this.paletteMode = 1;
              if (touchMode) {
                this.paletteMode = 0;
              }
            } else {
              this.paletteMode = 0;
            }
          }
          k++;
          if (touchMode) {
            break;
          }
        }
        return;
      }
      // index is the first catalogue item of a group, from buildTileMenu. The group name is taken
      // again from its label and the group's items listed.
      case 18: {
        int k = 0;
        do {
          if (k >= GameStore.waypoints.size()) {
            return;
          }
          ItemData item;
          int separator;
          if ((k == index) && ((item = (ItemData) GameStore.waypoints.elementAt(k)).kind != 0)
              && (((this.mapType != 4) && ((item.kind == 1) || (item.kind == 2))) || (this.mapType == 4))
              && ((separator = item.label.indexOf("")) != -1)) {
            String group = item.label.substring(0, separator);
            showTileGroup(new Object[] {
                group
            });
          }
          k++;
        } while (!touchMode);
        return;
      }
      default:
        if (touchMode) {
          break;
        }
        return;
    }
    // pick up the object under the cursor for moving
    if (found == -1) {
      String noSelection = StringTable.MSG_NO_SELECTION;
      GameCanvas.openFile(new Object[] {
          noSelection
      });
      return;
    }
    // Carrying the object makes update drag it with the cursor. selectedIndex is pointed at its
    // catalogue entry so the highlights and isPlacementBlocked apply that item's rules.
    this.movingIndex = found;
    int k = 0;
    while (k < GameStore.waypoints.size()) {
      // An item's baseAttack is matched against the object's objectId.
      if (((ItemData) GameStore.waypoints.elementAt(k)).baseAttack == selected.objectId) {
        this.selectedIndex = k;
        if (!touchMode) {
          break;
        }
      }
      k++;
      if (touchMode) {
        break;
      }
    }
    this.rightItem = null;
    this.downItem = null;
    // Its own footprint is freed so the cells it left read as free while it moves.
    clearOccupancy(new Object[] {
        selected
    });
    this.moveOrigin = new Position(this.cursorX, this.cursorY, selected.objectId);
    // The left key becomes the drop command, and the saved origin lets the move be compared or
    // undone through getMoveOrigin.
    this.leftItem = new ActionItem(StringTable.LABEL_DROP, new ReconnectTask(this, selected));
  }

  /**
   * Drops both transfer lists, sends spawn request 21 and clears the map highlight.
   */
  public final void resetPanels(Object[] args) {
    this.leftPanelItems = null;
    this.rightPanelItems = null;

    PacketWriter4 writer = PacketWriter4.getInstance(new Object[0]);
    writer.writeSpawn(new Object[] {
        new Integer(21), new Integer(0)
    });
    Config3.highlight = -1;
  }

  /**
   * Opens the two-tab transfer screen. The lists and parameters are stored so setupLayoutPanels
   * can rebuild it after a transfer. Nothing is shown while MenuScreen2 is current.
   */
  public final void showPanels(Object[] args) {
    Vector right = (Vector) args[0];
    Vector left = (Vector) args[1];
    int param = ((Integer) args[2]).intValue();
    int mode = ((Integer) args[3]).intValue();

    this.rightPanelItems = right;
    this.leftPanelItems = left;
    this.panelParam = param;
    this.panelMode = ((byte) mode);

    MainScreen screen = MainScreen.getInstance(new Object[0]);
    int id = DebugToDeath.player.id;
    // Each list is filtered for the player with a different mode, 3 for the right list and 2 for
    // the left, before it is shown.
    Vector rightRows = screen.filterItems(new Object[] {
        right, new Integer(id), new Integer(3)
    });

    MainScreen sameScreen = MainScreen.getInstance(new Object[0]);
    int sameId = DebugToDeath.player.id;
    Vector leftRows = sameScreen.filterItems(new Object[] {
        left, new Integer(sameId), new Integer(2)
    });

    if (GameCanvas.currentScreen != MenuScreen2.instance) {
      MenuScreen6.getInstance(new Object[0]).pendingRefresh = true;
      MenuScreen6 tabs = MenuScreen6.getInstance(new Object[0]);
      String[] titles = {StringTable.TITLE_ITEMS, StringTable.LABEL_ADD};
      // Tab 0 shows the right list and tab 1 the left list. onTransferResult relies on that order.
      Vector[] lists = {rightRows, leftRows};
      Vector extra = (Vector) null;
      tabs.setTabs(new Object[] {
          titles, lists, extra
      });

      MainScreen menuScreen = MainScreen.getInstance(new Object[0]);
      // Tab 0's action is built from the unfiltered right list.
      ActionItem splitCommand = menuScreen.createSplitMenu(new Object[] {
          right, new Integer(1), new Integer(1), new Boolean(false)
      });

      ActionItem backCommand = new ActionItem(StringTable.TOOL_CANCEL, new ShowMenuAction(this));
      MenuScreen6.getInstance(new Object[0]).setTabFocus(new Object[] {
          splitCommand, new Integer(0)
      });
      MenuScreen6.getInstance(new Object[0]).setTabFocus(new Object[] {
          backCommand, new Integer(1)
      });
      if (GameCanvas.currentScreen != MenuScreen6.getInstance(new Object[0])) {
        MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
      }
    }
  }

  /**
   * Opens a text prompt whose result goes to showItem case 101, which sends it as the new name.
   */
  public static void promptRename(Object[] args) {
    MessageScreen prompt = GameCanvas.hudScreen;
    String title = StringTable.TITLE_LEVEL;
    prompt.showMessage(new Object[] {
        title, new Integer(101), new Integer(2)
    });
  }

  /**
   * After a successful transfer, the selected record moves to the other list. Tab 0 moves right to
   * left and tab 1 left to right. The tabs are then rebuilt on the same tab and row.
   */
  public final void onTransferResult(Object[] args) {
    boolean success = ((Boolean) args[0]).booleanValue();
    String message = (String) args[1];
    if (!success) {
      GameCanvas.openFile(new Object[] {
          message
      });
    } else {
      int tab = MenuScreen6.currentTab;
      int row = MenuScreen6.selectedIndex;
      if (tab == 0) {
        SaveRecord record = (SaveRecord) this.rightPanelItems.elementAt(row);
        this.leftPanelItems.addElement(record);
        this.rightPanelItems.removeElement(record);
      } else {
        SaveRecord record = (SaveRecord) this.leftPanelItems.elementAt(row);
        this.rightPanelItems.addElement(record);
        this.leftPanelItems.removeElement(record);
      }
      setupLayoutPanels(new Object[0]);
      GameCanvas.closeDialog(new Object[0]);
    }
  }

  public final void setupLayoutPanels(Object[] args) {
    // The tab and row are saved before showPanels resets the tabs, then restored.
    int tab = MenuScreen6.currentTab;
    int row = MenuScreen6.selectedIndex;
    MenuScreen6.getInstance(new Object[0]).clearPopups(new Object[0]);
    Vector right = this.rightPanelItems;
    Vector left = this.leftPanelItems;
    int param = this.panelParam;
    byte mode = this.panelMode;
    showPanels(new Object[] {
        right, left, new Integer(param), new Integer(mode)
    });
    MenuScreen6.currentTab = tab;
    MenuScreen6.getInstance(new Object[0]).layoutRows(new Object[0]);
    // A row past the end of the rebuilt tab, such as after moving the last record out, falls back
    // to 0.
    if (row >= MenuScreen6.getInstance(new Object[0]).tabs[tab].size()) {
      row = 0;
    }
    MenuScreen6.selectedIndex = row;

    MenuScreen6.getInstance(new Object[0]).refreshSelection(new Object[0]);
    // The grid selector is moved to the same row so the highlight and the selection agree.
    GridSelector selector = GameCanvas.gridSelector;
    int selectedRow = MenuScreen6.selectedIndex;
    selector.setIndex(new Object[] {
        new Integer(selectedRow)
    });
  }

  /**
   * The arrays run in parallel, entry i of each describing row i. values may be null, and then
   * every row gets -1. The player's unit state is copied before the rows are built.
   */
  public final void showItemList(Object[] args) {
    int type = ((Integer) args[0]).intValue();
    String title = (String) args[1];
    String[] names = (String[]) args[2];
    short[] kinds = (short[]) args[3];
    short[] ids = (short[]) args[4];
    String[] details = (String[]) args[5];
    String[] tags = (String[]) args[6];
    int[] values = (int[]) args[7];
    short[] levels = (short[]) args[8];

    MainScreen.getInstance(new Object[0]);
    Slot player = DebugToDeath.player;
    MainScreen.copyUnitState(new Object[] {
        player
    });

    Vector rows = new Vector();
    for (int i = 0; i < names.length; i++) {
      rows.addElement(new MessageSprite(this, StringTable.TITLE_MAIN,
          new ScreenOpener(this, (byte) type, ids[i], tags[i]), i,
          names[i],
          kinds[i], ids[i], details[i], values == null ? -1 : values[i],
          tags[i], levels[i]));
    }

    // The tab screen is opened and expanded only when there is at least one row.
    if (rows.size() > 0) {
      MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
      MenuScreen6.expanded = true;
      MenuScreen6 tabs = MenuScreen6.getInstance(new Object[0]);
      String[] titles = {title};
      Vector[] lists = {rows};
      Vector extra = (Vector) null;
      tabs.setTabs(new Object[] {
          titles, lists, extra
      });
    }
  }

  /**
   * Static accessors take the editor as args[0], followed by the values they read or set, so code
   * outside the class can reach its private state.
   */
  static void accessResetView(Object[] args) {
    ((MapEditor) args[0]).resetView(new Object[0]);
  }

  static int getSavedX(Object[] args) {
    return ((MapEditor) args[0]).savedX;
  }

  static void setCursorX(Object[] args) {
    ((MapEditor) args[0]).cursorX = ((Integer) args[1]).intValue();
  }

  static int getSavedY(Object[] args) {
    return ((MapEditor) args[0]).savedY;
  }

  static void setCursorY(Object[] args) {
    ((MapEditor) args[0]).cursorY = ((Integer) args[1]).intValue();
  }

  static void setSelectedIndex(Object[] args) {
    ((MapEditor) args[0]).selectedIndex = ((Integer) args[1]).intValue();
  }

  static int getCursorX(Object[] args) {
    return ((MapEditor) args[0]).cursorX;
  }

  static void setSavedX(Object[] args) {
    ((MapEditor) args[0]).savedX = ((Integer) args[1]).intValue();
  }

  static int getCursorY(Object[] args) {
    return ((MapEditor) args[0]).cursorY;
  }

  static void setSavedY(Object[] args) {
    ((MapEditor) args[0]).savedY = ((Integer) args[1]).intValue();
  }

  /**
   * Checks the item against the cursor cell. If allowed, opens the trade dialog with its two
   * prices and the handlers for accepting, the alternative and cancelling. A blocked placement
   * shows its message and opens nothing.
   */
  static void tryPurchase(Object[] args) {
    MapEditor editor = (MapEditor) args[0];
    int index = ((Integer) args[1]).intValue();
    String group = (String) args[2];
    ItemData item = (ItemData) GameStore.waypoints.elementAt(index);
    if (!editor.isPlacementBlocked(new Object[] {
        item
    })) {
      int count = item.count;
      short luck = item.baseLuck;
      LayoutTask accept = new LayoutTask(editor, item, group);
      PurchaseAltAction alternative = new PurchaseAltAction(editor, item, group);
      PurchaseCancelAction cancel = new PurchaseCancelAction(editor);
      GameCanvas.showTradeDialog(new Object[] {
          new Integer(count), new Integer(luck), accept, alternative, cancel
      });
    }
  }

  static void accessBuildTileMenu(Object[] args) {
    ((MapEditor) args[0]).buildTileMenu(new Object[0]);
  }

  static boolean accessIsPlacementBlocked(Object[] args) {
    MapEditor editor = (MapEditor) args[0];
    ItemData item = (ItemData) args[1];
    return editor.isPlacementBlocked(new Object[] {
        item
    });
  }

  static Position getMoveOrigin(Object[] args) {
    return ((MapEditor) args[0]).moveOrigin;
  }

  static boolean accessCanPlaceObject(Object[] args) {
    MapEditor editor = (MapEditor) args[0];
    MapObject2 object = (MapObject2) args[1];
    return canPlaceObject(new Object[] {
        object
    });
  }

  static void accessEnterEditMode(Object[] args) {
    ((MapEditor) args[0]).enterEditMode(new Object[0]);
  }

  static void accessShowTileGroup(Object[] args) {
    MapEditor editor = (MapEditor) args[0];
    String group = (String) args[1];
    editor.showTileGroup(new Object[] {
        group
    });
  }

  static void accessClearSelection(Object[] args) {
    ((MapEditor) args[0]).clearSelection(new Object[0]);
  }

  /**
   * Returns the live left transfer list, not a copy.
   */
  public Vector getLeftPanel(Object[] args) {
    return this.leftPanelItems;
  }

  /**
   * Returns the constant in one slot of decodeKeys. The slot is value XOR the low 15 bits of key
   * XOR a fixed mask, and the result is that slot's long XOR key, cut to int. The first call for a
   * slot caches the boxed result, so later calls for that slot return it whatever key they pass.
   * The slot must fall inside the six table entries.
   */
  private static int decodeInt(int value, long key) {
    int index = value ^ (int) (key & 0x7fffL) ^ 0x324a;
    if (decodeCache[index] == null) {
      decodeCache[index] = new Integer((int) (decodeKeys[index] ^ key));
    }
    return decodeCache[index].intValue();
  }

  /**
   * Throws any throwable without declaring it. The cast to T is erased, so the original exception
   * is thrown unchanged. The declared return type lets callers write throw sneakyThrow(e), but it
   * never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
