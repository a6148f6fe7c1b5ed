/*
 * Opens the help screen through ScreenFactory when run, passing an empty argument array.
 */
package unnamed;

class BackCommand implements TaskHandler {
    private final MenuBuilder menu;

    BackCommand(MenuBuilder menu) {
        this.menu = menu;
    }

    public void execute(Object[] args) {
        ScreenFactory.openHelp(new Object[0]);
    }
}
