/*
 * Builds and shows a three-button list: one for the selected id, one for the limit value and one
 * for reset. Each button gets its own handler bound to this builder. Button labels come from a
 * static table filled at class load by a char-masking decoder.
 */
package unnamed;

import java.util.Vector;

final class MenuBuilder implements TaskHandler {
  /**
   * Used by position: 2 and 1 prefix the id and limit buttons, 0 and 4 are shown when those
   * settings are -1, and 3 is the reset label.
   */
  private static final String[] labels;

  // Decodes the packed label strings: two parts, each a run of length-prefixed chunks.
  static {
    String[] decoded = new String[5];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 8;
    int pos = -1;
    int key = 6;
    boolean lastPart = false;
    while (packed.length() > 0) {
      pos++;
      decoded[count++] = decode(packed.substring(pos, pos + chunkLength), key);
      pos += chunkLength;
      if (pos < packedLength) {
        // The char just after a chunk holds the next chunk's length, and the pos++ at the top of
        // the loop steps past it.
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      // When the first part runs out, the second part starts over with its own first-chunk length
      // and key; reaching the end of the second part breaks the loop.
      lastPart = true;
      packed = "";
      packedLength = packed.length();
      chunkLength = 13;
      pos = -1;
      key = 82;
    }
    labels = decoded;
  }

  /**
   * XORs each char with the key combined with a seven-entry mask cycled by position. Applying it
   * twice with the same key restores the input, and the result is interned.
   */
  private static String decode(String chunk, int key) {
    int[] masks = {55, 73, 63, 21, 25, 65, 67};
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      chars[i] = (char) (chars[i] ^ (key ^ masks[i % 7]));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  public void execute(Object[] args) {
    Vector items = new Vector();
    items.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(
        new Object[]{
          labels[2] + (Settings.selectedId == -1L ? labels[0] : TextUtil.formatLong(new Object[]{
            new Long(Settings.selectedId)
          })),
          new ShutdownTask2(this),
          new Integer(0)
        }));
    items.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(
        new Object[]{
          labels[1] + (Settings.limitValue == -1 ? labels[4]
              : String.valueOf(Settings.limitValue)),
          new BackCommand(this),
          new Integer(0)
        }));
    items.addElement(ItemListScreen.getInstance(new Object[0]).createButtonItem(
        new Object[]{
          labels[3],
          new ResetHandler(this),
          new Integer(0)
        }));
    // The vector's order sets the on-screen order: id, then limit, then reset.
    ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{
      items,
      new Integer(0)
    });
  }
}
