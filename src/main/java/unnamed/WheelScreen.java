/*
 * Runs a prize-wheel overlay drawn on top of the screen that opened it, with one shared instance
 * created by getInstance and set up per use by enter. While the player holds key 5, update swings
 * a pointer from 90 up to 270 degrees; on release it sends the wheel id and the swing to
 * DebugReporter. startSpin then takes the player's rewards and starts the wheel turning at the
 * released angle. onHide advances the spin, the sparks and the timed reveals, and paint draws
 * them. showItem command 2 hands the rewards to the player and returns to the previous screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * The wheel's centre sits on the right screen edge, so only slots whose angle falls between 82 and
 * 278 degrees are drawn.
 */
public final class WheelScreen extends BaseScreen {
   private static WheelScreen instance;
   private Image slotFrameImage;
   private Image slotBackImage;
   private Image hubImage;
   private Image slotCoverImage;

   private TileSheet sparkSheet;
   /**
    * Pixel distance from the centre to each slot, chosen in the constructor by screen width.
    */
   private int radius;
   // wheel rotation in 1/20 degree steps (0..7200)
   private int rotation;
   /**
    * Degrees per slot; 30 gives 12 slots around the wheel.
    */
   private int slotAngle;
   /**
    * Amount taken off rotation on each onHide call; startSpin seeds it with releasedAngle.
    */
   private int spinSpeed;
   /**
    * Pointer direction in degrees: 90 points straight up, and update keeps it between 90 and 270.
    */
   private int pointerAngle;
   private int slotCount;
   private int releasedAngle;
   private Position center;
   /**
    * Set by startSpin and cleared once the spin stops, which starts the reveal.
    */
   private boolean resultPending;
   private boolean revealing;
   /**
    * Set by showItem command 0; update ignores a press or release until it is true.
    */
   private boolean ready = false;
   private BaseScreen previousScreen;
   private short wheelId;
   private ActionItem readyCommand;
   private ActionItem waitCommand;
   private ActionItem collectCommand;
   /**
    * RewardEntry objects for the player's spin; reveal code reads up to three of them by index.
    */
   private Vector rewards = new Vector();
   /**
    * Whole seconds, from currentTimeMillis divided by 1000, when the reveal started.
    */
   private long revealStart = 0L;
   /**
    * One flag per reward position; all three must be true before the collect command appears.
    */
   private boolean[] revealed;
   private Vector particles;
   private static final String[] labels;
   private static final long[] intSeeds;
   private static final Integer[] intCache;
   private static final long[] longSeeds;
   private static final Long[] longCache;

   static {
      // Builds labels from two blocks of strings, then intSeeds and longSeeds from 8-character
      // groups; any Throwable is rethrown unchecked through sneakyThrow.
      try {
         // two encoded blocks of length-prefixed strings
         String[] decoded = new String[5];
         int count = 0;
         String data = "";
         int dataLength = "".length();
         int pieceLength = 2;
         int position = -1;
         int key = 85;
         boolean lastBlock = false;
         // Position starts at -1, so the first pass reads chars 0 to 1. Each later piece is read
         // from the char after its length char, at the length that char holds.
         while (data.length() > 0) {
            position++;
            char[] chars = data.substring(position, position + pieceLength).toCharArray();
            int index = 0;
            do {
               int mask;
               // The mask cycles through seven constants by character index, and each char is
               // XORed with key ^ mask.
               switch (index % 7) {
                  case 0:
                     mask = 92;
                     break;
                  case 1:
                     mask = 81;
                     break;
                  case 2:
                     mask = 9;
                     break;
                  case 3:
                     mask = 113;
                     break;
                  case 4:
                     mask = 93;
                     break;
                  case 5:
                     mask = 119;
                     break;
                  default:
                     mask = 56;
                     break;
               }
               chars[index] = (char) (chars[index] ^ (key ^ mask));
               index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // Past the last piece of the first block, the state resets for the second block with a
            // different key; past the second block the loop ends.
            if ((position += pieceLength) < dataLength) {
               pieceLength = data.charAt(position);
            } else if (!lastBlock) {
               data = "";
               dataLength = "".length();
               pieceLength = 2;
               position = -1;
               key = 46;
               lastBlock = true;
            } else {
               break;
            }
         }
         labels = decoded;

         // two encoded blocks of 8-byte values
         long[] intValues = new long[5];
         int intCount = 0;
         String intData = "";
         int intDataLength = "".length();
         int intOffset = 0;
         boolean lastIntBlock = false;
         while (intData.length() > 0) {
            int start = intOffset;
            intOffset += 8;
            byte[] bytes = intData.substring(start, intOffset).getBytes("");
            // The eight bytes are joined big-endian into one long, then XORed with a fixed
            // constant.
            intValues[intCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                  | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                  | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ 4067635337684644685L;
            // When the offset reaches the end of the first block, reading moves to the second
            // block; at the end of the second block it stops.
            if (intOffset >= intDataLength) {
               if (lastIntBlock) {
                  break;
               }
               intData = "";
               intDataLength = "".length();
               intOffset = 0;
               lastIntBlock = true;
            }
         }
         intSeeds = intValues;
         // Filled lazily by lookupInt, one box per index.
         intCache = new Integer[5];

         long[] longValues = new long[2];
         int longCount = 0;
         String longData = "";
         int longDataLength = "".length();
         int longOffset = 0;
         // Reads one block only, and only if it is non-empty.
         if (longData.length() > 0) do {
            int start = longOffset;
            longOffset += 8;
            byte[] bytes = longData.substring(start, longOffset).getBytes("");
            longValues[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                  | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                  | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ 8963753199323787957L;
         } while (longOffset < longDataLength);
         longSeeds = longValues;
         longCache = new Long[2];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * args is not read; the first call creates the instance and later calls return it.
    */
   public static WheelScreen getInstance(Object[] args) {
      return instance == null ? (instance = new WheelScreen()) : instance;
   }

   /**
    * args[0] is the screen to return to and args[1] an Integer wheel id. Clearing held key 5 stops
    * a press made before entry from raising the pointer at once.
    */
   public final void enter(Object[] args) {
      previousScreen = (BaseScreen)args[0];
      wheelId = (short)(int)(Integer)args[1];
      GameCanvas.heldKeys[5] = false;
      super.onShow(new Object[0]);
   }

   @Override
   public final void showItem(Object[] args) {
      // The command matches the ActionItem ids: 0 ready, 1 wait, 2 collect.
      int command = (Integer)args[0];
      ((Integer)args[1]).intValue();
      switch (command) {
         case 0:
            ready = true;
            break;
         // Collect resets the screen for the next spin, restoring the ready command, the covers
         // and the sparks. It then applies the rewards to the player with no delay and falls into
         // case 1 to return.
         case 2:
            previousScreen.onShow(new Object[0]);
            revealing = false;
            downItem = readyCommand;

            for (int slot = 0; slot < 3; slot++) {
               revealed[slot] = false;
            }

            particles.removeAllElements();
            applyItems(new Object[]{rewards, DebugToDeath.player, new Integer(0)});
         case 1:
            return;
      }
   }

   /**
    * Images are taken between ImageArchive.open and release.
    */
   public WheelScreen() {
      ImageArchive.open(new Object[]{StringTable.wheelArchive});
      slotFrameImage = ImageArchive.getImage(new Object[]{""});
      hubImage = ImageArchive.getImage(new Object[]{labels[3]});
      // paint draws a 64x62 region of the hub image, so a narrower image is replaced by a blank
      // one of that size.
      hubImage = hubImage.getWidth() < 64 ? Image.createImage(64, 62) : hubImage;
      slotCoverImage = ImageArchive.getImage(new Object[]{""});
      sparkSheet = TileSheet.create(new Object[]{labels[0], new Integer(11 * MenuView.scale), new Integer(11 * MenuView.scale)});
      slotBackImage = ImageArchive.getImage(new Object[]{labels[2]});
      ImageArchive.release(new Object[0]);
      if (GameCanvas.screenWidth < 200) {
         radius = lookupInt(7839, 1612041033989307205L);
      } else {
         radius = lookupInt(13323, 4634471886815728080L);
      }

      // x is the full screen width, which puts the centre on the right edge.
      center = new Position(GameCanvas.screenWidth, GameCanvas.centerY);
      slotAngle = 30;
      slotCount = 360 / slotAngle;
      readyCommand = new ActionItem(StringTable.readyLabel, 0);
      waitCommand = new ActionItem(StringTable.waitLabel, 1);
      collectCommand = new ActionItem(StringTable.collectLabel, 2);
      downItem = readyCommand;
      // Pointer starts pointing up, its rest position.
      pointerAngle = 90;
      revealed = new boolean[3];
      particles = new Vector();
   }

   /**
    * args are a Vector of RewardEntry, the Slot that receives them and a starting effect delay.
    * Type 1 shows the item's sprite 50 px above the slot. Types 2 to 4 raise a stat and show
    * floating text. Each text adds 20 to the delay, so with delay 0 a type 2 then a type 3 entry
    * show their texts at 20 and 40. Other types do nothing.
    */
   private static void applyItems(Object[] args) {
      Vector items = (Vector)args[0];
      Slot target = (Slot)args[1];
      int delay = (Integer)args[2];

      for (int index = 0; index < items.size(); index++) {
         RewardEntry entry = (RewardEntry)items.elementAt(index);
         String text = "";
         switch (entry.type) {
            case 1:
               short itemId = entry.itemId;
               Drawable2 tile = GameStore.getTile(new Object[]{new Integer(itemId)});
               SpriteFrame frame = GameStore.tiles[tile.frameId];
               int effectX = target.x;
               int effectY = target.y - 50;
               // The sprite frame's source rectangle is in unscaled units, so it is multiplied by
               // MenuView.scale before cropping.
               int clipX = frame.srcX * MenuView.scale;
               int clipY = frame.srcY * MenuView.scale;
               int clipWidth = frame.srcWidth * MenuView.scale;
               int clipHeight = frame.srcHeight * MenuView.scale;
               short pictureId = frame.imageId;
               Image picture = GameStore.getPicture(new Object[]{new Integer(pictureId)}).image;
               Image cropped = ColorUtil.cropImage(new Object[]{new Integer(clipX), new Integer(clipY), new Integer(clipWidth), new Integer(clipHeight), picture});
               GameCanvas.addImageEffect(new Object[]{new Integer(0), new Integer(effectX), new Integer(effectY), new Integer(-1), cropped, new Integer(delay)});
               break;
            case 2:
               text = "" + entry.firstStatBonus + StringTable.firstStatSuffix;
               target.setFirstStat(new Object[]{new Integer(target.stats[0] + entry.firstStatBonus)});
               delay += 20;
               break;
            case 3:
               text = "" + entry.balanceBonus + labels[4];
               target.setBalance(new Object[]{new Integer(target.balance + entry.balanceBonus)});
               delay += 20;
               break;
            case 4:
               text = "" + entry.thirdStatBonus + StringTable.thirdStatSuffix;
               // The third stat is changed in the array directly, with no setter call.
               target.stats[2] += entry.thirdStatBonus;
               delay += 20;
         }

         // Type 1 leaves text empty, so it adds no text effect and no delay.
         if (!text.equals("")) {
            int textX = target.x;
            int textY = target.y - 50;
            GameCanvas.addTextEffect(new Object[]{text, new Integer(textX), new Integer(textY), new Integer(-1), new Integer(1), new Integer(delay)});
         }
      }
   }

   /**
    * Each call first forwards to the previous screen and then steps the wheel animation once.
    */
   @Override
   public final void onHide(Object[] args) {
      this.previousScreen.onHide(new Object[0]);
      if (spinSpeed > 0) {
         // rotation wraps below 0 back into 0..7199.
         rotation -= spinSpeed;
         if (rotation < 0) {
            rotation += 7200;
         }

         // The speed drops by 1 per call down to 9. The wheel then keeps turning at that speed
         // until rotation/20 is a multiple of 30, so it stops on a slot. That band is 20 units
         // wide, so steps under 10 cannot jump over it. Example: released angle 150 gives speed
         // 150, which reaches 9 after 141 calls.
         if (spinSpeed < 10) {
            if (rotation / 20 % 30 == 0) {
               spinSpeed = 0;
            }
         } else {
            spinSpeed--;
         }

         // Sparks burst at a random slot on one frame in eight.
         if (GameCanvas.frameCounter % 8 == 4) {
            int randomSlot = ColorUtil.randomInt(new Object[]{new Integer(slotCount)});
            int angle;
            if ((angle = rotation / 20 + randomSlot * slotAngle) > 360) {
               angle -= 360;
            }

            int normalized = ColorUtil.normalizeAngle(new Object[]{new Integer(angle)});
            int offsetX = radius * ColorUtil.cos(new Object[]{new Integer(normalized)}) >> 10;
            int offsetY = -(radius * ColorUtil.sin(new Object[]{new Integer(normalized)})) >> 10;
            this.spawnParticles(new Object[]{new Integer(center.x + offsetX), new Integer(center.y + offsetY)});
         }
      } else if (resultPending) {
         this.resultPending = false;
         this.revealing = true;
         this.ready = false;
         revealStart = System.currentTimeMillis() / 1000L;

         for (int index = 0; index < this.rewards.size(); index++) {
            RewardEntry entry = (RewardEntry)this.rewards.elementAt(index);
            int angle;
            if (index == 0) {
               angle = 150;
            } else if (index == 1) {
               angle = 180;
            } else {
               angle = 210;
            }

            int normalized = ColorUtil.normalizeAngle(new Object[]{new Integer(angle)});
            int offsetX = radius * ColorUtil.cos(new Object[]{new Integer(normalized)}) >> 10;
            int offsetY = -(radius * ColorUtil.sin(new Object[]{new Integer(normalized)})) >> 10;
            entry.drawX = center.x + offsetX;
            entry.drawY = center.y + offsetY;
         }
      }

      // The wait command changes to collect only when all three reveal flags are set.
      if (downItem == waitCommand) {
         int shownCount = 0;

         for (int slot = 0; slot < this.revealed.length; slot++) {
            if (this.revealed[slot]) {
               shownCount++;
            }
         }

         if (shownCount == 3) {
            downItem = collectCommand;
         }
      }

      // Particle motion: cost is added to offsetY and steps one unit toward zero while its size is
      // above 1. column is added to offsetX and grows by one each step. offset is the age, and a
      // particle is removed once it passes 20.
      for (int index = 0; index < this.particles.size(); index++) {
         Unit particle = (Unit)this.particles.elementAt(index);
         particle.offsetY += particle.cost;
         if (particle.cost > 1 || particle.cost < -1) {
            particle.cost -= particle.cost / ColorUtil.abs(new Object[]{new Integer(particle.cost)});
         }

         particle.offsetX += particle.column;
         particle.column++;
         particle.offset++;
         if (particle.offset > 20) {
            this.particles.removeElement(particle);
         }
      }

      // Reward i is revealed once more than (i+1)*5 seconds have passed, so after 5, 10 and 15
      // seconds, each with a spark burst at its position.
      if (revealing) {
         for (int index = 0; index < this.rewards.size(); index++) {
            if (!this.revealed[index]
                  && System.currentTimeMillis() / 1000L - this.revealStart > (index + 1) * 5) {
               this.revealed[index] = true;
               RewardEntry entry = (RewardEntry)this.rewards.elementAt(index);
               this.spawnParticles(new Object[]{new Integer(entry.drawX), new Integer(entry.drawY)});
            }
         }
      }
   }

   /**
    * Adds ten particles at x,y with alternating sign for cost. column starts at zero or below, and
    * the integer division by 10 turns each random draw into a small whole speed.
    */
   private void spawnParticles(Object[] args) {
      int x = (Integer)args[0];
      int y = (Integer)args[1];

      for (int index = 0; index < 10; index++) {
         int direction = 1;
         if (index % 2 == 0) {
            direction = -1;
         }

         Unit particle;
         (particle = new Unit(x, y)).offset = 0;
         particle.cost = direction * (ColorUtil.randomInt(new Object[]{new Integer(80)}) / 10);
         particle.column = -ColorUtil.randomInt(new Object[]{new Integer(70)}) / 10;
         this.particles.addElement(particle);
      }
   }

   @Override
   public final void update(Object[] args) {
      if (!revealing) {
         // When resourceLoader.measureWidth reports 1, pointer press and release are copied into
         // key 5, so touch works like the key.
         if (GameCanvas.resourceLoader.measureWidth(new Object[0]) == 1) {
            if (GameCanvas.pointerDown) {
               GameCanvas.heldKeys[5] = true;
            }

            if (GameCanvas.pointerReleasedFlag) {
               GameCanvas.releasedKeys[5] = true;
            }
         }

         // Holding the key raises the pointer 3 degrees per update; from 90, sixty updates reach
         // exactly 270. When it is not held, the pointer falls back 3 degrees per update to 90.
         if (GameCanvas.heldKeys[5] && !resultPending && ready) {
            if (pointerAngle < 270) {
               pointerAngle += 3;
            }
         } else if (pointerAngle > 90) {
            pointerAngle -= 3;
         }

         // A release counts only if the pointer has moved above 90. The value sent is the swing
         // past 90, from 3 to 180. The release flag is cleared in every case, so each release is
         // handled once.
         if (GameCanvas.releasedKeys[5]) {
            if (pointerAngle > 90 && !resultPending && ready) {
               releasedAngle = pointerAngle;
               DebugReporter.getInstance(new Object[0])
                  .sendShortPair(new Object[]{new Integer(wheelId), new Integer(releasedAngle - 90)});
               GameCanvas.openHelp(new Object[0]);
            }

            GameCanvas.releasedKeys[5] = false;
         }
      }

      super.update(new Object[0]);
   }

   /**
    * args are a slot id, an effect delay and the reward Vector. For the player, the rewards wait
    * for the spin, which starts at releasedAngle. For any other slot found by Config3, the rewards
    * are applied at once with delay+120, so delay 30 gives 150.
    */
   public final void startSpin(Object[] args) {
      int slotId = (Integer)args[0];
      int delay = (Integer)args[1];
      Vector items = (Vector)args[2];
      if (slotId == DebugToDeath.player.id) {
         this.downItem = this.waitCommand;
         this.rewards = items;
         this.spinSpeed = this.releasedAngle;
         this.resultPending = true;
         GameCanvas.closeDialog(new Object[0]);
      } else {
         Slot target;
         if ((target = Config3.findSlot(new Object[]{new Integer(slotId)})) != null) {
            applyItems(new Object[]{items, target, new Integer(delay + 100 + 20)});
         }
      }
   }

   /**
    * The previous screen is painted first, so the wheel is drawn over it.
    */
   @Override
   public final void paint(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      this.previousScreen.paint(new Object[]{graphics});
      GameCanvas.resetClip(new Object[]{graphics});
      boolean flow = BaseScreen.flowFlag();
      int baseAngle = this.rotation / 20;

      // back of the visible slots
      int slot = 0;
      // Draws slot backs only for slots in the visible left half. Angles over 360 wrap: base 100
      // plus slot 9 gives 370, then 10, which is not drawn.
      while (slot < this.slotCount) {
         int angle;
         if ((angle = baseAngle + slot * this.slotAngle) > 360) {
            angle -= 360;
         }

         if (angle >= 82 && angle <= 278) {
            int normalized = ColorUtil.normalizeAngle(new Object[]{new Integer(angle)});
            int offsetX = this.radius * ColorUtil.cos(new Object[]{new Integer(normalized)}) >> 10;
            int offsetY = -(this.radius * ColorUtil.sin(new Object[]{new Integer(normalized)})) >> 10;
            graphics.drawImage(this.slotBackImage, this.center.x + offsetX, this.center.y + offsetY, 3);
         }
         slot++;
         if (!flow) {
            break;
         }
      }

      // rewards whose reveal time has passed
      if (this.revealing) {
         int index = 0;
         do {
            if (index >= this.rewards.size()) {
               break;
            }
            if (System.currentTimeMillis() / 1000L - this.revealStart > (index + 1) * 5) {
               RewardEntry entry = (RewardEntry)this.rewards.elementAt(index);
               // Type 1 draws the item tile and its name; types 2 to 4 draw the stat label at the
               // slot and the bonus number 17 px to its left.
               switch (entry.type) {
                  case 1:
                     short itemId = entry.itemId;
                     Drawable2 tile = GameStore.getTile(new Object[]{new Integer(itemId)});
                     tile.draw(new Object[]{graphics, new Integer(entry.drawX), new Integer(entry.drawY), new Integer(3)});
                     GameCanvas.fontMedium.open(new Object[]{graphics, entry.name, new Integer(entry.drawX - 17), new Integer(entry.drawY - 7), new Integer(1)});
                     if (flow) {
                        break;
                     }
                  case 2:
                     GameCanvas.fontMedium.open(new Object[]{graphics, StringTable.firstStatSuffix, new Integer(entry.drawX), new Integer(entry.drawY - MenuView.holdKey / 2), new Integer(2)});
                     GameCanvas.fontMedium.open(new Object[]{graphics, String.valueOf(entry.firstStatBonus), new Integer(entry.drawX - 17), new Integer(entry.drawY - 8), new Integer(1)});
                     if (flow) {
                        break;
                     }
                  case 3:
                     GameCanvas.fontMedium.open(new Object[]{graphics, labels[1], new Integer(entry.drawX), new Integer(entry.drawY - MenuView.holdKey / 2), new Integer(2)});
                     GameCanvas.fontMedium.open(new Object[]{graphics, String.valueOf(entry.balanceBonus), new Integer(entry.drawX - 17), new Integer(entry.drawY - 8), new Integer(1)});
                     if (flow) {
                        break;
                     }
                  case 4:
                     GameCanvas.fontMedium.open(new Object[]{graphics, StringTable.thirdStatSuffix, new Integer(entry.drawX), new Integer(entry.drawY - MenuView.holdKey / 2), new Integer(2)});
                     GameCanvas.fontMedium.open(new Object[]{graphics, String.valueOf(entry.thirdStatBonus), new Integer(entry.drawX - 17), new Integer(entry.drawY - 8), new Integer(1)});
                     break;
               }
            }
            index++;
         } while (flow);
      }

      // covers over slots not yet revealed, then the slot frames
      int coveredIndex = 0;
      int frameSlot = 0;
      // Before the reveal, or outside 150 to 210 degrees, every visible slot gets a cover. Inside
      // that band during the reveal, the n-th band slot is covered only while elapsed seconds are
      // in (n*5, (n+1)*5]. Example: with n=1 and 7 seconds elapsed, the cover is drawn. The frame
      // always goes on top.
      while (frameSlot < this.slotCount) {
         int angle;
         if ((angle = baseAngle + frameSlot * this.slotAngle) > 360) {
            angle -= 360;
         }

         if (angle >= 82 && angle <= 278) {
            int normalized = ColorUtil.normalizeAngle(new Object[]{new Integer(angle)});
            int offsetX = this.radius * ColorUtil.cos(new Object[]{new Integer(normalized)}) >> 10;
            int offsetY = -(this.radius * ColorUtil.sin(new Object[]{new Integer(normalized)})) >> 10;
            long elapsed = System.currentTimeMillis() / 1000L - this.revealStart;
            if (!this.revealing || angle < 150 || angle > 210
                  || elapsed <= (coveredIndex + 1) * 5 && elapsed > (coveredIndex + 1) * 5 - 5) {
               graphics.drawImage(this.slotCoverImage, this.center.x + offsetX, this.center.y + offsetY, 3);
               if (!flow) {
                  coveredIndex++;
               }
            } else {
               coveredIndex++;
            }
            graphics.drawImage(this.slotFrameImage, this.center.x + offsetX, this.center.y + offsetY, 3);
         }
         frameSlot++;
         if (!flow) {
            break;
         }
      }

      // Anchor 40 is RIGHT|BOTTOM and transform 0 draws the image as is above the centre.
      // Transform 1 mirrors it vertically, and anchor 24, RIGHT|TOP, puts that copy below the
      // centre; both sit left of the edge.
      graphics.drawRegion(this.hubImage, 0, 0, 64, 62, 0, this.center.x, this.center.y, 40);
      graphics.drawRegion(this.hubImage, 0, 0, 64, 62, 1, this.center.x, this.center.y, 24);

      // pointer triangle
      int tipAngle = ColorUtil.normalizeAngle(new Object[]{new Integer(this.pointerAngle)});
      int tipX = (this.radius / 3 + 2) * ColorUtil.cos(new Object[]{new Integer(tipAngle)}) >> 10;
      int tipY = -((this.radius / 3 + 2) * ColorUtil.sin(new Object[]{new Integer(tipAngle)})) >> 10;
      int leftAngle;
      if ((leftAngle = this.pointerAngle + 90) > 360) {
         leftAngle -= 360;
      }

      int leftNormalized = ColorUtil.normalizeAngle(new Object[]{new Integer(leftAngle)});
      int leftX = 6 * ColorUtil.cos(new Object[]{new Integer(leftNormalized)}) >> 10;
      int leftY = -(6 * ColorUtil.sin(new Object[]{new Integer(leftNormalized)})) >> 10;
      int rightAngle;
      if ((rightAngle = this.pointerAngle - 90) < 0) {
         rightAngle += 360;
      }

      int rightNormalized = ColorUtil.normalizeAngle(new Object[]{new Integer(rightAngle)});
      int rightX = 6 * ColorUtil.cos(new Object[]{new Integer(rightNormalized)}) >> 10;
      int rightY = -(6 * ColorUtil.sin(new Object[]{new Integer(rightNormalized)})) >> 10;
      graphics.setColor(lookupInt(1414, 8062533010880471135L));
      graphics.fillTriangle(this.center.x + tipX, this.center.y + tipY, this.center.x + leftX, this.center.y + leftY, this.center.x + rightX, this.center.y + rightY);
      // A 12x12 rect with 12-px arcs is a radius-6 circle that caps the triangle's base.
      graphics.fillRoundRect(this.center.x - 6, this.center.y - 6, 12, 12, 12, 12);
      // Sparks are drawn only while the wheel is spinning or the rewards are being revealed.
      if (this.revealing || this.spinSpeed > 0) {
         this.drawParticles(new Object[]{graphics});
      }
      super.paint(new Object[]{graphics});
   }

   private void drawParticles(Object[] args) {
      Graphics graphics = (Graphics)args[0];

      for (int index = 0; index < this.particles.size(); index++) {
         Unit particle = (Unit)this.particles.elementAt(index);
         TileSheet sheet = this.sparkSheet;
         // Age divided by 5 picks frames 0 to 4 across a particle's 21 steps.
         sheet.drawFrame(new Object[]{new Integer(particle.offset / 5), new Integer(particle.offsetY), new Integer(particle.offsetX), new Integer(0), new Integer(3), graphics});
      }
   }

   /**
    * The index comes from id, the low 15 bits of seed and a constant. The first use XORs
    * intSeeds[index] with seed, keeps the low 32 bits and caches the boxed result for later calls.
    */
   private static int lookupInt(int id, long seed) {
      int low = (int)(seed & 32767L);
      int index = id ^ low ^ 9689;
      if (intCache[index] == null) {
         intCache[index] = new Integer((int)(intSeeds[index] ^ seed));
      }

      return intCache[index];
   }

   /**
    * Works like lookupInt on longSeeds and longCache, with the index masked to 15 bits.
    */
   private static long lookupLong(int id, long seed) {
      int low = (int)seed;
      int index = (id ^ low ^ 29518) & 32767;
      if (longCache[index] == null) {
         longCache[index] = new Long(longSeeds[index] ^ seed);
      }

      return longCache[index];
   }

   /**
    * Generic erasure makes the cast unchecked, so any Throwable leaves without a throws clause.
    * The RuntimeException return type lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
