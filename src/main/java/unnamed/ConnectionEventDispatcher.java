/*
 * Opens the screen tied to the connection manager's status (3, 4, 5, 99, 100 or 101, 102, 103,
 * 105, 106); any other status does nothing.
 */
package unnamed;

class ConnectionEventDispatcher implements TaskHandler {
  private final ConnectionManager manager;

  ConnectionEventDispatcher(ConnectionManager manager) {
    this.manager = manager;
  }

  public void execute(Object[] args) {
    String str = Settings.readName();
    // No case has a break: after opening its screen, a case returns only when the Settings name is
    // null, otherwise control falls into the next case, so status 103 with a name opens
    // MenuScreen, then PageListScreens, then PromptForm.
    switch (ConnectionManager.getStatus(new Object[] { this.manager })) {
      case 3:
        SettingsScreen.openViewer(new Object[0]);
        if (str == null) return;

      case 4:
        SettingsForm2.showSettings(new Object[0]);
        if (str == null) return;

      case 5:
        SettingsScreen2.showForm(new Object[0]);
        if (str == null) return;

      case 99:
        SubmitScreen.show(new Object[0]);
        if (str == null) return;

      case 100:
      case 101:
        OptionsScreen2.showOptionsWithExtra(new Object[0]);
        if (str == null) return;

      case 102:
        SettingsForm.show(new Object[0]);
        if (str == null) return;

      case 103:
        MenuScreen.show(new Object[0]);
        if (str == null) return;

      case 105:
        PageListScreens.show(new Object[0]);
        if (str == null) return;

      case 106:
        PromptForm.show(new Object[0]);
        return;

      default:
        return;
    }
  }
}
