/*
 * Animates a figure that stays near a hero Slot on the map. It idles near the hero for a random
 * number of ticks, then walks to a new target. Whenever the hero has moved more than 40 pixels, it
 * queues a waypoint beside the hero so it trails along. update runs the per-frame state machine
 * (state2 1 means walking), initBounds picks and clamps the next target, move advances along the
 * current leg from its start point, and resetMovement ends a leg. paint draws the figure in the
 * world and paintHud draws it with a bar at a given point, both choosing the frame through
 * animFrames[state2][scrollX].
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class WalkingSprite extends Building {
   public static Image[] frames;
   /**
    * Three animation rows of twelve steps, indexed first by state2 and then by scrollX (0..11).
    * Each value picks a slot in the tile's tileIds, offsetX and offsetY arrays.
    */
   private static final byte[][] animFrames;
   private static final long[] constantValues;
   private static final Integer[] constantCache;
   public Slot hero;
   /**
    * Queue of points near the hero, appended by update and taken oldest-first by initBounds.
    */
   private Vector waypoints = new Vector();
   /**
    * Last queued waypoint position. Both coordinates start at 0.
    */
   private int lastX;
   private int lastY;
   /**
    * Taken from the hero type's tile flags. It sets the animation pace, with scrollX advancing
    * every 3 - speedLevel frames, and the idle pose and walking speed ranges.
    */
   private int speedLevel;
   /**
    * Vertical bob added when drawing, kept between -4 and 4 by update.
    */
   private int swayOffset;
   private int swayDirection;
   /**
    * Once set, it selects frames[0] and enables the bob. Nothing in this class clears it.
    */
   private boolean flipped;

   static {
      // Fills constantValues: each 8-byte chunk of the data string is packed big-endian into a
      // long and XORed with the fixed key. The data is read in two parts before the other static
      // tables are created, and frames starts with two empty slots.
      try {
         long key = 1458433898285971738L;
         long[] values = new long[8];
         int count = 0;
         String data = "";
         int length = "".length();
         int offset = 0;
         boolean lastPart = false;
         while(true) {
            int start = offset;
            offset += 8;
            byte[] bytes = (data.length() == 0 ? new byte[8] : data.substring(start, offset).getBytes(""));
            long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                  | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            values[count++] = packed ^ key;
            if(offset >= length) {
               if(lastPart) {
                  constantValues = values;
                  constantCache = new Integer[8];
                  frames = new Image[2];
                  animFrames = new byte[][]{{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}, {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1}, {2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3}};
                  break;
               }

               // the table is stored in two parts
               data = "";
               length = "".length();
               offset = 0;
               lastPart = true;
            }
         }
      } catch(Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }


   /**
    * Places the figure at a random point around the hero: horizontally hero.x - 40 plus
    * randomInt(80), vertically hero.y - 20 plus randomInt(40). That point serves as target, leg
    * start and current position.
    */
   public WalkingSprite(Slot hero) {
      this.state2 = (byte)lookupConstant2(27099, 2210996132716364365L);
      this.hero = hero;
      this.target2 = new Position();
      this.target2.x = this.hero.x - 40 + ColorUtil.randomInt(new Object[]{new Integer(80)});
      this.target2.y = this.hero.y - 20 + ColorUtil.randomInt(new Object[]{new Integer(40)});
      // Throughout this class offsetY holds the horizontal and offsetX the vertical position.
      this.startX = this.offsetY = this.target2.x;
      this.startY = this.offsetX = this.target2.y;
      short typeId = this.hero.typeId;
      this.speedLevel = ((TileDrawer2)GameStore.getTile(new Object[]{new Integer(typeId)})).flags;
   }

   /**
    * Takes the oldest queued waypoint as the new target. With none queued, it nudges the target
    * horizontally by randomInt(20) - 10 and keeps the current height.
    */
   public final void initBounds(Object[] args) {
      if(this.waypoints.size() > 0) {
         Position next = (Position)this.waypoints.elementAt(0);
         this.target2.x = next.x;
         this.target2.y = next.y;
         this.waypoints.removeElementAt(0);
      } else {
         int offset = ColorUtil.randomInt(new Object[]{new Integer(20)}) - 10;
         int distanceToPlayer = this.target2.x + offset - DebugToDeath.player.x;
         // The nudge is dropped when it would leave the target 35 or more pixels from the player's
         // x. For example, target 100 with offset 8 and player x 70 gives 38, so the target stays
         // at 100.
         if(ColorUtil.abs(new Object[]{new Integer(distanceToPlayer)}) >= 35) {
            offset = 0;
         }

         this.target2.x += offset;
         this.target2.y = this.offsetX;
      }

      // Map bounds use 24-pixel tiles. The chain is exclusive, so one call corrects at most one
      // bound, and y is checked only when x is inside the map.
      if(this.target2.x < 0) {
         this.target2.x = lookupConstant2(11697, 783713360164718115L);
      } else if(this.target2.x > Config3.mapWidth * 24) {
         this.target2.x = Config3.mapWidth * 24 - 5;
      } else if(this.target2.y < 0) {
         this.target2.y = lookupConstant2(732, 7022484720356469067L);
      } else if(this.target2.y > Config3.mapHeight * 24 - 24) {
         this.target2.y = Config3.mapHeight * 24 - 30;
      }

   }

   public final void onStep(Object[] args) {
      this.initBounds(new Object[0]);
   }

   public final void update(Object[] args) {
      boolean fireHeld = BaseScreen.isFireHeld();
      // scrollX advances every third frame at speedLevel 0 and every second frame at speedLevel 1.
      // It wraps at 12 to match the animFrames rows.
      if(GameCanvas.frameCounter % (3 - this.speedLevel) == 0) {
         ++this.scrollX;
      }

      int frame = GameCanvas.frameCounter;
      sway: {
         // The bob runs only while walking at the leg's starting height with flipped set:
         // swayOffset rises to 4, turns, falls to -4 and turns again.
         if(this.state2 == 1 && this.offsetX == this.startY && this.flipped) {
            if(this.swayDirection == 1) {
               ++this.swayOffset;
               if(this.swayOffset <= 3) {
                  break sway;
               }

               this.swayDirection = -1;
               if(fireHeld) {
                  break sway;
               }
            }

            --this.swayOffset;
            if(this.swayOffset < -3) {
               this.swayDirection = 1;
            }
         }
      }

      if(this.scrollX >= 12) {
         this.scrollX = 0;
      }

      // lastX and lastY start at 0, so the first hero position more than 40 pixels from the origin
      // queues a waypoint.
      if(this.lastX != this.hero.x || this.lastY != this.hero.y) {
         int fromX = this.lastX;
         int fromY = this.lastY;
         int toX = this.hero.x;
         int toY = this.hero.y;
         Object[] distanceArgs = new Object[4];
         distanceArgs[3] = new Integer(toY);
         distanceArgs[2] = new Integer(toX);
         distanceArgs[1] = new Integer(fromY);
         distanceArgs[0] = new Integer(fromX);
         if(ColorUtil.distance(distanceArgs) > 40) {
            // The waypoint lies 10 plus randomInt(20) pixels right of the hero, or left of it when
            // hero.facing is 0. It falls back to the hero's own position when the map tile there
            // is not 80.
            int offset = 10 + ColorUtil.randomInt(new Object[]{new Integer(20)});
            if(this.hero.facing == 0) {
               offset = -(10 + ColorUtil.randomInt(new Object[]{new Integer(20)}));
            }

            int tileX = this.hero.x + offset;
            int tileY = this.hero.y;
            Object[] tileArgs = new Object[2];
            tileArgs[1] = new Integer(tileY);
            tileArgs[0] = new Integer(tileX);
            if(Config3.getTile(tileArgs) != 80) {
               offset = 0;
            }

            this.waypoints.addElement(new Position(this.hero.x + offset, this.hero.y));
            this.lastX = this.hero.x + offset;
            this.lastY = this.hero.y;
         }
      }

      if(this.state2 != 1) {
         if(this.pauseTicks > 0) {
            if(this.scrollX == 0) {
               // The roll is taken from range 3 + 2 * speedLevel. A roll of 2 keeps pose 2, and
               // any other roll becomes pose 0.
               int range = 3 + (this.speedLevel << 1);
               this.state2 = (byte)ColorUtil.randomInt(new Object[]{new Integer(range)});
               facing: {
                  if(this.state2 != 2) {
                     this.state2 = 0;
                     if(fireHeld) {
                        break facing;
                     }
                  }

                  byte flag = Constants.DEFAULT_FLAG_B;
                  Object[] choiceArgs = new Object[2];
                  choiceArgs[1] = new Integer(flag);
                  choiceArgs[0] = new Integer(0);
                  // mode is the drawRegion transform: 0 draws the frame as is, and DEFAULT_FLAG_B
                  // is the mirrored case that paint corrects for.
                  this.mode = (byte)ColorUtil.randomChoice(choiceArgs);
               }

               if(this.flipped) {
                  this.state2 = (byte)lookupConstant2(14495, 5717634907127517964L);
               }
            }

            --this.pauseTicks;
            int fromX = this.offsetY;
            int fromY = this.offsetX;
            int toX = this.hero.x;
            int toY = this.hero.y;
            Object[] distanceArgs = new Object[4];
            distanceArgs[3] = new Integer(toY);
            distanceArgs[2] = new Integer(toX);
            distanceArgs[1] = new Integer(fromY);
            distanceArgs[0] = new Integer(fromX);
            // Idling continues only while the figure is within 35 pixels of the hero. Farther
            // away, the pause is cut short and a walk starts at once.
            if(ColorUtil.distance(distanceArgs) <= 35) {
               return;
            }

            super.resetMovement(new Object[0]);
            this.pauseTicks = 0;
            this.speed = lookupConstant2(16278, 5866329318114235394L);
            if(fireHeld) {
               return;
            }
         }

         // Picks the next target and faces it, using mode 0 when the target lies to the right and
         // DEFAULT_FLAG_B otherwise, then switches to walking.
         this.initBounds(new Object[0]);
         if(this.target2.x > this.offsetY) {
            this.mode = 0;
            if(!fireHeld) {
               this.mode = Constants.DEFAULT_FLAG_B;
            }
         } else {
            this.mode = Constants.DEFAULT_FLAG_B;
         }

         this.updateTarget(new Object[0]);
         this.state2 = 1;
         if(fireHeld) {
            return;
         }
      }

      this.move(new Object[0]);
   }

   /**
    * Ends a leg. Normally it sets a pause of 50 plus randomInt(100) ticks and a speed of 1 plus
    * randomInt(speedLevel) for the next leg. With waypoints queued, it skips the pause and heads
    * straight for the next one at speed 2 + speedLevel.
    */
   public final void resetMovement(Object[] args) {
      super.resetMovement(new Object[0]);
      this.pauseTicks = 50 + ColorUtil.randomInt(new Object[]{new Integer(100)});
      if(this.waypoints.size() > 0) {
         this.initBounds(new Object[0]);
         if(this.target2.x > this.offsetY) {
            this.mode = 0;
         } else {
            this.mode = Constants.DEFAULT_FLAG_B;
         }

         this.updateTarget(new Object[0]);
         this.state2 = 1;
         this.pauseTicks = 0;
         // speedY counts ticks since the leg started and move multiplies by it, so it restarts at
         // 1.
         this.speedY = 1;
         this.speed = 2 + this.speedLevel;
      } else {
         int level = this.speedLevel;
         this.speed = 1 + ColorUtil.randomInt(new Object[]{new Integer(level)});
      }

   }

   public final void paint(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      boolean actionHeld = BaseScreen.isActionHeld();
      // Draws only when within 15 logical pixels of the visible horizontal span and the hero is
      // not hidden. It also skips drawing while stateIndex is above 0 and the item list screen is
      // current.
      if((this.offsetY + 15) * Scale.screenScale >= ScrollController.getInstance(new Object[0]).scrollX && (this.offsetY - 15) * Scale.screenScale <= ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth && !this.hero.hidden && (GameCanvas.stateIndex <= 0 || GameCanvas.currentScreen != ItemListScreen.getInstance(new Object[0]))) {
         short typeId = this.hero.typeId;
         TileDrawer2 tile;
         if((tile = (TileDrawer2)GameStore.getTile(new Object[]{new Integer(typeId)})).id != -1) {
            SpriteFrame picture;
            // Tile ids of 2000 and above draw a whole cached entity image, while lower ids draw a
            // region of a shared picture.
            if(tile.id >= 2000) {
               short frameId = tile.tileIds[animFrames[this.state2][this.scrollX]];
               ImageFrame entity;
               if((entity = GameStore.getCachedEntity(new Object[]{new Integer(frameId)})).index != -1) {
                  // Set when frame 0's y offset plus the frame height ends more than 10 pixels
                  // above the anchor. Setting it starts the bob.
                  if(!this.flipped && tile.offsetY[0] + entity.height < -10 && entity.height > 0) {
                     this.flipped = true;
                     this.swayDirection = 1;
                  }

                  // The base image from frames is drawn centred (anchor 3) one pixel above the
                  // position, before the figure so it lies underneath.
                  graphics.drawImage(frames[this.flipped?0:1], this.offsetY * Scale.screenScale, (this.offsetX - 1) * Scale.screenScale, 3);
                  // For the mirrored transform, x is pulled back by twice the frame's x offset
                  // plus its width, each scaled by MenuView.scale, so the flipped frame keeps its
                  // place.
                  graphics.drawRegion(entity.image, 0, 0, entity.width, entity.height, this.mode, this.offsetY * Scale.screenScale + tile.offsetX[animFrames[this.state2][this.scrollX]] * Scale.screenScale - (this.mode == Constants.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.state2][this.scrollX]] * MenuView.scale << 1) + entity.width * MenuView.scale:0), (this.offsetX + this.swayOffset) * Scale.screenScale + tile.offsetY[animFrames[this.state2][this.scrollX]] * Scale.screenScale, 0);
                  return;
               }

               if(!actionHeld) {
                  return;
               }
            }

            picture = GameStore.tiles[tile.tileIds[animFrames[this.state2][this.scrollX]]];
            if(!this.flipped && tile.offsetY[0] + picture.srcHeight < -10 && picture.srcHeight > 0) {
               this.flipped = true;
               this.swayDirection = 1;
            }

            graphics.drawImage(frames[this.flipped?0:1], this.offsetY * Scale.screenScale, (this.offsetX - 1) * Scale.screenScale, 3);
            int srcX = picture.srcX * Scale.screenScale;
            int srcY = picture.srcY * Scale.screenScale;
            int srcWidth = picture.srcWidth * Scale.screenScale;
            int srcHeight = picture.srcHeight * Scale.screenScale;
            int drawX = this.offsetY * Scale.screenScale + tile.offsetX[animFrames[this.state2][this.scrollX]] * Scale.screenScale - (this.mode == Constants.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.state2][this.scrollX]] * MenuView.scale << 1) + picture.srcWidth * MenuView.scale:0);
            int drawY = (this.offsetX + this.swayOffset) * Scale.screenScale + tile.offsetY[animFrames[this.state2][this.scrollX]] * Scale.screenScale;
            short imageId = picture.imageId;
            Image image = GameStore.getPicture(new Object[]{new Integer(imageId)}).image;
            graphics.drawRegion(image, srcX, srcY, srcWidth, srcHeight, this.mode, drawX, drawY, 0);
         }

      }
   }

   /**
    * Draws the figure at a caller-given point with a bar showing args[3] as a percentage. Unlike
    * paint, it does not multiply that point by screenScale.
    */
   public final void paintHud(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      int x = ((Integer)args[1]).intValue();
      int y = ((Integer)args[2]).intValue();
      int percent = ((Integer)args[3]).intValue();
      boolean fireHeld = BaseScreen.isFireHeld();
      short typeId = this.hero.typeId;
      TileDrawer2 tile;
      if((tile = (TileDrawer2)GameStore.getTile(new Object[]{new Integer(typeId)})).id != -1) {
         SpriteFrame picture;
         // The bar sits 10 pixels above the current frame's top: a 20 by 3 background with an
         // outline, and a fill inset by 1 pixel that is 20 * percent / 100 wide. For example, 55
         // percent gives 11 pixels.
         int barY = y + tile.offsetY[animFrames[this.state2][this.scrollX]];
         int backColor = lookupConstant2(12953, 7605895033436051724L);
         Object[] backArgs = new Object[6];
         backArgs[5] = graphics;
         backArgs[4] = new Integer(backColor);
         backArgs[3] = new Integer(3);
         backArgs[2] = new Integer(20);
         backArgs[1] = new Integer(barY - 10);
         backArgs[0] = new Integer(x - 10);
         FontMetrics.fillRectColor(backArgs);
         graphics.setColor(lookupConstant2(8363, 3643352325934254907L));
         graphics.drawRect(x - 10, barY - 10, 20, 3);
         int barWidth = 20 * percent / 100;
         int fillColor = lookupConstant2(6199, 8214404405274489766L);
         Object[] fillArgs = new Object[6];
         fillArgs[5] = graphics;
         fillArgs[4] = new Integer(fillColor);
         fillArgs[3] = new Integer(2);
         fillArgs[2] = new Integer(barWidth);
         fillArgs[1] = new Integer(barY - 9);
         fillArgs[0] = new Integer(x - 9);
         FontMetrics.fillRectColor(fillArgs);
         if(tile.id >= 2000) {
            short frameId = tile.tileIds[animFrames[this.state2][this.scrollX]];
            ImageFrame entity;
            if((entity = GameStore.getCachedEntity(new Object[]{new Integer(frameId)})).index != -1) {
               graphics.drawImage(frames[this.flipped?0:1], x, y - 1, 3);
               graphics.drawRegion(entity.image, 0, 0, entity.width, entity.height, this.mode, x + tile.offsetX[animFrames[this.state2][this.scrollX]] * Scale.screenScale - (this.mode == Constants.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.state2][this.scrollX]] * MenuView.scale << 1) + entity.width * MenuView.scale:0), barY + this.swayOffset, 0);
               return;
            }

            if(fireHeld) {
               return;
            }
         }

         picture = GameStore.tiles[tile.tileIds[animFrames[this.state2][this.scrollX]]];
         graphics.drawImage(frames[this.flipped?0:1], x, y - 1, 3);
         int srcX = picture.srcX * Scale.screenScale;
         int srcY = picture.srcY * Scale.screenScale;
         int srcWidth = picture.srcWidth * Scale.screenScale;
         int srcHeight = picture.srcHeight * Scale.screenScale;
         int drawX = x + tile.offsetX[animFrames[this.state2][this.scrollX]] * Scale.screenScale;
         short imageId = picture.imageId;
         Image image = GameStore.getPicture(new Object[]{new Integer(imageId)}).image;
         graphics.drawRegion(image, srcX, srcY, srcWidth, srcHeight, this.mode, drawX - (this.mode == Constants.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.state2][this.scrollX]] * MenuView.scale << 1) + picture.srcWidth * MenuView.scale:0), barY + this.swayOffset, 0);
      }
   }

   /**
    * The position is recomputed from the leg's start point on every tick rather than accumulated:
    * the distance is step times ticks along angle, with the trig values scaled down by 1024
    * through >> 10.
    */
   public final void move(Object[] args) {
      int step = this.speed * this.hero.hpPercent / 100;
      // Below 70 percent health the step shrinks in proportion but never below 1. Speed 3 at 50
      // percent gives 150 / 100 = 1, and at 20 percent gives 60 / 100 = 0, which is raised to 1.
      if(this.hero.hpPercent >= 70) {
         step = this.speed;
      }

      if(step <= 0) {
         step = 1;
      }

      int ticks = this.speedY;
      int angle = this.angle;
      int cosAngle = ColorUtil.normalizeAngle(new Object[]{new Integer(angle)});
      int offsetX = step * (ticks * ColorUtil.cos(new Object[]{new Integer(cosAngle)}) >> 10);
      // The vertical part is negated because screen y grows downward.
      int scaled = -step * this.speedY;
      int angle2 = this.angle;
      int sinAngle = ColorUtil.normalizeAngle(new Object[]{new Integer(angle2)});
      int offsetY = scaled * ColorUtil.sin(new Object[]{new Integer(sinAngle)}) >> 10;
      this.offsetY = this.startX + offsetX;
      this.offsetX = this.startY + offsetY;
      int fromX = this.startX;
      int fromY = this.startY;
      int toX = this.offsetY;
      int toY = this.offsetX;
      Object[] distanceArgs = new Object[4];
      distanceArgs[3] = new Integer(toY);
      distanceArgs[2] = new Integer(toX);
      distanceArgs[1] = new Integer(fromY);
      distanceArgs[0] = new Integer(fromX);
      int travelled = ColorUtil.distance(distanceArgs);
      ++this.speedY;
      // Once the leg is longer than maxDistance, resetMovement ends it.
      if(travelled > this.maxDistance) {
         this.resetMovement(new Object[0]);
      }

   }

   /**
    * The index is id XOR the low 15 bits of key XOR 0x2b90, and it must fall in 0..7. On first use
    * the slot's long is XORed with key, cut to an int and cached.
    */
   private static int lookupConstant2(int id, long key) {
      int index = id ^ (int)(key & 0x7fffL) ^ 0x2b90;
      if(constantCache[index] == null) {
         constantCache[index] = new Integer((int)(constantValues[index] ^ key));
      }

      return constantCache[index].intValue();
   }

   // rethrows any throwable without declaring it
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E)thrown;
   }
}
