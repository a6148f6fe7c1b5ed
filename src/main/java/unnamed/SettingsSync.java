/*
 * Copies valueA and valueB from DebugToDeath.state into Settings when executed.
 */
package unnamed;

import main.DebugToDeath;

final class SettingsSync
implements TaskHandler {
    public void execute(Object[] args) {
        Settings.valueA = DebugToDeath.state.valueA;
        Settings.valueB = DebugToDeath.state.valueB;
    }
}
