/*
 * Sends the stored mode and channel as a position message with the fixed value 2, then clears
 * MenuScreen6.suspended.
 */
package unnamed;

final class SetModeAction implements TaskHandler {
  private final int mode;
  private final int channel;
  private final int level;

  SetModeAction(GameScreen screen, int mode, int channel, int level) {
    this.mode = mode;
    this.channel = channel;
    this.level = level;
  }

  public final void execute(Object[] args) {
    PacketWriter.getInstance(new Object[0]).sendPosition(new Object[]{
      new Integer((short) mode),
      new Integer((byte) channel),
      new Integer(2)
    });
    MenuScreen6.suspended = false;
  }
}
