package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class WalkingSprite extends Building {
   public static Image[] frames;
   private static final byte[][] animFrames;
   private static final long[] constantValues;
   private static final Integer[] constantCache;
   public Slot hero;
   private Vector waypoints = new Vector();
   private int lastX;
   private int lastY;
   private int speedLevel;
   private int swayOffset;
   private int swayDirection;
   private boolean flipped;

   static {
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
            byte[] bytes = data.substring(start, offset).getBytes("");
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


   public WalkingSprite(Slot hero) {
      this.startState = (byte)lookupConstant2(27099, 2210996132716364365L);
      this.hero = hero;
      this.target2 = new Position();
      this.target2.x = this.hero.x - 40 + MathUtils.randomInt(new Object[]{new Integer(80)});
      this.target2.y = this.hero.y - 20 + MathUtils.randomInt(new Object[]{new Integer(40)});
      this.anchorX = this.posX = this.target2.x;
      this.anchorY = this.posY = this.target2.y;
      short typeId = this.hero.typeId;
      this.speedLevel = ((TileDrawer2)GameStore.getTile(new Object[]{new Integer(typeId)})).flags;
   }

   public final void initBounds(Object[] args) {
      if(this.waypoints.size() > 0) {
         Position next = (Position)this.waypoints.elementAt(0);
         this.target2.x = next.x;
         this.target2.y = next.y;
         this.waypoints.removeElementAt(0);
      } else {
         int offset = MathUtils.randomInt(new Object[]{new Integer(20)}) - 10;
         int distanceToPlayer = this.target2.x + offset - DebugToDeath.player.x;
         if(MathUtils.abs(new Object[]{new Integer(distanceToPlayer)}) >= 35) {
            offset = 0;
         }

         this.target2.x += offset;
         this.target2.y = this.posY;
      }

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
      if(GameCanvas.frameCounter % (3 - this.speedLevel) == 0) {
         ++this.animTick;
      }

      int frame = GameCanvas.frameCounter;
      sway: {
         if(this.animState == 1 && this.posY == this.anchorY && this.flipped) {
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

      if(this.animTick >= 12) {
         this.animTick = 0;
      }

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
         if(MathUtils.distance(distanceArgs) > 40) {
            int offset = 10 + MathUtils.randomInt(new Object[]{new Integer(20)});
            if(this.hero.facing == 0) {
               offset = -(10 + MathUtils.randomInt(new Object[]{new Integer(20)}));
            }

            int tileX = this.hero.x + offset;
            int tileY = this.hero.y;
            Object[] tileArgs = new Object[2];
            tileArgs[1] = new Integer(tileY);
            tileArgs[0] = new Integer(tileX);
            if(Config3.tileAt(tileArgs) != 80) {
               offset = 0;
            }

            this.waypoints.addElement(new Position(this.hero.x + offset, this.hero.y));
            this.lastX = this.hero.x + offset;
            this.lastY = this.hero.y;
         }
      }

      if(this.animState != 1) {
         if(this.pauseTicks > 0) {
            if(this.animTick == 0) {
               int range = 3 + (this.speedLevel << 1);
               this.animState = (byte)MathUtils.randomInt(new Object[]{new Integer(range)});
               facing: {
                  if(this.animState != 2) {
                     this.animState = 0;
                     if(fireHeld) {
                        break facing;
                     }
                  }

                  byte flag = Cursor.DEFAULT_FLAG_B;
                  Object[] choiceArgs = new Object[2];
                  choiceArgs[1] = new Integer(flag);
                  choiceArgs[0] = new Integer(0);
                  this.transform = (byte)MathUtils.randomChoice(choiceArgs);
               }

               if(this.flipped) {
                  this.animState = (byte)lookupConstant2(14495, 5717634907127517964L);
               }
            }

            --this.pauseTicks;
            int fromX = this.posX;
            int fromY = this.posY;
            int toX = this.hero.x;
            int toY = this.hero.y;
            Object[] distanceArgs = new Object[4];
            distanceArgs[3] = new Integer(toY);
            distanceArgs[2] = new Integer(toX);
            distanceArgs[1] = new Integer(fromY);
            distanceArgs[0] = new Integer(fromX);
            if(MathUtils.distance(distanceArgs) <= 35) {
               return;
            }

            super.resetMovement(new Object[0]);
            this.pauseTicks = 0;
            this.speed = lookupConstant2(16278, 5866329318114235394L);
            if(fireHeld) {
               return;
            }
         }

         this.initBounds(new Object[0]);
         if(this.target2.x > this.posX) {
            this.transform = 0;
            if(!fireHeld) {
               this.transform = Cursor.DEFAULT_FLAG_B;
            }
         } else {
            this.transform = Cursor.DEFAULT_FLAG_B;
         }

         this.updateFrame(new Object[0]);
         this.animState = 1;
         if(fireHeld) {
            return;
         }
      }

      this.move(new Object[0]);
   }

   public final void resetMovement(Object[] args) {
      super.resetMovement(new Object[0]);
      this.pauseTicks = 50 + MathUtils.randomInt(new Object[]{new Integer(100)});
      if(this.waypoints.size() > 0) {
         this.initBounds(new Object[0]);
         if(this.target2.x > this.posX) {
            this.transform = 0;
         } else {
            this.transform = Cursor.DEFAULT_FLAG_B;
         }

         this.updateFrame(new Object[0]);
         this.animState = 1;
         this.pauseTicks = 0;
         this.speedY = 1;
         this.speed = 2 + this.speedLevel;
      } else {
         int level = this.speedLevel;
         this.speed = 1 + MathUtils.randomInt(new Object[]{new Integer(level)});
      }

   }

   public final void paint(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      boolean actionHeld = BaseScreen.isActionHeld();
      if((this.posX + 15) * AbstractDrawable.screenScale >= ScrollController.getInstance(new Object[0]).scrollX && (this.posX - 15) * AbstractDrawable.screenScale <= ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth && !this.hero.hidden && (GameCanvas.stateIndex <= 0 || GameCanvas.currentScreen != ItemListScreen.getInstance(new Object[0]))) {
         short typeId = this.hero.typeId;
         TileDrawer2 tile;
         if((tile = (TileDrawer2)GameStore.getTile(new Object[]{new Integer(typeId)})).graphicId != -1) {
            Picture picture;
            if(tile.graphicId >= 2000) {
               short frameId = tile.tileIds[animFrames[this.animState][this.animTick]];
               ImageFrame entity;
               if((entity = GameStore.getCachedEntity(new Object[]{new Integer(frameId)})).index != -1) {
                  if(!this.flipped && tile.offsetY[0] + entity.height < -10 && entity.height > 0) {
                     this.flipped = true;
                     this.swayDirection = 1;
                  }

                  graphics.drawImage(frames[this.flipped?0:1], this.posX * AbstractDrawable.screenScale, (this.posY - 1) * AbstractDrawable.screenScale, 3);
                  graphics.drawRegion(entity.image, 0, 0, entity.width, entity.height, this.transform, this.posX * AbstractDrawable.screenScale + tile.offsetX[animFrames[this.animState][this.animTick]] * AbstractDrawable.screenScale - (this.transform == Cursor.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.animState][this.animTick]] * MenuView.scale << 1) + entity.width * MenuView.scale:0), (this.posY + this.swayOffset) * AbstractDrawable.screenScale + tile.offsetY[animFrames[this.animState][this.animTick]] * AbstractDrawable.screenScale, 0);
                  return;
               }

               if(!actionHeld) {
                  return;
               }
            }

            picture = GameStore.tiles[tile.tileIds[animFrames[this.animState][this.animTick]]];
            if(!this.flipped && tile.offsetY[0] + picture.srcHeight < -10 && picture.srcHeight > 0) {
               this.flipped = true;
               this.swayDirection = 1;
            }

            graphics.drawImage(frames[this.flipped?0:1], this.posX * AbstractDrawable.screenScale, (this.posY - 1) * AbstractDrawable.screenScale, 3);
            int srcX = picture.srcX * AbstractDrawable.screenScale;
            int srcY = picture.srcY * AbstractDrawable.screenScale;
            int srcWidth = picture.srcWidth * AbstractDrawable.screenScale;
            int srcHeight = picture.srcHeight * AbstractDrawable.screenScale;
            int drawX = this.posX * AbstractDrawable.screenScale + tile.offsetX[animFrames[this.animState][this.animTick]] * AbstractDrawable.screenScale - (this.transform == Cursor.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.animState][this.animTick]] * MenuView.scale << 1) + picture.srcWidth * MenuView.scale:0);
            int drawY = (this.posY + this.swayOffset) * AbstractDrawable.screenScale + tile.offsetY[animFrames[this.animState][this.animTick]] * AbstractDrawable.screenScale;
            short imageId = picture.imageId;
            Image image = GameStore.getPicture(new Object[]{new Integer(imageId)}).image;
            graphics.drawRegion(image, srcX, srcY, srcWidth, srcHeight, this.transform, drawX, drawY, 0);
         }

      }
   }

   public final void paintHud(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      int x = ((Integer)args[1]).intValue();
      int y = ((Integer)args[2]).intValue();
      int percent = ((Integer)args[3]).intValue();
      boolean fireHeld = BaseScreen.isFireHeld();
      short typeId = this.hero.typeId;
      TileDrawer2 tile;
      if((tile = (TileDrawer2)GameStore.getTile(new Object[]{new Integer(typeId)})).graphicId != -1) {
         Picture picture;
         int barY = y + tile.offsetY[animFrames[this.animState][this.animTick]];
         int backColor = lookupConstant2(12953, 7605895033436051724L);
         Object[] backArgs = new Object[6];
         backArgs[5] = graphics;
         backArgs[4] = new Integer(backColor);
         backArgs[3] = new Integer(3);
         backArgs[2] = new Integer(20);
         backArgs[1] = new Integer(barY - 10);
         backArgs[0] = new Integer(x - 10);
         ScrollList2.fillRectColor(backArgs);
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
         ScrollList2.fillRectColor(fillArgs);
         if(tile.graphicId >= 2000) {
            short frameId = tile.tileIds[animFrames[this.animState][this.animTick]];
            ImageFrame entity;
            if((entity = GameStore.getCachedEntity(new Object[]{new Integer(frameId)})).index != -1) {
               graphics.drawImage(frames[this.flipped?0:1], x, y - 1, 3);
               graphics.drawRegion(entity.image, 0, 0, entity.width, entity.height, this.transform, x + tile.offsetX[animFrames[this.animState][this.animTick]] * AbstractDrawable.screenScale - (this.transform == Cursor.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.animState][this.animTick]] * MenuView.scale << 1) + entity.width * MenuView.scale:0), barY + this.swayOffset, 0);
               return;
            }

            if(fireHeld) {
               return;
            }
         }

         picture = GameStore.tiles[tile.tileIds[animFrames[this.animState][this.animTick]]];
         graphics.drawImage(frames[this.flipped?0:1], x, y - 1, 3);
         int srcX = picture.srcX * AbstractDrawable.screenScale;
         int srcY = picture.srcY * AbstractDrawable.screenScale;
         int srcWidth = picture.srcWidth * AbstractDrawable.screenScale;
         int srcHeight = picture.srcHeight * AbstractDrawable.screenScale;
         int drawX = x + tile.offsetX[animFrames[this.animState][this.animTick]] * AbstractDrawable.screenScale;
         short imageId = picture.imageId;
         Image image = GameStore.getPicture(new Object[]{new Integer(imageId)}).image;
         graphics.drawRegion(image, srcX, srcY, srcWidth, srcHeight, this.transform, drawX - (this.transform == Cursor.DEFAULT_FLAG_B?(tile.offsetX[animFrames[this.animState][this.animTick]] * MenuView.scale << 1) + picture.srcWidth * MenuView.scale:0), barY + this.swayOffset, 0);
      }
   }

   public final void move(Object[] args) {
      int step = this.speed * this.hero.hpPercent / 100;
      if(this.hero.hpPercent >= 70) {
         step = this.speed;
      }

      if(step <= 0) {
         step = 1;
      }

      int ticks = this.speedY;
      int angle = this.angle;
      int cosAngle = MathUtils.normalizeAngle(new Object[]{new Integer(angle)});
      int offsetX = step * (ticks * MathUtils.cos(new Object[]{new Integer(cosAngle)}) >> 10);
      int scaled = -step * this.speedY;
      int angle2 = this.angle;
      int sinAngle = MathUtils.normalizeAngle(new Object[]{new Integer(angle2)});
      int offsetY = scaled * MathUtils.sin(new Object[]{new Integer(sinAngle)}) >> 10;
      this.posX = this.anchorX + offsetX;
      this.posY = this.anchorY + offsetY;
      int fromX = this.anchorX;
      int fromY = this.anchorY;
      int toX = this.posX;
      int toY = this.posY;
      Object[] distanceArgs = new Object[4];
      distanceArgs[3] = new Integer(toY);
      distanceArgs[2] = new Integer(toX);
      distanceArgs[1] = new Integer(fromY);
      distanceArgs[0] = new Integer(fromX);
      int travelled = MathUtils.distance(distanceArgs);
      ++this.speedY;
      if(travelled > this.maxDistance) {
         this.resetMovement(new Object[0]);
      }

   }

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
