/*
 * Ignores its parameters and shows the settings form.
 */
package unnamed;

final class ResetTask implements TaskHandler {

    public void execute(Object[] params) {
        SettingsForm2.showSettings(new Object[0]);
    }
}
