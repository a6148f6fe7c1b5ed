/*
 * Sends a status message for one player's record, chosen by kind, and then opens help. Kind 2
 * sends flag 1 and kind 3 sends flag 0, each with the player index and record height. When
 * BaseScreen is not active, those kinds also go on to the height-and-kind message that every other
 * kind sends.
 */
package unnamed;

final class SendStatusAction implements TaskHandler {
  private final int kind;
  private final int playerIndex;
  private final SaveRecord record;

  SendStatusAction(BaseScreen host, int kind, int playerIndex, SaveRecord record) {
    this.kind = kind;
    this.playerIndex = playerIndex;
    this.record = record;
  }

  public final void execute(Object[] args) {
    boolean hold = BaseScreen.isActive();
    if (kind == 2) {
      DebugReporter.getInstance(new Object[0]).sendByteTwoShorts(new Object[]{
        new Integer(1),
        new Integer(playerIndex),
        new Integer(record.height)
      });
      if (hold) {
        main.GameCanvas.openHelp(new Object[0]);
        return;
      }
    }
    if (kind == 3) {
      DebugReporter.getInstance(new Object[0]).sendByteTwoShorts(new Object[]{
        new Integer(0),
        new Integer(playerIndex),
        new Integer(record.height)
      });
      if (hold) {
        main.GameCanvas.openHelp(new Object[0]);
        return;
      }
    }
    DebugReporter.getInstance(new Object[0]).sendIntByteString(new Object[]{
      new Integer(record.height),
      new Integer((byte) kind)
    });
    main.GameCanvas.openHelp(new Object[0]);
  }
}
