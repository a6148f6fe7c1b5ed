/*
 * Task that sets Config's mode to 0 when executed.
 */
package unnamed;

final class ZeroCallAction implements TaskHandler {
  public void execute(Object[] args) {
    Config.setMode(new Object[]{
      new Integer(0)
    });
  }
}
