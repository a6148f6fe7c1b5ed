/*
 * Runs a level-select screen that shows a five-column grid of level icons, moves a selection with
 * keys or the pointer, and scrolls the grid sideways with drag, flick and ease-back. onShow must
 * run before update or paint, because it loads the shared tileSheet and highlight image and
 * computes the cell geometry that both of them read. Each tick, update turns key and pointer input
 * into selectedIndex, targetScroll, scrollVelocity and activateDelay. onHide then applies that
 * velocity, eases scrollX toward targetScroll and fires the delayed activation. paintGrid draws
 * the grid at the resulting scrollX. showItem maps the numeric ids given to the ActionItems onto
 * level launch and reporting actions.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class LevelSelectScreen extends BaseScreen {

   /**
    * Single shared screen, created on first call to getInstance and reused after that.
    */
   public static LevelSelectScreen instance;
   private ActionItem okButton;
   private int selectedIndex = 0;
   private int gridOffsetX;
   private int gridOffsetY;
   private int cellWidth;
   private int cellHeight;
   private int columns;
   private int iconSize;
   /**
    * Shared across instances and kept after the screen is left; releaseResources sets it to null,
    * and onShow reloads it only when it is null.
    */
   private static TileSheet tileSheet;
   /**
    * Position the easing in onHide moves scrollX toward; pointer drags and the bounds snap-back
    * set it.
    */
   private static int targetScroll;
   private static int scrollX;
   /**
    * Leftover sixteenths of a pixel from the easing step, kept so that small gaps still close over
    * several ticks.
    */
   private static int scrollRemainder;
   private static int scrollStep;
   private static int maxScroll;
   public static boolean ready;
   /**
    * On pointer devices, keeps paintGrid from drawing the selection frame until a press is held
    * still for long enough.
    */
   private static boolean hideHighlight;
   private static Image highlightImage;
   public static int state;
   private int dragStartScroll = 0;
   private int scrollVelocity;
   private int flickStartX;
   private int activateDelay;
   private int tickCount;
   private int pressTick;
   private int flickStartTick;
   private boolean pointerActive = false;
   private int lastPointerX;
   /**
    * The bounce fields start from values looked up through decodeConstant, whose tables the static
    * initializer has already filled before any instance exists.
    */
   private int bounceAccel = decodeConstant(15192, 8220202818230581900L);
   private int bounceSpeed = 0;
   private int bounceOffset = decodeConstant(23494, 6871097165894949400L);
   private int bounceDirection = 1;
   private static final String[] strings;
   private static final long[] constants;
   private static final Integer[] constantCache;


   /**
    * Dropping these references makes the next onShow load the images again.
    */
   public static void releaseResources(Object[] args) {
      tileSheet = null;
      highlightImage = null;
      SplashScreen.image = null;
   }

   /**
    * Lazy creation with no locking, so it should only be called from one thread.
    */
   public static LevelSelectScreen getInstance(Object[] args) {
      if(instance == null) {
         instance = new LevelSelectScreen();
      }

      return instance;
   }

   public final void onShow(Object[] args) {
      // Writes the base class's selectedIndex; this class's own selectedIndex is a separate field
      // and is set further down.
      super.selectedIndex = decodeConstant(21034, 5469865993856717814L);
      GameCanvas.loadingScreen = null;
      GameCanvas.closeDialog(new Object[0]);
      // Images are loaded once and then shared until releaseResources clears them.
      if(tileSheet == null) {
         ImageArchive.open(new Object[]{StringTable.archiveName});
         TileSheet.create(new Object[]{strings[2], new Integer(13 * MenuView.scale), new Integer(11 * MenuView.scale)});
         ImageArchive.release(new Object[0]);

         // Icon frames are 70*scale pixels square, or a fixed 40 when stateIndex is 0; for
         // example, scale 2 gives 140.
         int image = 70 * MenuView.scale;
         try {
            if(GameCanvas.stateIndex == 0) {
               image = 40;
            }

            tileSheet = new TileSheet(Image.createImage(new StringBuffer().append(StringTable.lookupName(new Object[0])).append(strings[3]).toString()), image, image);
            highlightImage = Image.createImage(new StringBuffer().append(StringTable.lookupName(new Object[0])).append(strings[4]).toString());
            if(SplashScreen.image == null) {
               SplashScreen.image = Image.createImage(new StringBuffer().append(StringTable.lookupName(new Object[0])).append(strings[0]).toString());
            }
         } catch (IOException e) {
            // If loading fails, blank images of the same size are used so that the later geometry
            // and drawing still have something to work with.
            tileSheet = new TileSheet(Image.createImage(image, image), image, image);
            highlightImage = Image.createImage(image, image);
         }
      }

      super.onShow(new Object[0]);
      this.gridOffsetY = GameCanvas.contentHeight / 2 - MenuView.pressedKey;
      this.columns = 5;
      this.iconSize = 70 * MenuView.scale;
      if(GameCanvas.stateIndex == 0) {
         this.iconSize = 40;
      }

      // Five equal columns across the screen, each at most 100*scale wide; for example, width 640
      // at scale 1 gives 128, which is capped to 100.
      this.cellWidth = GameCanvas.screenWidth / this.columns;
      if(this.cellWidth > 100 * MenuView.scale) {
         this.cellWidth = 100 * MenuView.scale;
      }

      // A row is as tall as an icon plus the label space (pressedKey) plus a 5*scale gap.
      this.cellHeight = tileSheet.frameWidth + MenuView.pressedKey + 5 * MenuView.scale;
      // Centres the five columns and points at the centre of the first column, because paintGrid
      // draws icons centred on this origin; with width 640 and cells of 100, this gives
      // (640-500)/2+50 = 120.
      this.gridOffsetX = (GameCanvas.screenWidth - this.columns * this.cellWidth) / 2 + this.cellWidth / 2;
      // cellWidth is at most screenWidth/5 after integer division, so five columns never exceed
      // the screen width and the clamp leaves this at 0.
      maxScroll = this.columns * this.cellWidth - GameCanvas.screenWidth;
      if(maxScroll < 0) {
         maxScroll = 0;
      }

      layoutPanels(new Object[0]);
      if(GameCanvas.transitionState == 0) {
         GameCanvas.transitionState = 1;
      }

      hideHighlight = true;
      ready = true;
      if(!Config.reportingEnabled) {
         return;
      }

      // Sends a terminate report only when the board factory is loaded and verified and counter 3
      // is still below a threshold.
      if(BoardFactory.loaded && BoardFactory.verified && DebugToDeath.instance.counters[3] < decodeConstant(28388, 29455781152632633L)) {
         DebugReporter.getInstance(new Object[0]).sendIntTerminate(new Object[]{new Integer(decodeConstant(1646, 6027312252679538609L))});
      }

      this.selectedIndex = decodeConstant(21034, 5469865993856717814L);
      this.showItem(new Object[]{new Integer(0), new Integer(-1)});
   }

   /**
    * Works out the bottom bar height, the content height from the real canvas height, and places
    * the three scene slots just above the bar; it must run again after any resize.
    */
   private static void layoutPanels(Object[] args) {
      GameCanvas.barHeight = BaseScreen.barHeight;
      if(GameCanvas.stateIndex == 0) {
         GameCanvas.barHeight = MenuView.holdKey + 5;
      }

      GameCanvas.contentHeight = GameCanvas.instance.getHeight() - GameCanvas.barHeight;

      for(int slot = 0; slot < 3; ++slot) {
         GameCanvas.sceneSlots[slot].y = GameCanvas.screenHeight - GameCanvas.barHeight;
      }

   }

   /**
    * The command numbers are the ids given to the ActionItems in the constructor. Command 0
    * launches the selected level, command 1 marks state 1 and sends a report, command 2 sends an
    * optional report, and command 3 activates the OK item. The second argument is read and then
    * ignored.
    */
   public final void showItem(Object[] args) {
      int command = ((Integer)args[0]).intValue();
      ((Integer)args[1]).intValue();
      switch(command) {
      case 0:
         switch(this.selectedIndex) {
         case 0:
         case 1:
         case 2:
         case 3:
            // Indices 0 to 3 open help, send an event, and then store the level as a byte so that
            // MainScreen can pick it up.
            int level = this.selectedIndex;
            GameCanvas.openHelp(new Object[0]);
            DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(3)});
            MainScreen.levelIndex = (byte)level;
            return;
         // Index 4 opens the input handler and then falls through to the plain return; any other
         // index does nothing.
         case 4:
            InputHandler.getInstance(new Object[0]).open(new Object[0]);
         default:
            return;
         }
      case 1:
         state = 1;
         // Turns off the touch controller before the report is sent and help is opened.
         GameCanvas.touchController.active = false;
         DebugReporter reporter;
         (reporter = DebugReporter.getInstance(new Object[0])).begin(new Object[]{new Integer(-96)});
         reporter.end(new Object[0]);
         GameCanvas.openHelp(new Object[0]);
         return;
      case 2:
         DebugReporter.getInstance(new Object[0]).sendOptionalInt(new Object[]{new Integer(1)});
         GameCanvas.openHelp(new Object[0]);
         return;
      case 3:
         this.finish(new Object[0]);
      default:
      }
   }

   /**
    * OK, cancel and the third label get ids 0, 1 and 2; a fourth item with id 3 exists only when
    * stateIndex is 0.
    */
   public LevelSelectScreen() {
      this.okButton = new ActionItem(StringTable.okLabel, 0);
      this.rightItem = new ActionItem(StringTable.cancelLabel, 1);
      this.leftItem = new ActionItem(strings[1], 2);
      if(GameCanvas.stateIndex == 0) {
         this.downItem = new ActionItem(StringTable.okLabel, 3);
      }

   }

   /**
    * Goes through command 1 of showItem, the same path as the cancel item.
    */
   public final void selectCurrent(Object[] args) {
      this.showItem(new Object[]{new Integer(1), new Integer(-1)});
   }

   /**
    * Hides the highlight before running the OK item, so a later paint does not show a stale frame.
    */
   private void finish(Object[] args) {
      hideHighlight = true;
      this.okButton.execute(new Object[0]);
   }

   /**
    * Advances one tick of scroll and bounce motion. A countdown started by a short tap ends in
    * finish, unless MenuScreen6 has become the current screen by then.
    */
   public final void onHide(Object[] args) {
      if(this.activateDelay > 0) {
         --this.activateDelay;
         if(this.activateDelay == 0 && GameCanvas.currentScreen != MenuScreen6.instance) {
            this.finish(new Object[0]);
         }
      }

      if(this.scrollVelocity != 0) {
         if(scrollX < 0 || scrollX > maxScroll) {
            // While scrolled past either edge, speed is capped at 500 each way and loses a fifth
            // per tick. It stops once |v/10| is 10 or less, that is |v| below 110.
            if(this.scrollVelocity > 500) {
               this.scrollVelocity = decodeConstant(30448, 1212256798411896619L);
            } else if(this.scrollVelocity < -500) {
               this.scrollVelocity = decodeConstant(28499, 5952123032656948870L);
            }

            this.scrollVelocity -= this.scrollVelocity / 5;
            if(ColorUtil.abs(new Object[]{new Integer(this.scrollVelocity / 10)}) <= 10) {
               this.scrollVelocity = 0;
            }
         }

         // Moves scrollX by one fifteenth of the velocity and then decays the velocity by one
         // twentieth; for example, v = 300 moves 20 pixels and leaves v at 285.
         targetScroll = scrollX += this.scrollVelocity / 15;
         this.scrollVelocity -= this.scrollVelocity / 20;
      } else if(scrollX < 0) {
         targetScroll = 0;
      } else if(scrollX > maxScroll) {
         targetScroll = maxScroll;
      }

      // ease towards the target in 1/16 steps, keeping the remainder
      if(scrollX != targetScroll) {
         // The gap is multiplied by 4 into sixteenths, so each tick covers about a quarter of the
         // gap. With a gap of 40 and an empty remainder: 160 is added, scrollX moves 10, and the
         // remainder goes back to 0. With a gap of 3, the 12 sixteenths are kept until they add up
         // to a whole pixel.
         scrollStep = targetScroll - scrollX << 2;
         scrollRemainder += scrollStep;
         scrollX += scrollRemainder >> 4;
         scrollRemainder &= 15;
      }

      // Moves the offset by direction times speed and changes the speed by direction times
      // acceleration. The direction flips when the speed falls to zero or the offset rises above
      // zero. Once the speed becomes negative, this block stops running.
      if(this.bounceSpeed >= 0) {
         this.bounceOffset += this.bounceDirection * this.bounceSpeed;
         this.bounceSpeed += this.bounceDirection * this.bounceAccel;
         if(this.bounceSpeed <= 0) {
            this.bounceDirection = -this.bounceDirection;
         }

         if(this.bounceOffset > 0) {
            this.bounceDirection = -this.bounceDirection;
            this.bounceSpeed -= 2 * this.bounceAccel;
         }
      }

   }

   /**
    * When isAlternateFlow is false, at most one arrow key is acted on per tick, because each key
    * that moves the selection leaves the keys block at once.
    */
   public final void update(Object[] args) {
      boolean flag = BaseScreen.isAlternateFlow();
      ++this.tickCount;
      keys: {
         if(GameCanvas.consumeKey(new Object[]{new Integer(4)})) {
            // Left works unless the selection is already in the first column.
            if(this.selectedIndex % this.columns <= 0) {
               break keys;
            }

            --this.selectedIndex;
            if(!flag) {
               break keys;
            }
         }

         if(GameCanvas.consumeKey(new Object[]{new Integer(6)})) {
            // Right is blocked on the last frame and in the last column.
            if(this.selectedIndex >= tileSheet.frameCount - 1 || this.selectedIndex % this.columns >= this.columns - 1) {
               break keys;
            }

            ++this.selectedIndex;
            if(!flag) {
               break keys;
            }
         }

         if(GameCanvas.consumeKey(new Object[]{new Integer(2)})) {
            // Up is blocked on the first row.
            if(this.selectedIndex / this.columns <= 0) {
               break keys;
            }

            this.selectedIndex -= this.columns;
            if(!flag) {
               break keys;
            }
         }

         if(GameCanvas.consumeKey(new Object[]{new Integer(8)})) {
            // Down needs a lower row and a frame below the selection; with 7 frames, index 1 can
            // move to 6, but index 2 cannot move to 7.
            if(this.selectedIndex / this.columns >= tileSheet.frameCount / this.columns) {
               break keys;
            }

            if(this.selectedIndex + this.columns >= tileSheet.frameCount) {
               break keys;
            }

            this.selectedIndex += this.columns;
         }
      }

      // A press on any icon, whose hit box is extended down to cover the label, starts a drag. It
      // records the pointer x, the tick and the scroll position, stops inertia and consumes the
      // press flag.
      if(GameCanvas.pointerPressedFlag) {
         for(int index = 0; index < StringTable.levelNames.length; ++index) {
            int left = this.gridOffsetX + index % this.columns * this.cellWidth - this.iconSize / 2;
            int top = this.gridOffsetY + index / this.columns * this.cellHeight - this.iconSize / 2;
            if(GameCanvas.pointInRect(new Object[]{new Integer(left), new Integer(top), new Integer(this.iconSize), new Integer(this.iconSize + MenuView.pressedKey + 10)})) {
               this.lastPointerX = GameCanvas.pressStartX;
               this.pressTick = this.tickCount;
               this.dragStartScroll = scrollX;
               this.scrollVelocity = 0;
               GameCanvas.pointerPressedFlag = false;
               this.pointerActive = true;
               if(!flag) {
                  break;
               }
            }

            // When the alternate flow is on, the loop breaks after index 0, so only the first icon
            // is ever tested.
            if(flag) {
               break;
            }
         }
      }

      if(this.pointerActive) {
         // elapsed counts ticks since the press; moved is the x change since the previous tick,
         // and is positive when the pointer moves left.
         int elapsed = this.tickCount - this.pressTick;
         int moved = this.lastPointerX - GameCanvas.pointerX;
         this.lastPointerX = GameCanvas.pointerX;
         if(GameCanvas.pointerDown) {
            // The flick start point is sampled on even ticks only, so the flick on release is
            // measured over the last one or two ticks.
            if(this.tickCount % 2 == 0) {
               this.flickStartX = GameCanvas.pointerX;
               this.flickStartTick = this.tickCount;
            }

            this.scrollVelocity = 0;
            // Strictly inside the bounds, the drag follows the finger one to one. At or past an
            // edge, only half of the total pointer delta is applied, which gives resistance.
            if(targetScroll > 0 && targetScroll < maxScroll) {
               targetScroll = this.dragStartScroll + moved;
               this.dragStartScroll = targetScroll;
               if(flag) {
                  targetScroll = this.dragStartScroll + GameCanvas.deltaX(new Object[0]) / 2;
               }
            } else {
               targetScroll = this.dragStartScroll + GameCanvas.deltaX(new Object[0]) / 2;
            }

            scrollX = targetScroll;
            // For the first 20 ticks of a press the selection follows the pointer. For example,
            // with gridOffsetX 120, cellWidth 100, scroll 0 and pointerX 250, the column is
            // (250-70)/100 = 1. The result is clamped to the range of valid level indices.
            if(elapsed < 20) {
               int column = (targetScroll + GameCanvas.pointerX - (this.gridOffsetX - this.cellWidth / 2)) / this.cellWidth;
               this.selectedIndex = (GameCanvas.pointerY - (this.gridOffsetY - this.cellWidth / 2)) / this.cellHeight * this.columns + column;
               if(this.selectedIndex < 0) {
                  this.selectedIndex = 0;
               }

               if(this.selectedIndex >= StringTable.levelNames.length) {
                  this.selectedIndex = StringTable.levelNames.length - 1;
               }
            }

            // The highlight appears only when the pointer stayed within 10*scale on both axes and
            // has been held 4 to 7 ticks; any larger movement hides it.
            if(ColorUtil.abs(new Object[]{new Integer(GameCanvas.deltaY(new Object[0]))}) < 10 * MenuView.scale) {
               if(ColorUtil.abs(new Object[]{new Integer(GameCanvas.deltaX(new Object[0]))}) < 10 * MenuView.scale) {
                  if(elapsed > 3 && elapsed < 8) {
                     hideHighlight = false;
                     if(flag) {
                        hideHighlight = true;
                     }
                  }
               } else {
                  hideHighlight = true;
               }
            } else {
               hideHighlight = true;
            }
         }

         if(GameCanvas.pointerReleasedFlag) {
            // A release that covered more than 40 pixels since the last sample, within 20 ticks
            // and inside the bounds, starts inertia; for example, 60 pixels over 2 ticks gives a
            // velocity of 300.
            int flickDistance = this.flickStartX - GameCanvas.pointerX;
            int flickTicks = this.tickCount - this.flickStartTick;
            if(ColorUtil.abs(new Object[]{new Integer(flickDistance)}) > 40 && flickTicks < 20 && targetScroll > 0 && targetScroll < maxScroll) {
               this.scrollVelocity = flickDistance / flickTicks * 10;
            }

            this.flickStartTick = -1;
            tap: {
               // A still tap of 4 ticks or fewer starts activateDelay, so onHide calls finish
               // later. A longer still press whose highlight became visible calls finish at once.
               if(ColorUtil.abs(new Object[]{new Integer(GameCanvas.deltaY(new Object[0]))}) < 10 * MenuView.scale && ColorUtil.abs(new Object[]{new Integer(GameCanvas.deltaX(new Object[0]))}) < 10 * MenuView.scale) {
                  if(elapsed <= 4) {
                     this.activateDelay = decodeConstant(10270, 2641923203859540422L);
                     hideHighlight = false;
                     if(!flag) {
                        break tap;
                     }
                  }

                  if(!hideHighlight) {
                     this.finish(new Object[0]);
                  }
               }
            }

            // Ends the drag and consumes the release, so that the next tick does not handle it
            // again.
            this.pointerActive = false;
            GameCanvas.pointerReleasedFlag = false;
         }
      }

      // When stateIndex is nonzero, the three items are passed to the resource loader, and the
      // base update runs only under the alternate flow.
      if(GameCanvas.stateIndex != 0) {
         GameCanvas.resourceLoader.gather(new Object[]{this.leftItem, this.downItem, this.rightItem});
         if(!flag) {
            return;
         }
      }

      super.update(new Object[0]);
   }

   /**
    * Drawing order is grid first, then the overlay items, then a clip reset before the final
    * canvas draw.
    */
   public final void paint(Object[] args) {
      Graphics g = (Graphics)args[0];
      GameCanvas.resetClip(new Object[]{g});
      this.paintGrid(new Object[]{g});
      paintOverlay(new Object[]{g, this.leftItem, this.downItem, this.rightItem});
      GameCanvas.resetClip(new Object[]{g});
      GameCanvas.drawEmptyA(new Object[]{g});
   }

   /**
    * Moves the origin to the first cell's centre minus scrollX, then draws each icon and its label
    * at column*cellWidth and row*cellHeight. Anchor 3 is HCENTER|VCENTER in Graphics.
    */
   public final void paintGrid(Object[] args) {
      Graphics g = (Graphics)args[0];
      GameCanvas.resourceLoader.delete(new Object[]{g});
      if(GameCanvas.spacingValue != 2) {
         // Unless spacingValue is 2, a header is drawn centred horizontally, halfway down the
         // space above the first icon row.
         GameCanvas.resourceLoader.write(new Object[]{g, new Integer(GameCanvas.centerX), new Integer((this.gridOffsetY - tileSheet.frameWidth / 2) / 2)});
      }

      g.translate(this.gridOffsetX, this.gridOffsetY);
      g.translate(-scrollX, 0);

      for(int index = 0; index < StringTable.levelNames.length; ++index) {
         tileSheet.drawFrame(new Object[]{new Integer(index), new Integer(index % this.columns * this.cellWidth), new Integer(index / this.columns * this.cellHeight), new Integer(0), new Integer(3), g});
         GameCanvas.fontLarge.open(new Object[]{g, StringTable.levelNames[index], new Integer(index % this.columns * this.cellWidth), new Integer(index / this.columns * this.cellHeight + tileSheet.frameWidth / 2 + 5), new Integer(2)});
         if(this.selectedIndex == index && (!GameCanvas.hasPointer || !hideHighlight)) {
            g.drawImage(highlightImage, index % this.columns * this.cellWidth, index / this.columns * this.cellHeight, 3);
         }
      }

   }

   /**
    * The item bar is drawn unless a loading screen is up, or an overlay screen other than
    * InputHandler.screen is showing.
    */
   public static void paintOverlay(Object[] args) {
      Graphics g = (Graphics)args[0];
      ActionItem first = (ActionItem)args[1];
      ActionItem second = (ActionItem)args[2];
      ActionItem third = (ActionItem)args[3];
      GameCanvas.resetClip(new Object[]{g});
      GameCanvas.resourceLoader.clear(new Object[]{g});
      if(GameCanvas.loadingScreen == null) {
         if(GameCanvas.overlayScreen != null) {
            if(GameCanvas.overlayScreen != InputHandler.screen) {
               return;
            }

            GameCanvas.resourceLoader.kick(new Object[]{g, first, second, third});
            return;
         }

         GameCanvas.resourceLoader.kick(new Object[]{g, first, second, third});
      }

   }

   /**
    * When settings are marked dirty after the screen has become ready, this clears the flag,
    * zeroes item value 4, resizes the canvas and lays out the panels again.
    */
   public static void unlockIfReady(Object[] args) {
      if(ready && SettingsCanvas.dirty) {
         SettingsCanvas.dirty = false;
         SettingsCanvas.getInstance(new Object[0]).itemValues[4] = 0;
         GameCanvas.instance.resize(new Object[0]);
         layoutPanels(new Object[0]);
      }

   }

   static {
      try {
         // the string table is stored as two segments of length-prefixed chunks
         String[] decoded = new String[5];
         int count = 0;
         String data = "";
         int dataLength = "".length();
         int chunkLength = 11;
         int pos = -1;
         int key = 98;
         boolean lastSegment = false;

         // Each chunk's characters are XORed with key^mask, where mask repeats every 7 positions.
         // The character after a chunk gives the next chunk's length. When the first segment runs
         // out, a second segment is read with its own key and starting length.
         while(data.length() > 0) {
            ++pos;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;

            do {
               int mask;
               switch(index % 7) {
               case 0:
                  mask = 43;
                  break;
               case 1:
                  mask = 32;
                  break;
               case 2:
                  mask = 10;
                  break;
               case 3:
                  mask = 52;
                  break;
               case 4:
                  mask = 106;
                  break;
               case 5:
                  mask = 101;
                  break;
               default:
                  mask = 74;
                  break;
               }

               chars[index] = (char)(chars[index] ^ (key ^ mask));
               ++index;
            } while(index < chars.length);

            decoded[count++] = new String(chars).intern();
            if((pos += chunkLength) < dataLength) {
               chunkLength = data.charAt(pos);
               continue;
            }

            if(lastSegment) {
               break;
            }

            data = "";
            dataLength = "".length();
            chunkLength = 16;
            pos = -1;
            key = 69;
            lastSegment = true;
         }

         strings = decoded;

         // the integer constants are stored as two segments of 8-byte blocks
         long longKey = 8946256622908457247L;
         long[] values = new long[10];
         int valueCount = 0;
         String bytesData = "";
         int bytesLength = "".length();
         int offset = 0;
         boolean lastPart = false;

         // Each group of 8 bytes is read as one big-endian long, and the long is XORed with
         // longKey. A second part is read after the first, and the loop stops when that second
         // part runs out.
         while(bytesData.length() > 0) {
            byte[] bytes = bytesData.substring(offset, offset + 8).getBytes("");
            offset += 8;
            long value = ((long)bytes[0] & 255L) << 56 | ((long)bytes[1] & 255L) << 48 | ((long)bytes[2] & 255L) << 40 | ((long)bytes[3] & 255L) << 32 | ((long)bytes[4] & 255L) << 24 | ((long)bytes[5] & 255L) << 16 | ((long)bytes[6] & 255L) << 8 | (long)bytes[7] & 255L;
            values[valueCount++] = value ^ longKey;
            if(offset >= bytesLength) {
               if(lastPart) {
                  break;
               }

               bytesData = "";
               bytesLength = "".length();
               offset = 0;
               lastPart = true;
            }
         }

         constants = values;
         constantCache = new Integer[10];
         // Both tables are in place at this point, so the screen starts out marked ready, with
         // state 0.
         ready = true;
         state = 0;
      } catch (UnsupportedEncodingException e) {
         // sneakyThrow never returns normally; the throw here only satisfies the compiler.
         throw LevelSelectScreen.<RuntimeException>sneakyThrow(e);
      }
   }

   // decoded constants are cached on first use
   private static int decodeConstant(int id, long key) {
      // The table slot is id XOR the low 15 bits of key XOR 0x41dd, and it must fall in 0..9. The
      // stored long is XORed with the same key and cut to an int.
      int index = id ^ (int)(key & 32767L) ^ 0x41dd;
      if(constantCache[index] == null) {
         constantCache[index] = new Integer((int)(constants[index] ^ key));
      }

      return constantCache[index].intValue();
   }

   /**
    * The cast to T is erased at run time, so the checked exception leaves as if it were unchecked.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
