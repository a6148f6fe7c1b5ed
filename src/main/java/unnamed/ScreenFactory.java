/*
 * Opens one of two single-field popup forms on MenuScreen4. openSettings pairs the field with a
 * NumberInputHandler save action, and openHelp pairs it with a ParseLevelAction. Each call
 * rebuilds the shared screens array, passes it and display to the action, and then makes
 * MenuScreen4 GameCanvas's popup screen. Titles, prompts and button labels come from a static
 * table decoded at class load.
 */
package unnamed;

public class ScreenFactory {
  /**
   * Passed to each form's action; this class never assigns it.
   */
  public static MainScreen display;

  public static TextInput[] screens;

  public static void openSettings(Object[] args) {
    // Rebuilt on each call, so this field always refers to the most recently opened form's fields.
    screens = new TextInput[1];
    int k = ChoiceBuilder.getState();
    int i = 0;
    while (i < 1) {
      // Each field allows up to 40 chars, uses input mode 0 and starts without focus.
      screens[i] = new TextInput();
      screens[i]
          .setMaxLength(new Object[]{
            new Integer(40)
          });
      screens[i].setInputMode(new Object[]{
        new Integer(0)
      });
      screens[i].setFocus(new Object[]{
        new Boolean(false)
      });
      i++;
      if (k != 0) break;
    }
    ActionItem save = new ActionItem(strings[6], new NumberInputHandler(
        display, screens));
    // Setup takes the fields, a title, one prompt row for the single field, and the action item;
    // here the row's second prompt is empty.
    MenuScreen4.getInstance(new Object[0]).setup(new Object[]{
      screens,
      strings[2],
      new String[][]{
        new String[]{
          strings[4],
          ""
        }
      },
      save
    });
    main.GameCanvas.popupScreen = MenuScreen4.getInstance(new Object[0]);
  }

  public static void openHelp(Object[] args) {
    int probe = ChoiceBuilder.probeState();
    screens = new TextInput[1];
    int i = 0;
    while (i < 1) {
      screens[i] = new TextInput();
      screens[i]
          .setMaxLength(new Object[]{
            new Integer(40)
          });
      screens[i].setInputMode(new Object[]{
        new Integer(0)
      });
      screens[i].setFocus(new Object[]{
        new Boolean(false)
      });
      i++;
      if (probe == 0) break;
    }
    // Same form as openSettings but with its own title, a two-part prompt and a parse action.
    ActionItem parse = new ActionItem(strings[5], new ParseLevelAction(display,
        screens));
    MenuScreen4.getInstance(new Object[0]).setup(new Object[]{
      screens,
      strings[3],
      new String[][]{
        new String[]{
          strings[1],
          strings[0]
        }
      },
      parse
    });
    main.GameCanvas.popupScreen = MenuScreen4.getInstance(new Object[0]);
  }

  /**
   * Used by position: 6 and 5 are button labels, 2 and 3 are titles, and 4, 1 and 0 are prompts.
   */
  private static final String[] strings;

  // Decodes the packed strings: two parts, each a run of length-prefixed chunks.
  static {
    String[] decoded = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 4;
    int pos = -1;
    int key = 65;
    boolean lastPart = false;
    while (packed.length() > 0) {
      pos++;
      decoded[count++] = decode(packed.substring(pos, pos + chunkLength), key);
      pos += chunkLength;
      if (pos < packedLength) {
        // The char after each chunk gives the next chunk's length, and the pos++ at the top of the
        // loop skips it.
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      // The second part restarts decoding with first-chunk length 2 and key 41; its end breaks the
      // loop.
      lastPart = true;
      packed = "";
      packedLength = packed.length();
      chunkLength = 2;
      pos = -1;
      key = 41;
    }
    strings = decoded;
  }

  /**
   * XORs each char with the key mixed with a seven-entry mask cycled by position, then interns the
   * result.
   */
  private static String decode(String chunk, int key) {
    int[] masks = {103, 4, 23, 94, 55, 119, 88};
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      chars[i] = (char) (chars[i] ^ (key ^ masks[i % 7]));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
