package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

public final class FontMetrics {
   public static FontMetrics instance = null;
   public int selectedIndex;
   public int originX;
   public int originY;
   public int boxWidth;
   public int boxHeight;
   public static int[] colors = new int[4];
   public static byte colorIndex;
   private int capacity;
   private int firstVisible;
   private int visibleCount;
   public int[] itemValues;
   public int[] itemStamps;
   public int itemWidth;
   public int rowHeight;
   private String label;
   private static final String[] encoded;
   private static final long[] longKeys;
   private static final Integer[] decodedLongs;
   public static String debugLabel;
   public static TileSheet fontRef = null;
   public static TileSheet skinRef = null;

   public static void drawFrame(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      int x = ((Integer)args[1]).intValue();
      int y = ((Integer)args[2]).intValue();
      int width = ((Integer)args[3]).intValue();
      int height = ((Integer)args[4]).intValue();
      fillRectColor(new Object[]{new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Integer(colors[0]), graphics});
      graphics.setColor(colors[2]);
      graphics.drawRect(x, y, width, height);
      graphics.setColor(decodeInt(30123, 8024937386079607275L));
      graphics.drawRect(x + 1, y + 1, width - 2, height - 2);
      graphics.setColor(decodeInt(7933, 5518019814018757304L));
      graphics.drawRect(x + 2, y + 2, width - 4, height - 4);
   }

   public static void fillRectColor(Object[] args) {
      int x = ((Integer)args[0]).intValue();
      int y = ((Integer)args[1]).intValue();
      int width = ((Integer)args[2]).intValue();
      int height = ((Integer)args[3]).intValue();
      int color = ((Integer)args[4]).intValue();
      Graphics graphics = (Graphics)args[5];
      graphics.setColor(color);
      graphics.fillRect(x, y, width, height);
   }

   public static FontMetrics getInstance(Object[] args) {
      if(instance == null) {
         instance = new FontMetrics();
      }

      return instance;
   }

   public FontMetrics() {
      boolean largeTargets = BaseScreen.hasLargeTargets();
      this.rowHeight = decodeInt(13889, 4265500273313782277L);
      this.firstVisible = 0;
      colorIndex = (byte)(TestTextHost.colorBase << 1);
      if(GameCanvas.instance == null || !GameCanvas.hasPointer) {
         this.rowHeight = decodeInt(7190, 2960864437426958421L);
      } else {
         this.rowHeight = decodeInt(22418, 8363031934225939408L);
         if(!largeTargets) {
            this.rowHeight = decodeInt(7190, 2960864437426958421L);
         }
      }

      if(GameCanvas.stateIndex != 0) {
         this.rowHeight *= GameCanvas.stateIndex + 1;
      }

   }

   public final void configure(Object[] args) {
      String text = (String)args[0];
      int width = ((Integer)args[1]).intValue();
      int height = ((Integer)args[2]).intValue();
      int count = ((Integer)args[3]).intValue();
      this.boxWidth = width;
      this.boxHeight = height;
      this.capacity = count;
      if(text != null) {
         this.label = text;
         if(GameCanvas.fontSmall.count(new Object[]{this.label}) > this.boxWidth / 2 && this.label.length() > 10) {
            this.label = this.label.substring(0, 10);
         }

         this.itemWidth = GameCanvas.fontSmall.count(new Object[]{this.label}) + 10;
         if(GameCanvas.stateIndex != 0) {
            this.itemWidth += GameCanvas.stateIndex * 35;
         }
      }

      if(this.itemWidth < 40) {
         this.itemWidth = 40;
      }

      this.computeOrigin(new Object[0]);
      this.selectedIndex = 0;
      this.itemValues = new int[this.capacity];
      this.itemStamps = new int[this.capacity];
      this.visibleCount = (this.boxWidth - this.itemWidth) / this.rowHeight;
      this.firstVisible = 0;
   }

   public final void computeOrigin(Object[] args) {
      this.originX = GameCanvas.centerX - this.boxWidth / 2;
      this.originY = (GameCanvas.canvasHeight - GameCanvas.extraHeight) / 2 - this.boxHeight / 2;
   }

   public final void setItemValue(Object[] args) {
      int value = ((Integer)args[0]).intValue();
      int index = ((Integer)args[1]).intValue();
      if(index != this.selectedIndex) {
         this.itemValues[index] = value;
         this.itemStamps[index] = ColorUtil.randomInt(new Object[]{new Integer(20)});
      }

   }

   public final void setSelection(Object[] args) {
      String text = (String)args[0];
      int index = ((Integer)args[1]).intValue();
      int textWidth;
      if(this.itemValues != null && index < this.itemValues.length) {
         this.itemValues[index] = 0;
      }

      this.label = text;
      if((textWidth = GameCanvas.fontSmall.count(new Object[]{this.label}) + 10) > this.itemWidth) {
         this.itemWidth = textWidth;
         this.visibleCount = (this.boxWidth - this.itemWidth) / this.rowHeight;
      }

      this.selectedIndex = index;
      if(this.selectedIndex >= this.visibleCount && this.visibleCount > 0) {
         this.firstVisible = this.selectedIndex - (this.visibleCount - 1);
      }

      if(this.selectedIndex < this.firstVisible) {
         this.firstVisible = this.selectedIndex;
      }

   }

   public static void setupDebug(Object[] args) {
      DebugToDeath.message = encoded[0];
      debugLabel = encoded[1];
      MapScreen.levelName = GameCanvas.encodeShift(new Object[]{DebugToDeath.message, new Integer(5)});
   }

   public final void setItemCount(Object[] args) {
      int count = ((Integer)args[0]).intValue();
      this.itemValues = new int[count];
      this.itemStamps = new int[count];
      this.capacity = count;
   }

   // Returns the offset from the selection of the visible item under the pointer, or 0.
   public final int findNextMatch(Object[] args) {
      boolean halted = BaseScreen.isHalted();
      if(GameCanvas.pointerPressedFlag) {
         for(int previous = this.selectedIndex - 1; previous >= this.firstVisible; --previous) {
            int slot = previous - this.firstVisible;
            if(GameCanvas.isPointerInRect(new Object[]{new Integer(this.originX + 3 + slot * this.rowHeight), new Integer(this.originY + 3), new Integer(this.rowHeight), new Integer(colorIndex)})) {
               return previous - this.selectedIndex;
            }

            if(halted) {
               break;
            }
         }

         int end = this.capacity;
         if(this.capacity >= this.visibleCount) {
            end = this.firstVisible + this.visibleCount;
         }

         int next = this.selectedIndex + 1;

         while(next < end) {
            int slot = next - this.firstVisible;
            if(GameCanvas.isPointerInRect(new Object[]{new Integer(this.originX + 3 + slot * this.rowHeight + (this.itemWidth - this.rowHeight)), new Integer(this.originY + 3), new Integer(this.rowHeight), new Integer(colorIndex)})) {
               return next - this.selectedIndex;
            }

            ++next;
            if(halted) {
               break;
            }
         }

         return 0;
      } else {
         return 0;
      }
   }

   public final void draw(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      GameCanvas.resourceLoader.mark(new Object[]{graphics, new Integer(this.originX), new Integer(this.originY), new Integer(this.boxHeight), new Integer(this.boxWidth), new Integer(this.selectedIndex), new Integer(this.firstVisible), new Integer(this.rowHeight), new Integer(this.itemWidth), new Integer(colorIndex), new Integer(this.capacity), new Integer(this.visibleCount), this.itemStamps, this.itemValues, this.label});
      GameCanvas.resetClip(new Object[]{graphics});
   }

   private static int decodeInt(int id, long key) {
      int slot = id ^ (int)(key & 0x7fffL) ^ 0x2c40;
      if(decodedLongs[slot] == null) {
         decodedLongs[slot] = new Integer((int)(longKeys[slot] ^ key));
      }

      return decodedLongs[slot].intValue();
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   // Decodes the string table and the packed constants read by decodeInt.
   static {
      try {
         String[] strings = new String[2];
         int stringCount = 0;
         String packed = "";
         int packedLength = "".length();
         char chunkLength = '\u0004';
         int position = -1;

         while(packed.length() > 0) {
            ++position;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;

            do {
               int mask;
               switch(charIndex % 7) {
               case 0:
                  mask = 97;
                  break;
               case 1:
                  mask = 52;
                  break;
               case 2:
                  mask = 46;
                  break;
               case 3:
                  mask = 95;
                  break;
               case 4:
                  mask = 115;
                  break;
               case 5:
                  mask = 36;
                  break;
               default:
                  mask = 75;
               }

               chars[charIndex] = (char)(chars[charIndex] ^ (70 ^ mask));
               ++charIndex;
            } while(charIndex < chars.length);

            strings[stringCount++] = new String(chars).intern();
            if((position += chunkLength) >= packedLength) {
               break;
            }

            chunkLength = packed.charAt(position);
         }

         encoded = strings;
         long key = 6500290281455946877L;
         long[] keys = new long[6];
         int keyCount = 0;
         String packedKeys = "";
         int packedKeysLength = "".length();
         int offset = 0;

         if (packedKeys.length() > 0) do {
            byte[] bytes = packedKeys.substring(offset, offset + 8).getBytes("");
            offset += 8;
            keys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
         } while(offset < packedKeysLength);

         packedKeys = "";
         packedKeysLength = "".length();
         offset = 0;

         if (packedKeys.length() > 0) do {
            byte[] bytes = packedKeys.substring(offset, offset + 8).getBytes("");
            offset += 8;
            keys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
         } while(offset < packedKeysLength);

         longKeys = keys;
         decodedLongs = new Integer[6];
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}
