/*
 * Single-line text entry field for a game canvas that supports phone-keypad multi-tap, direct
 * keyboard typing, masked entry and a character-rotation action. Keys enter through handleKey,
 * which sends each one to backspace, cycleCase, predictiveKeyClear, insertChar or multiTapKey.
 * Every edit rewrites text and cursor, and then refreshBuffer and updateCursor bring the masked
 * copy and the horizontal scroll back into line. update runs once per frame: it ends expired tap
 * sequences, counts down timers, handles pointer focus and arrow keys. paint hands the field's
 * geometry to GameCanvas.resourceLoader for drawing. lastKey, caseState, the key maps and
 * instance/visible are static, so every field shares them.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class TextInput {
   public int viewX;
   public int viewY;
   public int maxWidth;
   public int baseY;
   /**
    * Focus flag. setFocus and pointer taps in update set it; isActive and isOpen read it.
    */
   private boolean active;
   private boolean pressed = false;
   public boolean autoHide = true;
   /**
    * multiTapKey reloads multiTapTimer from cycleSteps[cycleIndex] after each tap, and handleKey
    * compares the timer against the same value.
    */
   private static int cycleIndex;
   private static int[] cycleSteps;
   public static int screenId;
   /**
    * Letter group for each key, indexed by key code minus 48. Indexes 0 to 9 are the digits, and
    * 10 and 11 are the ':' and ';' codes that handleKey makes from '*' and '#'. setKeyLabels
    * rewrites slots 0, 10 and 11.
    */
   private static String[] activeKeyMap;
   private static String[] shiftKeys;
   private static String[] symbolKeyMap;
   /**
    * text holds the real entered characters. shadowText is its masked copy for mode 2, and
    * displayText is whichever of the two is being shown.
    */
   private String text = "";
   private String shadowText = "";
   public String displayText = "";
   /**
    * Insertion point, from 0 to text.length(). Edits put characters just before it.
    */
   public int cursor = 0;
   public int frameCount = 0;
   private int maxLength = 40;
   /**
    * Horizontal pixel shift applied when drawing. updateCursor clamps it to no more than 0.
    */
   public int scrollOffset = 0;
   /**
    * Key code of the last multi-tap key. A press whose digit equals it continues that key's letter
    * cycle instead of adding a new character.
    */
   private static int lastKey;
   /**
    * Frames left in which a repeat press of the same key replaces the last character. update
    * counts it down.
    */
   public int multiTapTimer = 0;
   /**
    * Position inside the current key's letter group.
    */
   private int tapIndex = 0;
   public int pauseTimer = to(5985, 1600061496185286162L);
   /**
    * Input mode. 1 inserts raw codes, 2 allows only letters and digits and shows them masked, 3
    * allows only letters and digits, and 0 also allows the rotation action in handleKey.
    * multiTapKey ignores any other value.
    */
   private int mode = 0;
   public static boolean predictive;
   /**
    * Case state from 0 to 3, advanced by cycleCase. 0 lowercases and 1 uppercases, reverting to 0
    * at the next new character or when the tap window closes. Higher values choose uppercase or
    * the group's last character.
    */
   public static int caseState;
   public static int cachedMetric;
   public static TextInput instance;
   public static boolean visible;
   public static final String[] hints;
   private static int nextKeyCode;
   private static int clearKeyCode;
   private ActionItem softMenu;
   public String hint = "";
   public static RecordSource tiles;
   private static Canvas canvas;
   public static int lastAlpha;
   public static TaskHandler cachedPaint;
   public static boolean inputLocked;
   /**
    * Position of the character marked by predictiveKeyClear, or -1 when nothing is marked.
    * wordIndex is where that character sits in predictiveChars, and rotateIndex is the offset from
    * 0 to 5 that was substituted last.
    */
   private int wordStart = -1;
   private int wordIndex = 0;
   private int rotateIndex = 0;
   private long lastTapTime = 0L;
   private static String predictiveChars;
   private boolean wasHeld = false;
   /**
    * Raw key codes grouped per key on touch platforms. A code found in row r is treated as the
    * digit character '0' + r.
    */
   private static int[][] keyGroups;
   private static final String[] strings;
   private static final long[] encodedInts;
   private static final Integer[] intCache;
   private static final long[] encodedLongs;
   private static final Long[] longCache;

   static {
      // Any failure while building the tables is rethrown unchecked through rethrow, so class
      // loading fails with the original throwable.
      try {
         // The string table is stored as two blobs of length-prefixed chunks, each char xored with a rolling key
         String[] table = new String[41];
         int count = 0;
         String blob = "";
         int blobLength = "".length();
         int chunkLength = 2;
         int pos = -1;
         int key = 93;
         boolean secondBlob = false;

         while (blob.length() > 0) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;

            do {
               int mask;
               switch (index % 7) {
                  case 0:
                     mask = 10;
                     break;
                  case 1:
                     mask = 16;
                     break;
                  case 2:
                     mask = 9;
                     break;
                  case 3:
                     mask = 61;
                     break;
                  case 4:
                     mask = 93;
                     break;
                  case 5:
                     mask = 24;
                     break;
                  default:
                     mask = 3;
                     break;
               }

               chars[index] = (char)(chars[index] ^ (key ^ mask));
               index++;
            } while (index < chars.length);

            table[count++] = new String(chars).intern();
            pos += chunkLength;
            // A following length character means another chunk. Past the blob's end, the second
            // blob is decoded with its own key and starting chunk length, after which the loop
            // stops.
            if (pos < blobLength) {
               chunkLength = blob.charAt(pos);
               continue;
            }

            if (secondBlob) {
               break;
            }

            blob = "";
            blobLength = "".length();
            chunkLength = 4;
            pos = -1;
            key = 72;
            secondBlob = true;
         }

         strings = table;

         // Encoded int constants, read as big-endian longs from two blobs
         long[] ints = new long[13];
         int intIndex = 0;
         String data = "";
         int dataLength = "".length();
         int offset = 0;

         if (data.length() > 0) do {
            int start = offset;
            offset += 8;
            byte[] bytes = data.substring(start, offset).getBytes("");
            long value = 0L;

            for (int k = 0; k < 8; k++) {
               value = value << 8 | bytes[k] & 0xffL;
            }

            ints[intIndex++] = value ^ 1060241811529766300L;
         } while (offset < dataLength);

         data = "";
         dataLength = "".length();
         offset = 0;

         if (data.length() > 0) do {
            int start = offset;
            offset += 8;
            byte[] bytes = data.substring(start, offset).getBytes("");
            long value = 0L;

            for (int k = 0; k < 8; k++) {
               value = value << 8 | bytes[k] & 0xffL;
            }

            ints[intIndex++] = value ^ 1060241811529766300L;
         } while (offset < dataLength);

         encodedInts = ints;
         // to fills this cache lazily, one slot per decoded constant.
         intCache = new Integer[13];

         // Encoded long constants
         long[] longs = new long[3];
         int longIndex = 0;
         String longData = "";
         int longDataLength = "".length();
         int longOffset = 0;

         if (longData.length() > 0) do {
            int start = longOffset;
            longOffset += 8;
            byte[] bytes = longData.substring(start, longOffset).getBytes("");
            long value = 0L;

            for (int k = 0; k < 8; k++) {
               value = value << 8 | bytes[k] & 0xffL;
            }

            longs[longIndex++] = value ^ 2665942034887657599L;
         } while (longOffset < longDataLength);

         encodedLongs = longs;
         longCache = new Long[3];
         cycleIndex = 1;
         cycleSteps = new int[]{};
         screenId = 0;
         // Per-key letter groups for the non-touch multi-tap map. Slots 10 and 11 start blank, and
         // setKeyLabels fills them.
         String[] labels = new String[12];
         labels[0] = strings[31];
         labels[1] = strings[19];
         labels[2] = strings[7];
         labels[3] = strings[38];
         labels[4] = strings[18];
         labels[5] = strings[25];
         labels[6] = strings[6];
         labels[7] = strings[8];
         labels[8] = strings[28];
         labels[9] = strings[2];
         labels[10] = "";
         labels[11] = "";
         activeKeyMap = labels;
         shiftKeys = new String[]{"", "", strings[14], strings[3], strings[39],
               strings[10], strings[16], strings[40], strings[20], strings[32], "", ""};
         // Seventeen groups, used instead of the other maps on touch platforms.
         symbolKeyMap = new String[]{strings[31], strings[33], strings[22], strings[9], strings[36],
               strings[23], strings[35], strings[21], strings[13], strings[12], "",
               "", strings[5], strings[34], strings[15], strings[11], strings[4]};
         lastKey = to(30095, 6144166463867784435L);
         caseState = 0;
         hints = new String[]{strings[17], strings[37], strings[29], strings[27]};
         nextKeyCode = to(19924, 8520729643302433963L);
         inputLocked = false;
         predictiveChars = strings[30];
         keyGroups = new int[][]{};
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Chooses one of three key layouts by os[0]. The layout sets which of slots 0, 10 and 11
    * carries a label, and which codes act as the case key (nextKeyCode) and the rotation key
    * (clearKeyCode). Layouts 0 and 2 swap the same two codes between those roles. Any other value
    * changes nothing.
    */
   public static void setKeyLabels(Object[] os) {
      int layout = ((Integer)os[0]).intValue();
      if (layout == 1) {
         activeKeyMap[0] = "";
         activeKeyMap[10] = strings[0];
         activeKeyMap[11] = "";
         nextKeyCode = to(24910, 7269587351888042035L);
         clearKeyCode = to(4433, 2179238603862468655L);
      } else if (layout == 0) {
         activeKeyMap[0] = strings[24];
         activeKeyMap[10] = "";
         activeKeyMap[11] = "";
         nextKeyCode = to(26545, 822627578873224897L);
         clearKeyCode = to(20354, 227094124256802549L);
      } else if (layout == 2) {
         activeKeyMap[0] = "";
         activeKeyMap[10] = "";
         activeKeyMap[11] = strings[26];
         nextKeyCode = to(20354, 227094124256802549L);
         clearKeyCode = to(26545, 822627578873224897L);
      }
   }

   public final void setFocus(Object[] os) {
      boolean focused = ((Boolean)os[0]).booleanValue();
      // caseState resets only on a real focus change, so refocusing a focused field keeps the
      // current case.
      if (this.active != focused) {
         caseState = 0;
      }

      // Resetting lastKey makes the next key press begin a new character instead of continuing a
      // tap cycle.
      lastKey = to(6089, 3119280171994902204L);
      cachedMetric = GameCanvas.currentSeconds(new Object[0]);
      this.active = focused;
      // A focused field becomes the shared instance. Losing focus hides the field only if it is
      // still the shared instance, so blurring an older field leaves a newer one shown.
      if (focused) {
         instance = this;
         visible = true;
      } else if (instance == this) {
         visible = false;
      }
   }

   public final void cancel(Object[] os) {
      this.setFocus(new Object[]{new Boolean(false)});
   }

   public final ActionItem getEditor(Object[] os) {
      // Records the soft menu's listener in cachedPaint on every call, even when the menu itself
      // is not returned because stateIndex is not 0.
      cachedPaint = this.softMenu.listener;
      return GameCanvas.stateIndex == 0 ? this.softMenu : null;
   }

   public static void setSymbolMode(Object[] os) {
      // Sets the static direct-typing flag for all fields, then measures a string with the large
      // font and discards the width.
      predictive = ((Boolean)os[0]).booleanValue();
      GameFont font = GameCanvas.fontLarge;
      String label = strings[1];
      font.count(new Object[]{label});
   }

   public TextInput() {
      this.text = "";
      // screenId is static, so it follows the most recently built field.
      screenId = MenuView.lastKey + 1;
      this.softMenu = new ActionItem(StringTable.editTitle, new GuardedTask(this));
      if (canvas == null) {
         canvas = GameCanvas.instance;
      }

      // Starting unfocused also resets the shared lastKey.
      this.setFocus(new Object[]{new Boolean(false)});
      // tiles must be assigned before any field is built, because the base height comes from its
      // size.
      this.baseY = tiles.size(new Object[0]);
   }

   public final void backspace(Object[] os) {
      // Does nothing at cursor 0 or on empty text. For example, text "abc" with cursor 2 becomes
      // "ac" with cursor 1.
      if (this.cursor <= 0 || this.text.length() <= 0) {
         return;
      }

      this.text = new StringBuffer()
         .append(this.text.substring(0, this.cursor - 1))
         .append(this.text.substring(this.cursor, this.text.length()))
         .toString();
      this.cursor--;
      this.updateCursor(new Object[]{new Integer(0)});
      this.refreshBuffer(new Object[0]);
   }

   /**
    * os[0] is a direction: -1 after moving left, 1 after moving right, and anything else
    * re-anchors. The pixel width of the text before the cursor decides how scrollOffset changes.
    */
   private void updateCursor(Object[] os) {
      int direction = ((Integer)os[0]).intValue();
      if (this.mode == 2) {
         this.displayText = this.shadowText;
      } else {
         this.displayText = this.text;
      }

      GameFont font = GameCanvas.fontLarge;
      String head = this.displayText.substring(0, this.cursor);
      int headWidth = font.count(new Object[]{head});
      if (direction == -1) {
         // Near the left edge, the view shifts right by the width of the character at the cursor.
         if (headWidth + this.scrollOffset < 15 && this.cursor > 0 && this.cursor < this.displayText.length()) {
            int offset = this.scrollOffset;
            GameFont nextFont = GameCanvas.fontLarge;
            String next = this.displayText.substring(this.cursor, this.cursor + 1);
            this.scrollOffset = offset + nextFont.count(new Object[]{next});
         }
      } else if (direction == 1) {
         // Past the right margin (maxWidth - 25), the view shifts left by the width of the
         // character before the cursor.
         if (headWidth + this.scrollOffset > this.maxWidth - 25) {
            if (this.cursor < this.displayText.length() && this.cursor > 0) {
               int offset = this.scrollOffset;
               GameFont prevFont = GameCanvas.fontLarge;
               String previous = this.displayText.substring(this.cursor - 1, this.cursor);
               this.scrollOffset = offset - prevFont.count(new Object[]{previous});
            }
         }
      } else {
         // Re-anchoring puts the cursor at maxWidth - 12. With maxWidth 100 and a head width of
         // 120, the offset becomes -32. With a head width of 50 it would be +38, which the clamp
         // below sets to 0.
         this.scrollOffset = -(headWidth - (this.maxWidth - 12));
      }

      // A positive offset is reset to 0, and a negative one is kept from scrolling past the text's
      // end. With a full width of 150 and maxWidth 100, the overflow is 62, so -32 stays but -70
      // becomes -62.
      if (this.scrollOffset > 0) {
         this.scrollOffset = 0;
      } else if (this.scrollOffset < 0) {
         GameFont fullFont = GameCanvas.fontLarge;
         String full = this.displayText;
         int overflow = fullFont.count(new Object[]{full}) - (this.maxWidth - 12);
         if (this.scrollOffset < -overflow) {
            this.scrollOffset = -overflow;
         }
      }
   }

   private void insertChar(Object[] os) {
      int keyCode = ((Integer)os[0]).intValue();
      // Modes 2 and 3 accept only letters and digits
      if ((this.mode == 2 || this.mode == 3)
         && (keyCode < 48 || keyCode > 57)
         && (keyCode < 65 || keyCode > 90)
         && (keyCode < 97 || keyCode > 122)) {
         return;
      }

      // At maxLength the character is dropped silently. Shorter text is split at the cursor, and
      // the new character goes between the two parts.
      if (this.text.length() < this.maxLength) {
         String updated = new StringBuffer()
            .append(this.text.substring(0, this.cursor))
            .append((char)keyCode)
            .toString();
         if (this.cursor < this.text.length()) {
            updated = new StringBuffer()
               .append(updated)
               .append(this.text.substring(this.cursor, this.text.length()))
               .toString();
         }

         this.text = updated;
         this.cursor++;
         this.refreshBuffer(new Object[0]);
         this.updateCursor(new Object[]{new Integer(0)});
      }
   }

   /**
    * Advances caseState 0, 1, 2, 3 and back to 0. lastKey is set to the case key so that update
    * does not undo a one-shot uppercase chosen just now.
    */
   public static void cycleCase(Object[] os) {
      caseState++;
      if (caseState > 3) {
         caseState = 0;
      }

      lastKey = nextKeyCode;
      cachedMetric = GameCanvas.currentSeconds(new Object[0]);
   }

   /**
    * Turns a key code into a character from the current key map. A repeat press of the same key
    * inside the tap window replaces the character before the cursor. A new key inserts that
    * group's first character. Several branches also depend on RuntimeFlags.isEnabled().
    */
   private void multiTapKey(Object[] os) {
      int keyCode = ((Integer)os[0]).intValue();
      boolean flag = RuntimeFlags.isEnabled();
      // Modes outside 0 to 3 ignore the key. Mode 1 inserts the raw code and opens a one-frame
      // window.
      if (this.mode != 0 && this.mode != 2 && this.mode != 3) {
         if (this.mode != 1) {
            return;
         }

         this.insertChar(new Object[]{new Integer(keyCode)});
         this.multiTapTimer = 1;
         if (flag) {
            return;
         }
      }

      int digit = keyCode;
      String[] keyMap;
      selectMap: {
         if (GameCanvas.isTouchPlatform) {
            keyMap = symbolKeyMap;
            if (flag) {
               break selectMap;
            }
         }

         if (this.mode != 2 && this.mode != 3) {
            keyMap = activeKeyMap;
            if (!flag) {
               keyMap = shiftKeys;
            }
         } else {
            keyMap = shiftKeys;
         }
      }

      // On touch platforms the raw code is looked up in keyGroups. The row it is found in gives a
      // digit code, and a code found in no row ends the call.
      if (GameCanvas.isTouchPlatform) {
         // Map the pressed code to the digit of the key group that contains it
         int pressedCode = keyCode;
         int row = 0;
         int found;
         search:
         while (true) {
            if (row >= keyGroups.length) {
               found = -1;
               if (flag) {
                  break;
               }
            }

            int column = 0;
            while (true) {
               if (column < keyGroups[row].length) {
                  if (keyGroups[row][column] == pressedCode) {
                     found = row + 48;
                     if (flag) {
                        break;
                     }
                  }

                  column++;
                  if (flag) {
                     continue;
                  }
               }

               row++;
               continue search;
            }

            break;
         }

         digit = found;
         if (found == -1) {
            return;
         }
      }

      // Repeat press: tapIndex advances modulo the group length, so a group of length 3 at index 2
      // wraps to 0. The character before the cursor is replaced and the cursor stays put, so a
      // character must already sit before the cursor.
      if (digit == lastKey) {
         // Subtracting 48 turns codes '0' to ';' into map indexes 0 to 11.
         this.tapIndex = (this.tapIndex + 1) % keyMap[digit - 48].length();
         char ch = keyMap[digit - 48].charAt(this.tapIndex);
         applyCase: {
            if (caseState == 0) {
               ch = Character.toLowerCase(ch);
               if (flag) {
                  break applyCase;
               }
            }

            if (caseState == 1) {
               ch = Character.toUpperCase(ch);
               if (flag) {
                  break applyCase;
               }
            }

            if (caseState == 2) {
               ch = Character.toUpperCase(ch);
               if (!flag) {
                  ch = keyMap[digit - 48].charAt(keyMap[digit - 48].length() - 1);
               }
            } else {
               ch = keyMap[digit - 48].charAt(keyMap[digit - 48].length() - 1);
            }
         }

         String updated = new StringBuffer().append(this.text.substring(0, this.cursor - 1)).append(ch).toString();
         if (this.cursor < this.text.length()) {
            updated = new StringBuffer()
               .append(updated)
               .append(this.text.substring(this.cursor, this.text.length()))
               .toString();
         }

         this.text = updated;
         // Reloading the timer keeps the window open for another repeat press.
         this.multiTapTimer = cycleSteps[cycleIndex];
         this.refreshBuffer(new Object[0]);
         if (flag) {
            lastKey = digit;
            return;
         }
      }

      // New character: nothing is inserted once maxLength is reached, but lastKey is still updated
      // below.
      if (this.text.length() < this.maxLength) {
         if (caseState == 1 && lastKey != -1984) {
            caseState = 0;
         }

         this.tapIndex = 0;
         char ch = keyMap[digit - 48].charAt(this.tapIndex);
         applyCase: {
            if (caseState == 0) {
               ch = Character.toLowerCase(ch);
               if (flag) {
                  break applyCase;
               }
            }

            if (caseState == 1) {
               ch = Character.toUpperCase(ch);
               if (flag) {
                  break applyCase;
               }
            }

            if (caseState == 2) {
               ch = Character.toUpperCase(ch);
               if (!flag) {
                  ch = keyMap[digit - 48].charAt(keyMap[digit - 48].length() - 1);
               }
            } else {
               ch = keyMap[digit - 48].charAt(keyMap[digit - 48].length() - 1);
            }
         }

         String updated = new StringBuffer()
            .append(this.text.substring(0, this.cursor))
            .append(ch)
            .toString();
         if (this.cursor < this.text.length()) {
            updated = new StringBuffer()
               .append(updated)
               .append(this.text.substring(this.cursor, this.text.length()))
               .toString();
         }

         this.text = updated;
         this.multiTapTimer = cycleSteps[cycleIndex];
         this.cursor++;
         this.refreshBuffer(new Object[0]);
         this.updateCursor(new Object[]{new Integer(0)});
      }

      // Remembering the digit lets the next press of the same key continue this cycle.
      lastKey = digit;
   }

   /**
    * Sends one key code to the edit action it stands for. It returns false after direct insertion,
    * case cycling, rotation, cursor moves and key 19. It returns true otherwise, including after
    * multi-tap and after backspace by 8 or 127.
    */
   public final boolean handleKey(Object[] os) {
      int keyCode = ((Integer)os[0]).intValue();
      if (GameCanvas.isTouchPlatform) {
         // Touch platforms take 8 and 127 as backspace. Other platforms take 8, -8 and 204.
         if (keyCode == 8 || keyCode == 127) {
            this.backspace(new Object[0]);
            return true;
         }
      } else if (keyCode == 8 || keyCode == -8 || keyCode == 204) {
         this.backspace(new Object[0]);
         return true;
      }

      // A letter code on a non-touch platform switches every field to direct typing, because
      // predictive is static.
      if (!GameCanvas.isTouchPlatform && keyCode >= 65 && keyCode <= 122) {
         predictive = true;
      }

      if (predictive && !GameCanvas.isTouchPlatform) {
         // A '-' pressed twice inside the tap window turns the character before the cursor into
         // '_'.
         if (keyCode == 45) {
            if (keyCode == lastKey && this.multiTapTimer < cycleSteps[cycleIndex]) {
               this.text = new StringBuffer().append(this.text.substring(0, this.cursor - 1)).append('_').append(this.text.substring(this.cursor)).toString();
               this.displayText = this.text;
               this.refreshBuffer(new Object[0]);
               this.updateCursor(new Object[]{new Integer(0)});
               lastKey = to(30095, 6144166463867784435L);
               return false;
            }

            lastKey = to(11324, 3838918151744902471L);
         }

         // In direct typing, every printable code from space upward is inserted as typed.
         if (keyCode >= 32) {
            this.insertChar(new Object[]{new Integer(keyCode)});
            return false;
         }
      }

      // The case key works only in keypad mode. Its one-frame timer and lastKey keep update from
      // resetting the case it just set.
      if (!predictive && keyCode == nextKeyCode) {
         cycleCase(new Object[0]);
         this.multiTapTimer = 1;
         lastKey = keyCode;
         return false;
      }

      if (keyCode == clearKeyCode && this.mode == 0) {
         this.predictiveKeyClear(new Object[0]);
         return false;
      }

      // '*' and '#' become ':' and ';', which index key-map slots 10 and 11.
      if (keyCode == 42) {
         keyCode = 58;
      }

      if (keyCode == 35) {
         keyCode = 59;
      }

      if (GameCanvas.isTouchPlatform && keyCode >= 48) {
         if (predictive) {
            this.insertChar(new Object[]{new Integer(keyCode)});
            this.multiTapTimer = 1;
         } else {
            this.multiTapKey(new Object[]{new Integer(keyCode)});
         }
      } else if (keyCode >= 48 && keyCode <= 59) {
         this.multiTapKey(new Object[]{new Integer(keyCode)});
      } else {
         // Any other key ends the tap sequence. Codes 14 and 15 move the cursor left and right and
         // reload pauseTimer, code 19 deletes, and any other code is stored in lastKey.
         this.tapIndex = 0;
         lastKey = to(30095, 6144166463867784435L);
         if (keyCode == 14) {
            if (this.cursor > 0) {
               this.cursor--;
               this.updateCursor(new Object[]{new Integer(0)});
               this.pauseTimer = to(5473, 8835312133132741648L);
               return false;
            }
         } else if (keyCode == 15) {
            if (this.cursor < this.text.length()) {
               this.cursor++;
               this.updateCursor(new Object[]{new Integer(0)});
               this.pauseTimer = to(5473, 8835312133132741648L);
               return false;
            }
         } else {
            if (keyCode == 19) {
               this.backspace(new Object[0]);
               return false;
            }

            lastKey = keyCode;
         }
      }

      return true;
   }

   /**
    * The first press marks the nearest character before the cursor that appears in predictiveChars
    * and leaves the text as it is. Later presses, while the mark lasts, replace that character
    * with predictiveChars at wordIndex plus 1 to 5, wrapping back to offset 0. From wordIndex 4
    * they give indexes 5, 6, 7, 8, 9 and then 4. The table must reach wordIndex + 6.
    */
   private void predictiveKeyClear(Object[] os) {
      // The press time is stored so that update can expire the mark.
      this.lastTapTime = System.currentTimeMillis() / toLong(14328, 5541878394125846088L);
      if (this.wordStart != -1) {
         // Rotate the marked character through its group of alternatives
         this.rotateIndex++;
         if (this.rotateIndex >= 6) {
            this.rotateIndex = 0;
         }

         String head = this.text.substring(0, this.wordStart);
         String tail = this.text.substring(this.wordStart + 1);
         String replacement = predictiveChars.substring(this.wordIndex + this.rotateIndex, this.wordIndex + this.rotateIndex + 1);
         this.text = new StringBuffer().append(head).append(replacement).append(tail).toString();
      } else {
         for (int position = this.cursor; position > 0; position--) {
            char ch = this.text.charAt(position - 1);

            for (int index = 0; index < predictiveChars.length(); index++) {
               if (ch == predictiveChars.charAt(index)) {
                  this.wordIndex = index;
                  this.rotateIndex = 0;
                  this.wordStart = position - 1;
                  return;
               }
            }
         }

         // No matching character leaves nothing marked.
         this.wordStart = -1;
      }
   }

   /**
    * Picks the visible string, then clips to the screen plus 20 pixels and sets the colour. The
    * renderer receives graphics, viewX, viewY, maxWidth, baseY, this field and the focus flag, in
    * that order.
    */
   public final void paint(Object[] os) {
      Graphics graphics = (Graphics)os[0];
      boolean focused = this.active;
      if (this.mode == 2) {
         this.displayText = this.shadowText;
      } else {
         this.displayText = this.text;
      }

      graphics.setClip(0, 0, GameCanvas.screenWidth + 20, GameCanvas.screenHeight);
      graphics.setColor(to(7792, 4279157381779351302L));
      CommandHandler2 renderer = GameCanvas.resourceLoader;
      Object[] args = new Object[7];
      args[6] = new Boolean(focused);
      args[5] = this;
      args[4] = new Integer(this.baseY);
      args[3] = new Integer(this.maxWidth);
      args[2] = new Integer(this.viewY);
      args[1] = new Integer(this.viewX);
      args[0] = graphics;
      renderer.hold(args);
   }

   public final boolean isActive(Object[] os) {
      return this.active;
   }

   /**
    * Only mode 2 does anything here. It builds one '*' per character, but while the tap window is
    * open the character before the cursor stays readable: "abc" with cursor 3 shows "**c", then
    * "***" once update closes the window.
    */
   private void refreshBuffer(Object[] os) {
      if (this.mode == 2) {
         // Masked mode: show a placeholder per character, the last typed one stays visible while cycling
         this.shadowText = "";

         for (int index = 0; index < this.text.length(); index++) {
            this.shadowText = new StringBuffer().append(this.shadowText).append('*').toString();
         }

         if (this.multiTapTimer > 0 && this.cursor > 0) {
            this.shadowText = new StringBuffer()
               .append(this.shadowText.substring(0, this.cursor - 1))
               .append(this.text.charAt(this.cursor - 1))
               .append(this.shadowText.substring(this.cursor, this.shadowText.length()))
               .toString();
         }
      }
   }

   /**
    * Called once per frame. It expires tap windows and marks, counts down pauseTimer, handles
    * pointer taps on the field and moves the cursor for arrow keys.
    */
   public final void update(Object[] os) {
      this.frameCount++;
      if (this.multiTapTimer > 0) {
         this.multiTapTimer--;
         // When the window closes, the cycle ends. A one-shot uppercase reverts unless the case
         // key was the last key, and refreshBuffer re-masks the last character.
         if (this.multiTapTimer == 0 || caseState > 2) {
            this.tapIndex = 0;
            if (this.active && caseState == 1 && lastKey != nextKeyCode) {
               caseState = 0;
            }

            lastKey = to(30095, 6144166463867784435L);
            this.refreshBuffer(new Object[0]);
         }
      }

      if (this.pauseTimer > 0) {
         this.pauseTimer--;
      }

      if (GameCanvas.pointerPressedFlag) {
         if (GameCanvas.loadingScreen == null) {
            if (GameCanvas.pointerPressedFlag) {
               int areaWidth = GameCanvas.screenWidth;
               // Taps count only inside the screen minus half of extraHeight at the bottom, and
               // only while no loading screen is shown.
               int areaHeight = GameCanvas.screenHeight - GameCanvas.extraHeight / 2;
               Object[] area = new Object[4];
               area[3] = new Integer(areaHeight);
               area[2] = new Integer(areaWidth);
               area[1] = new Integer(0);
               area[0] = new Integer(0);
               if (GameCanvas.isPointerInRect(area)) {
                  // The field's hit box starts 6 pixels above viewY and is baseY + 12 tall.
                  Object[] field = new Object[4];
                  field[3] = new Integer(this.baseY + 12);
                  field[2] = new Integer(this.maxWidth);
                  field[1] = new Integer(this.viewY - 6);
                  field[0] = new Integer(this.viewX);
                  if (GameCanvas.isPointerInRect(field)) {
                     // The first tap only sets active. Unlike setFocus, it leaves instance,
                     // visible and caseState as they were.
                     if (!this.active) {
                        this.active = true;
                     } else {
                        // A second tap sets SettingsCanvas.dirty once, remembers through wasHeld
                        // that this field set it, and marks the touch as handled.
                        if (!SettingsCanvas.dirty) {
                           this.wasHeld = true;
                           SettingsCanvas.dirty = true;
                           restoreState(new Object[0]);
                        }

                        GameCanvas.touchController.handled = true;
                     }
                  } else {
                     // A tap outside clears dirty only if this field set it. It then unfocuses the
                     // field when autoHide is on.
                     if (this.wasHeld) {
                        SettingsCanvas.dirty = false;
                        restoreState(new Object[0]);
                        this.wasHeld = false;
                     }

                     if (this.autoHide) {
                        this.active = false;
                     }
                  }
               }
            }
         }
      }

      // The mark from predictiveKeyClear expires once enough time has passed since the last press.
      if (this.wordStart != -1
         && System.currentTimeMillis() / toLong(19062, 8519699191988321221L) - this.lastTapTime
            > toLong(11257, 8929912935621433928L)) {
         this.wordStart = -1;
      }

      if (this.active && GameCanvas.overlayScreen == null) {
         // Slot 4 moves left and slot 6 moves right, clamped to the text bounds. Mode 2 keeps the
         // cursor fixed but still takes the key. Handling left returns early, so right waits for a
         // later frame.
         if (GameCanvas.pressedKeys[4]) {
            if (this.mode != 2) {
               this.cursor--;
               if (this.cursor < 0) {
                  this.cursor = 0;
               }

               this.updateCursor(new Object[]{new Integer(-1)});
            }

            GameCanvas.pressedKeys[4] = false;
            return;
         }

         if (GameCanvas.pressedKeys[6]) {
            if (this.mode != 2) {
               this.cursor++;
               if (this.cursor > this.text.length()) {
                  this.cursor = this.text.length();
               }

               this.updateCursor(new Object[]{new Integer(1)});
            }

            GameCanvas.pressedKeys[6] = false;
         }
      }
   }

   /**
    * Keeps popupScreen across the canvas resize. popupScreen must be null or a MenuPanel2 for the
    * cast to pass.
    */
   private static void restoreState(Object[] os) {
      MenuPanel2 popup = (MenuPanel2) GameCanvas.popupScreen;
      GameCanvas.instance.resize(new Object[0]);
      GameCanvas.popupScreen = popup;
   }

   public final String getText(Object[] os) {
      return this.text;
   }

   public final void setText(Object[] os) {
      // null leaves everything unchanged. Otherwise any tap cycle is cancelled and the cursor goes
      // to the end, with scroll anchored there.
      String value = (String)os[0];
      if (value != null) {
         lastKey = to(30095, 6144166463867784435L);
         this.multiTapTimer = 0;
         this.tapIndex = 0;
         this.text = value;
         this.displayText = value;
         this.refreshBuffer(new Object[0]);
         this.cursor = value.length();
         this.updateCursor(new Object[]{new Integer(0)});
      }
   }

   /**
    * Text already longer than the new limit is kept. The limit only blocks further insertions.
    */
   public final void setMaxLength(Object[] os) {
      ((Integer)os[0]).intValue();
      this.maxLength = ((Integer)os[0]).intValue();
   }

   public final void setInputMode(Object[] os) {
      this.mode = ((Integer)os[0]).intValue();
   }

   static boolean isOpen(Object[] os) {
      return ((TextInput)os[0]).active;
   }

   // Decodes an int constant from the encoded table, caching the result
   private static int to(int index, long key) {
      int slot = index ^ (int)(key & 0x7fffL) ^ 0x7977;
      if (intCache[slot] == null) {
         intCache[slot] = new Integer((int)(encodedInts[slot] ^ key));
      }

      return intCache[slot].intValue();
   }

   // Decodes a long constant from the encoded table, caching the result
   private static long toLong(int index, long key) {
      // Same scheme as to, but using the whole low 32 bits of key. The slot must fall in 0 to 2.
      int slot = (index ^ (int)key ^ 0x31b1) & 0x7fff;
      if (longCache[slot] == null) {
         longCache[slot] = new Long(encodedLongs[slot] ^ key);
      }

      return longCache[slot].longValue();
   }

   /**
    * The generic cast lets a checked throwable leave without being declared. The method never
    * returns, and its return type lets callers write "throw rethrow(t)".
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
