/*
 * Opens a sub-menu titled StringTable.subMenuTitle, handled by a ResetAction4 bound to this
 * action.
 */
package unnamed;

final class OpenPageAction implements TaskHandler {

    OpenPageAction(GameMenu screen5) {
    }

    public final void execute(Object[] args) {
        main.GameCanvas.openSubMenu(new Object[]{StringTable.subMenuTitle, new ResetAction4(this)});
    }
}
