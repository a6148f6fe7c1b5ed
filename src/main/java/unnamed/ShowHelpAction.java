/*
 * Forwards execute to OptionsScreen.showHelp; the stored Menu is not used there.
 */
package unnamed;

class ShowHelpAction implements TaskHandler {

    public void execute(Object[] args) {
        OptionsScreen.showHelp(new Object[0]);
    }

    private final Menu menu;

    ShowHelpAction(Menu menu) {
        this.menu = menu;
    }
}
