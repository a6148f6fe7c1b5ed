/*
 * Sends an event code chosen by the map screen's selected index, then opens a confirmation built
 * from a prefix, that index's name and a suffix decoded at class load.
 */
package unnamed;

final class StatusReporter implements TaskHandler {
  private static final String suffix;

  StatusReporter(MainScreen owner) {
  }

  public final void execute(Object[] args) {
    boolean suppress = !BaseScreen.isHeld();
    String reason = StringTable.prefix;
    // With BaseScreen held, index 0 sends 11, indices 1 to 6 send 9, 7 sends 10, and any other
    // index sends nothing. When it is not held, cases fall through: 0 sends 11, 9 and 10, and 1 to
    // 6 send 9 and 10.
    switch (MapScreen.getInstance(new Object[0]).selectedIndex) {
    case 0:
      DebugReporter.getInstance(new Object[0]).sendIntEvent(
          new Object[]{
            new Integer(11)
          });
      if (!suppress) {
        break;
      }
      // falls through
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
      DebugReporter.getInstance(new Object[0]).sendIntEvent(
          new Object[]{
            new Integer(9)
          });
      if (!suppress) {
        break;
      }
      // falls through
    case 7:
      DebugReporter.getInstance(new Object[0]).sendIntEvent(
          new Object[]{
            new Integer(10)
          });
      break;
    }
    main.GameCanvas.openConfirm(new Object[]{
      new StringBuffer().append(reason).append(
          StringTable.names[MapScreen.getInstance(new Object[0]).selectedIndex])
          .append(suffix).toString()
    });
  }

  // Decodes the packed suffix string.
  static {
    // Decodes with fixed key 108 and a seven-entry mask; the if keeps the do-while from indexing
    // an empty array.
    int[] masks = {79, 47, 45, 90, 26, 75, 24};
    char[] chars = "".toCharArray();
    int i = 0;
    if (i < chars.length) do {
      chars[i] = (char) (chars[i] ^ (108 ^ masks[i % 7]));
      i++;
    } while (i < chars.length);
    suffix = new String(chars).intern();
  }
}
