/*
 * Reacts to one stored Entry in up to three steps: a count other than -1 is sent as a notice and
 * help is opened, a non-empty name is shown, and then the subtitle and hint are shown. When
 * BaseScreen is active, whichever of the first two steps fires ends the call.
 */
package unnamed;

import main.DebugToDeath;

final class ActionDispatch implements TaskHandler {
  private final Entry action;

  ActionDispatch(Config3 config, Entry action) {
    this.action = action;
  }

  public final void execute(Object[] args) {
    boolean holdFlag = BaseScreen.isActive();
    if (action.count != -1) {
      DebugReporter.getInstance(new Object[0]).sendIntNotice(new Object[]{
        new Integer(action.count)
      });
      main.GameCanvas.openHelp(new Object[0]);
      if (holdFlag) return;
    }
    if (action.name != null && !action.name.equals("")) {
      DebugToDeath.showName(new Object[]{
        action.name
      });
      if (holdFlag) return;
    }
    DebugToDeath.showTitleHint(new Object[]{
      action.subtitle,
      action.hint
    });
  }
}
