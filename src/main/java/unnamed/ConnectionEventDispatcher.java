package unnamed;

class ConnectionEventDispatcher implements TaskHandler {
  private final ConnectionManager manager;

  ConnectionEventDispatcher(ConnectionManager manager) {
    this.manager = manager;
  }

  public void execute(Object[] args) {
    String str = Settings.readName();
    switch (ConnectionManager.getStatus(new Object[] { this.manager })) {
      case 3:
        SettingsScreen.openViewer(new Object[0]);
        if (str == null) return;

      case 4:
        GameOverScreen.show(new Object[0]);
        if (str == null) return;

      case 5:
        SettingsScreen2.showForm(new Object[0]);
        if (str == null) return;

      case 99:
        MenuScreen2.show(new Object[0]);
        if (str == null) return;

      case 100:
      case 101:
        OptionsScreen2.showOptionsWithExtra(new Object[0]);
        if (str == null) return;

      case 102:
        SettingsForm.show(new Object[0]);
        if (str == null) return;

      case 103:
        CommandRegistry.dispatch(new Object[0]);
        if (str == null) return;

      case 105:
        InfoScreen.show(new Object[0]);
        if (str == null) return;

      case 106:
        ScreenOpener.open(new Object[0]);
        return;

      default:
        return;
    }
  }
}
