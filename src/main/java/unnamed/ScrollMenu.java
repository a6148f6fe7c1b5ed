/*
 * A singleton modal list menu with touch and key scrolling. show stores the entries, per-entry
 * flags, a label, an icon id and wrapped title lines, computes the scroll range, and puts the menu
 * in GameCanvas.loadingScreen. update turns key presses and pointer drags into a selected index
 * and a target _scrollOffset. Each call of onHide applies fling velocity, overscroll limits and
 * easing so that _inertiaTarget, the position paint actually draws, follows that target.
 * Activating an entry either clears loadingScreen, which closes the menu, or opens help, and then
 * runs the entry's execute.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class ScrollMenu extends EmptyCanvas
{
  /**
   * Created lazily by getInstance and shared by every later call.
   */
  private static ScrollMenu instance;

  /**
   * p is ignored; the first call builds the menu and every later call returns that same object.
   */
  public static ScrollMenu getInstance(java.lang.Object[] p)
  {
    if (instance == null) {
      instance = new ScrollMenu();
    }
    return instance;
  }

  private int _width;
  private int _height;
  private int _x;
  private int _y;
  /**
   * Visible list area: three rows plus 20*scale of padding, e.g. 110 when scale is 1.
   */
  private int _listHeight;
  private int _listY;
  private int _listWidth;
  private int _listX;
  private int _itemHeight;
  private int _currentItem;
  private Vector items;
  /**
   * Static and loaded once by the initializer below; it stays null if creating the image throws
   * IOException, because that is only printed.
   */
  public static TileSheet borderFrame;
  private int _itemIcon;
  private long _touchStartTime;
  private int _touchBaseY;
  private long _tick;
  private boolean _touchActive;
  private boolean _touchWasMoving;
  private boolean dragged;
  private int _lastTouchY;
  /**
   * Countdown of onHide calls after a short tap; activateItem runs when it reaches zero.
   */
  private int _inertiaTimer;
  /**
   * Between easing steps it only keeps the fractional remainder, 0 to 15 sixteenths.
   */
  private int _inertiaVelocity;
  /**
   * Position paint scrolls the list by; it trails _scrollOffset except while dragging or flinging,
   * when the two are set equal.
   */
  private int _inertiaTarget;
  private int _scrollOffset;
  private int _scrollVelocity;
  private int _scrollDelta;
  /**
   * Largest scroll offset; 0 when every row fits.
   */
  private int _maxScroll;
  /**
   * Pointer y and tick of the last periodic sample, used on release to estimate fling speed.
   */
  private int _sampleY;
  private long _sampleTime;
  private String _itemLabel;
  private String[] _titleLines;
  private boolean[] _itemFlags;

  /**
   * Read by constInt and constLong, which box each entry on first use into the matching cache.
   */
  private static final long[] INT_TABLE;
  private static final Integer[] INT_CACHE;
  private static final long[] LONG_TABLE;
  private static final Long[] LONG_CACHE;

  // Decodes the border image name and the encoded constant tables, then loads the border tiles
  static
  {
    // Any Throwable from decoding or loading is rethrown unchecked through rethrow.
    try {
      char[] var_chars = "".toCharArray();
      int var_i = 0;
      if (var_i < var_chars.length) do {
        int var_mask;
        switch (var_i % 7) {
          case 0:
            var_mask = 124;
            break;
          case 1:
            var_mask = 30;
            break;
          case 2:
            var_mask = 116;
            break;
          case 3:
            var_mask = 98;
            break;
          case 4:
            var_mask = 57;
            break;
          case 5:
            var_mask = 36;
            break;
          default:
            var_mask = 73;
            break;
        }
        // Each char is XORed with 117 ^ the mask picked by its index mod 7, so the key repeats
        // every seven chars.
        var_chars[var_i] = (char) (var_chars[var_i] ^ (117 ^ var_mask));
        var_i++;
      } while (var_i < var_chars.length);
      String var_imageName = new String(var_chars).intern();

      long[] var_ints = new long[6];
      int var_count = decodeLongs(var_ints, 0, "", 9049685658230725582L);
      // The second call starts at the index the first returned, so both chunks fill one table in
      // order.
      decodeLongs(var_ints, var_count, "", 9049685658230725582L);
      INT_TABLE = var_ints;
      INT_CACHE = new Integer[6];

      long[] var_longs = new long[5];
      var_count = decodeLongs(var_longs, 0, "", 3989178798253139901L);
      decodeLongs(var_longs, var_count, "", 3989178798253139901L);
      LONG_TABLE = var_longs;
      LONG_CACHE = new Long[5];

      try {
        // Border tiles are 20*scale square; the image path is the table's image folder plus the
        // decoded name.
        ScrollMenu.borderFrame = new TileSheet(Image.createImage(new StringBuffer()
            .append(StringTable.getImagePath(new Object[0])).append(var_imageName)
            .toString()), 20 * MenuView.scale, 20 * MenuView.scale);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Centres a 200x190 (scaled) panel on screen and places the list 12*scale in from the panel's
   * right edge; with scale 1 and a 240-wide screen, _x is 20 and _listX is 200-120-12 = 68.
   */
  public ScrollMenu()
  {
    this.items = new Vector();

    this._width = 200 * MenuView.scale;
    this._height = 190 * MenuView.scale;
    this._x = (GameCanvas.screenWidth - this._width) / 2;
    this._y = (GameCanvas.screenHeight - this._height) / 2;
    this._listY = 70 * MenuView.scale;
    this._listWidth = 120 * MenuView.scale;
    this._listX = this._width - this._listWidth - 12 * MenuView.scale;
    this._itemHeight = 30 * MenuView.scale;
    this._listHeight = this._itemHeight * 3 + 20 * MenuView.scale;

    // The ids 0 and 1 given here are the two cases handled by onScrollChanged.
    this.leftItem = new ActionItem(StringTable.confirmLabel, 0, this);
    this.rightItem = new ActionItem(StringTable.cancelLabel, 1, this);
  }

  /**
   * p[0] is an action id: 0 activates the selected entry, 1 closes the menu by clearing
   * loadingScreen, and any other id does nothing.
   */
  public final void onScrollChanged(Object[] p)
  {
    switch ((Integer)p[0])
    {
      case 0:
        activateItem();
        return;
      case 1:
        GameCanvas.loadingScreen = null;
        break;
      default:
        break;
    }
  }

  /**
   * p holds, in order, the Vector of ActionItem entries, the icon id, the label, the title text
   * and a boolean per entry; the selection resets to 0.
   */
  public final void show(Object[] p)
  {
    Vector var_items = (Vector) p[0];
    int var_itemIcon = (Integer) p[1];
    String var_itemLabel = (String) p[2];
    String var_titleLines = (String) p[3];
    boolean[] var_itemFlags = (boolean[]) p[4];

    this.items = var_items;
    this._currentItem = 0;
    this._itemFlags = var_itemFlags;
    this._itemIcon = var_itemIcon;
    // Rows past the visible area, less the padding; with scale 1, 5 rows give 150 - 90 = 60, and 3
    // rows give 0.
    this._maxScroll = var_items.size() * this._itemHeight - (this._listHeight - 20 * MenuView.scale);
    if (this._maxScroll < 0) {
      this._maxScroll = 0;
    }
    this._itemLabel = var_itemLabel;
    // Title text is wrapped to the panel width less 50*scale.
    this._titleLines = GameCanvas.fontLarge.names(new Object[] { var_titleLines, new Integer(this._width - 50 * MenuView.scale) });
    // Installing the menu here is what shows it; every close path in this class sets the field
    // back to null.
    GameCanvas.loadingScreen = this;
  }

  /**
   * Each call steps the tap timer, the fling physics and the easing of _inertiaTarget toward
   * _scrollOffset.
   */
  public final void onHide(Object[] p)
  {
    if (this._inertiaTimer > 0) {
      this._inertiaTimer--;
      if (this._inertiaTimer == 0) {
        activateItem();
      }
    }
    if (this._scrollVelocity != 0) {
      // Past either end the fling loses a quarter of its speed per call and moves only by v/20,
      // and it stops once v/10 is at most 1.
      if (this._inertiaTarget < 0 || this._inertiaTarget > this._maxScroll) {
        this._scrollVelocity -= this._scrollVelocity / 4;
        this._inertiaTarget += this._scrollVelocity / 20;
        if (this._scrollVelocity / 10 <= 1) {
          this._scrollVelocity = 0;
        }
      }
      if (this._inertiaTarget < 0) {
        // Overscroll is capped at half the list height (-55 for a 110 list); there the fling ends
        // and the offset snaps to 0 so easing pulls the list back.
        if (this._inertiaTarget < -this._listHeight / 2) {
          this._inertiaTarget = -this._listHeight / 2;
          this._scrollOffset = 0;
          this._scrollVelocity = 0;
        }
      } else if (this._inertiaTarget > this._maxScroll) {
        if (this._inertiaTarget > this._maxScroll + this._listHeight / 2) {
          this._inertiaTarget = this._maxScroll + this._listHeight / 2;
          this._scrollOffset = this._maxScroll;
          this._scrollVelocity = 0;
        }
      } else {
        // Inside the range the fling moves v/10 per call.
        this._inertiaTarget += this._scrollVelocity / 10;
      }
      // Offset and drawn position stay equal while flinging, so the easing block below does
      // nothing.
      this._scrollOffset = this._inertiaTarget;
      // Friction of a tenth per call; v=100 becomes 90, then 81, and so on, until v/10 reaches 0.
      this._scrollVelocity -= this._scrollVelocity / 10;
      if (this._scrollVelocity / 10 == 0) {
        this._scrollVelocity = 0;
      }
    } else {
      // With no fling, a drawn position outside the range resets the offset to the nearest end,
      // which the easing step then approaches.
      if (this._inertiaTarget < 0) {
        this._scrollOffset = 0;
      } else if (this._inertiaTarget > this._maxScroll) {
        this._scrollOffset = this._maxScroll;
      }
    }
    // Ease the displayed position towards the scroll offset in 1/16 steps
    if (this._inertiaTarget != this._scrollOffset) {
      // The shift binds looser than the subtraction, so this is the gap times 4.
      this._scrollDelta = this._scrollOffset - this._inertiaTarget << 2;
      this._inertiaVelocity += this._scrollDelta;
      // The accumulator keeps its low 4 bits as a remainder, even when negative; e.g. offset 0 and
      // target -55 give 220, the target moves 13 to -42 and 12 is kept, so each call closes about
      // a quarter of the gap.
      this._inertiaTarget += this._inertiaVelocity >> 4;
      this._inertiaVelocity &= 0xf;
    }
  }

  /**
   * Keys 2 and 8 move the selection up and down with wraparound; pointer handling follows, and key
   * moves recentre the list at the end.
   */
  public final void update(Object[] p)
  {
    super.update(new Object[0]);
    this._tick++;

    boolean var_trackedInput = false;
    if (GameCanvas.consumeKey(new Object[] { new Integer(2) })) {
      this._currentItem--;
      if (this._currentItem < 0) {
        this._currentItem = this.items.size() - 1;
      }
      var_trackedInput = true;
    } else if (GameCanvas.consumeKey(new Object[] { new Integer(8) })) {
      this._currentItem++;
      if (this._currentItem >= this.items.size()) {
        this._currentItem = 0;
      }
      var_trackedInput = true;
    }

    // A press inside the list starts a drag and consumes the press flag; a press while a fling is
    // running is marked so it is not taken as a tap.
    if (GameCanvas.pointerPressedFlag) {
      this._lastTouchY = GameCanvas.pressStartY;
      this._touchWasMoving = false;
      boolean var_inList = GameCanvas.pointInRect(new Object[] { new Integer(this._x + this._listX), new Integer(this._y + this._listY), new Integer(this._listWidth), new Integer(this._listHeight) });

      if (var_inList) {
        if (this._scrollVelocity != 0) {
          this._touchWasMoving = true;
        }
        GameCanvas.pointerPressedFlag = false;
        this._touchBaseY = this._scrollOffset;
        this._touchStartTime = this._tick;
        this._touchActive = true;
      }
    }

    if (this._touchActive) {
      // Pointer movement since the last update, positive when the finger moves up, which scrolls
      // the content down.
      int var_currentY = this._lastTouchY - GameCanvas.pointerY;
      this._lastTouchY = GameCanvas.pointerY;
      long var_touchDuration = this._tick - this._touchStartTime;

      if (GameCanvas.pointerDown) {
        // The sample point is refreshed every few ticks so a release can measure recent speed.
        if (this._tick % constLong(1067, 9193090186649226042L) == 0L) {
          this._sampleY = GameCanvas.pointerY;
          this._sampleTime = this._tick;
        }
        this._scrollVelocity = 0;

        // For a nearly still finger the row under it is selected; with scale 1, _y 65, offset 0
        // and pointer 175, (0 + 175 - 145) / 30 gives row 1.
        if (Math.abs(var_currentY) < 10 * MenuView.scale) {
          int var_itemIndex = (this._scrollOffset + GameCanvas.pointerY - (this._y + this._listY + 10 * MenuView.scale)) / this._itemHeight;
          if (var_itemIndex >= 0 && var_itemIndex < this.items.size()) {
            this._currentItem = var_itemIndex;
          }
        }

        // dragged suppresses the highlight in paint and long-press activation on release.
        if (ColorUtil.abs(new Object[] { new Integer(GameCanvas.deltaY(new Object[0])) }) >= 10 * MenuView.scale) {
          this.dragged = true;
        } else if (var_touchDuration > constLong(23132, 7058958108325549390L) && var_touchDuration < constLong(10339, 3048248785828407157L)) {
          int var_itemIndex = (this._scrollOffset + GameCanvas.pointerY - (this._y + this._listY + 10 * MenuView.scale)) / this._itemHeight;
          if (var_itemIndex >= 0 && var_itemIndex < this.items.size() && !this._touchWasMoving) {
            this.dragged = false;
          }
        }

        // Past either end the finger moves the list at half rate, giving resistance.
        if (this._scrollOffset < 0 || this._scrollOffset > this._maxScroll) {
          this._scrollOffset = this._touchBaseY + var_currentY / 2;
          this._touchBaseY = this._scrollOffset;
        } else {
          this._scrollOffset = this._touchBaseY + var_currentY;
          this._touchBaseY = this._scrollOffset;
        }
        // While held, the drawn position tracks the finger directly with no easing.
        this._inertiaTarget = this._scrollOffset;
      }

      if (GameCanvas.pointerReleasedFlag) {
        boolean var_inside = GameCanvas.pointInRect(new Object[] { new Integer(this._x), new Integer(this._y), new Integer(this._width), new Integer(this._height) });
        if (var_inside) {
          this._touchWasMoving = false;

          int var_stopDuration = (int)(this._tick - this._sampleTime);
          int var_distance = this._sampleY - GameCanvas.pointerY;
          // A fling starts only after more than 40 pixels of travel in under 10 ticks since the
          // sample, with the offset strictly inside the range; 60 pixels in 3 ticks gives 60/3*10
          // = 200.
          if (ColorUtil.abs(new Object[] { new Integer(var_distance) }) > 40 && var_stopDuration < 10 && this._scrollOffset > 0 && this._scrollOffset < this._maxScroll) {
            this._scrollVelocity = var_distance / var_stopDuration * 10;
          }
          this._sampleTime = constLong(8796, 7723360932280593743L);

          // A near-still release counts as a tap: a long hold activates at once unless dragged,
          // and a short one arms the timer that onHide counts down.
          if (Math.abs(var_currentY) < 10 * MenuView.scale) {
            if (var_touchDuration > constLong(6285, 7321104255526360989L)) {
              if (!this.dragged) {
                activateItem();
              }
            } else {
              this.dragged = false;
              this._inertiaTimer = constInt(15035, 6397369897950828724L);
            }
          }

          this._touchActive = false;
          GameCanvas.pointerReleasedFlag = false;
        }
      }
    } else if (GameCanvas.pointerReleasedFlag) {
      boolean var_inside = GameCanvas.pointInRect(new Object[] { new Integer(this._x), new Integer(this._y), new Integer(this._width), new Integer(this._height) });
      if (!var_inside) {
        GameCanvas.pointerReleasedFlag = false;
        GameCanvas.loadingScreen = null;
      }
    }

    if (var_trackedInput) {
      // Centres the selected row, then clamps; row 3 with 30-high rows and a 110 list gives 90 -
      // 55 + 15 = 50, within a max of 60. Only the offset changes, so onHide eases the list there.
      this._scrollOffset = this._currentItem * this._itemHeight - this._listHeight / 2 + this._itemHeight / 2;
      if (this._scrollOffset > this._maxScroll) {
        this._scrollOffset = this._maxScroll;
      } else if (this._scrollOffset < 0) {
        this._scrollOffset = 0;
      }
    }
  }

  /**
   * The flag for the selected index chooses between closing the menu and opening help; the entry's
   * execute runs in both cases, after that step.
   */
  private void activateItem()
  {
    if (!this._itemFlags[this._currentItem]) {
      GameCanvas.loadingScreen = null;
    } else {
      GameCanvas.openHelp(new Object[0]);
    }

    ((ActionItem) this.items.elementAt(this._currentItem)).execute(new Object[0]);
  }

  /**
   * After the panel background, the graphics origin moves to the panel corner, so later
   * coordinates are panel-relative.
   */
  public final void paint(Object[] p)
  {
    Graphics g = (Graphics) p[0];
    GameCanvas.resetClip(new Object[] { g });

    // When this flag is false, each loop below stops after its first pass; at the end it is
    // inverted if MenuView.isDisabled.
    boolean var_loop = BaseScreen.getFlag();
    GameCanvas.resourceLoader.draw(new Object[] { g, new Integer(this._x), new Integer(this._y), new Integer(this._width), new Integer(this._height), new Integer(0) });
    g.translate(this._x, this._y);

    g.setColor(constInt(18263, 9085377689956656474L));
    g.fillRect(12 * MenuView.scale, 12 * MenuView.scale, this._width - 24 * MenuView.scale, 50 * MenuView.scale);

    g.setColor(constInt(24384, 6241276870278036814L));
    g.fillRect(15 * MenuView.scale, 15 * MenuView.scale, this._width - 30 * MenuView.scale, 44 * MenuView.scale);

    for (int var_line = 0; var_line < this._titleLines.length; var_line++) {
      // Lines are centred on y = 37*scale; two 12-high lines at scale 1 land at 25 and 37.
      int var_y = 12 * MenuView.scale + 25 * MenuView.scale - this._titleLines.length * MenuView.lineHeight / 2 + var_line * MenuView.lineHeight;
      GameCanvas.fontTiny.open(new Object[] { g, this._titleLines[var_line], new Integer(20 * MenuView.scale), new Integer(var_y), new Integer(0) });
      if (!var_loop) {
        break;
      }
    }

    Slot var_icon = Config3.findSlot(new Object[] { new Integer(this._itemIcon) });

    // The label and the icon are both placed at half of _listX, in the space left of the list.
    GameCanvas.fontSmall.open(new Object[] { g, this._itemLabel, new Integer(this._listX / 2), new Integer(this._listY + this._listHeight / 2 - MenuView.fontHeight - 20 * MenuView.scale), new Integer(2) });
    var_icon.draw(new Object[] { g, new Integer(this._listX / 2), new Integer(this._listY + this._listHeight / 2 + var_icon.offsetY), new Boolean(true) });

    // The result is not used.
    constInt(21356, 5986401282803872096L);

    // Draw scroll area border
    TileSheet var_borderFrame = this.borderFrame;
    int var_borderWidth = this._listWidth;
    int var_borderHeight = this._listHeight;
    int var_originX = this._listX;
    int var_originY = this._listY;
    var_borderFrame.drawTile(new Object[] { new Integer(0), new Integer(var_originX), new Integer(var_originY), new Integer(0), g });
    var_borderFrame.drawTile(new Object[] { new Integer(2), new Integer(var_originX + var_borderWidth - var_borderFrame.frameWidth), new Integer(var_originY), new Integer(0), g });
    var_borderFrame.drawTile(new Object[] { new Integer(5), new Integer(var_originX), new Integer(var_originY + var_borderHeight - var_borderFrame.frameHeight), new Integer(0), g });
    var_borderFrame.drawTile(new Object[] { new Integer(7), new Integer(var_originX + var_borderWidth - var_borderFrame.frameWidth), new Integer(var_originY + var_borderHeight - var_borderFrame.frameHeight), new Integer(0), g });
    // The number of whole edge tiles fitting between the two corners.
    for (int var_i = 0; var_i < (var_borderWidth - (var_borderFrame.frameWidth << 1)) / var_borderFrame.frameWidth; var_i++) {
      var_borderFrame.drawTile(new Object[] { new Integer(1), new Integer(var_originX + (var_i + 1) * var_borderFrame.frameWidth), new Integer(var_originY), new Integer(0), g });
      var_borderFrame.drawTile(new Object[] { new Integer(6), new Integer(var_originX + (var_i + 1) * var_borderFrame.frameWidth), new Integer(var_originY + var_borderHeight - var_borderFrame.frameHeight), new Integer(0), g });
      if (!var_loop) {
        break;
      }
    }
    // One more edge tile sits against the right corner and covers any remainder; a 120-wide list
    // with 20 tiles puts four at +20..+80 and this one at +80 again.
    var_borderFrame.drawTile(new Object[] { new Integer(1), new Integer(var_originX + var_borderWidth - (var_borderFrame.frameWidth << 1)), new Integer(var_originY), new Integer(0), g });
    var_borderFrame.drawTile(new Object[] { new Integer(6), new Integer(var_originX + var_borderWidth - (var_borderFrame.frameWidth << 1)), new Integer(var_originY + var_borderHeight - var_borderFrame.frameHeight), new Integer(0), g });
    // For a 110-high list, (110 - 40) / 20 gives 3 side tiles at +20, +40 and +60; the extra ones
    // below cover up to 90.
    for (int var_i = 0; var_i < (var_borderHeight - (var_borderFrame.frameHeight << 1)) / var_borderFrame.frameHeight; var_i++) {
      var_borderFrame.drawTile(new Object[] { new Integer(3), new Integer(var_originX), new Integer(var_originY + (var_i + 1) * var_borderFrame.frameHeight), new Integer(0), g });
      var_borderFrame.drawTile(new Object[] { new Integer(4), new Integer(var_originX + var_borderWidth - var_borderFrame.frameWidth), new Integer(var_originY + (var_i + 1) * var_borderFrame.frameHeight), new Integer(0), g });
      if (!var_loop) {
        break;
      }
    }
    var_borderFrame.drawTile(new Object[] { new Integer(3), new Integer(var_originX), new Integer(var_originY + var_borderHeight - (var_borderFrame.frameHeight << 1)), new Integer(0), g });
    var_borderFrame.drawTile(new Object[] { new Integer(4), new Integer(var_originX + var_borderWidth - var_borderFrame.frameWidth), new Integer(var_originY + var_borderHeight - (var_borderFrame.frameHeight << 1)), new Integer(0), g });

    g.setColor(constInt(25828, 2862414177311426285L));
    g.fillRect(var_originX + var_borderFrame.frameWidth, var_originY + var_borderFrame.frameHeight, var_borderWidth - (var_borderFrame.frameWidth << 1), var_borderHeight - (var_borderFrame.frameHeight << 1));

    // The clip is set after the move to the list corner, so it bounds the list area, and the later
    // translate by -_inertiaTarget scrolls the rows inside it.
    g.translate(this._listX, this._listY);
    g.setClip(0, 0, this._listWidth, this._listHeight);
    g.translate(0, -this._inertiaTarget);

    for (int var_itemIndex = 0; var_itemIndex < this.items.size(); var_itemIndex++) {
      ActionItem var_item = (ActionItem) this.items.elementAt(var_itemIndex);
      // The highlight is hidden while a drag is in progress.
      if (var_itemIndex == this._currentItem && !this.dragged) {
        g.setColor(constInt(4047, 7199061974819302855L));
        g.fillRect(4 * MenuView.scale, 10 * MenuView.scale + var_itemIndex * this._itemHeight, this._listWidth - 8 * MenuView.scale, this._itemHeight);
      }
      // Rows start 10*scale below the list top and the text is centred vertically in each row.
      GameCanvas.fontSmall.open(new Object[] { g, var_item.name, new Integer(10 * MenuView.scale), new Integer(10 * MenuView.scale + var_itemIndex * this._itemHeight + this._itemHeight / 2 - MenuView.fontHeight / 2), new Integer(0) });
      if (!var_loop) {
        break;
      }
    }
    // The parent draws with the list translation and clip still applied.
    super.paint(new Object[] { g });
    if (MenuView.isDisabled()) {
      BaseScreen.setFlag(!var_loop);
    }
  }

  // Reads 8-byte big-endian chunks of data, XORs them with key and stores them from index on
  private static int decodeLongs(long[] target, int index, String data, long key) throws UnsupportedEncodingException
  {
    int var_offset = 0;
    // Assumes data length is a multiple of 8; returns the index after the last value written.
    if (data.length() > 0) do {
      byte[] var_bytes = data.substring(var_offset, var_offset + 8).getBytes("");
      target[index++] = ((var_bytes[0] & 0xffL) << 56 | (var_bytes[1] & 0xffL) << 48 | (var_bytes[2] & 0xffL) << 40
          | (var_bytes[3] & 0xffL) << 32 | (var_bytes[4] & 0xffL) << 24 | (var_bytes[5] & 0xffL) << 16
          | (var_bytes[6] & 0xffL) << 8 | var_bytes[7] & 0xffL) ^ key;
      var_offset += 8;
    } while (var_offset < data.length());
    return index;
  }

  // Looks up an encoded int constant
  private static int constInt(int id, long key)
  {
    // The slot comes from id, the low 15 bits of key and a fixed mask; the value is key XOR the
    // table entry, boxed once and then cached.
    int var_index = id ^ (int) (key & 0x7fffL) ^ 0x620c;
    if (INT_CACHE[var_index] == null) {
      INT_CACHE[var_index] = new Integer((int) (INT_TABLE[var_index] ^ key));
    }
    return INT_CACHE[var_index];
  }

  // Looks up an encoded long constant
  private static long constLong(int id, long key)
  {
    // Same scheme as constInt, but the mask to 15 bits is applied after the XOR.
    int var_index = (id ^ (int) key ^ 0x4f12) & 0x7fff;
    if (LONG_CACHE[var_index] == null) {
      LONG_CACHE[var_index] = new Long(LONG_TABLE[var_index] ^ key);
    }
    return LONG_CACHE[var_index];
  }

  /**
   * The unchecked cast lets a checked Throwable escape without a throws clause; the
   * RuntimeException return type lets callers write throw rethrow(t) so the compiler treats the
   * path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
