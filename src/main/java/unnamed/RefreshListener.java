/*
 * Opens the basic settings form through SettingsForm3.showBasic; the stored builder is not read by
 * execute.
 */
package unnamed;

class RefreshListener implements TaskHandler {

    private final MainMenuBuilder builder;


    RefreshListener(MainMenuBuilder builder) {
        this.builder = builder;
    }

    public void execute(Object[] params) {
        SettingsForm3.showBasic(new Object[0]);
    }
}
