/*
 * While Settings.state is 0, reports the connection manager's status to Config, first turning
 * ModeFlags.enabled off when that status is 3; it then clears Config with 0.
 */
package unnamed;

class ConnectionStateHandler implements TaskHandler {
  private final ConnectionManager manager;

  ConnectionStateHandler(ConnectionManager manager) {
    this.manager = manager;
  }

  public void execute(Object[] args) {
    String str = Settings.readName();
    if (Settings.state == 0) {
      if (ConnectionManager.getStatus(new Object[] { this.manager }) == 3) {
        ModeFlags.enabled = false;
      }
      Config.report(new Object[] { new Integer(ConnectionManager.getStatus(new Object[] { this.manager })) });
      // With a non-null name, the clear below also runs after the report.
      if (str == null) return;
    }
    Config.clear(new Object[] { new Integer(0) });
  }
}
