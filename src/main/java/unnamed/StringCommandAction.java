/*
 * Holds the given string and passes it to DebugToDeath.openLink each time the task executes.
 */
package unnamed;

import main.DebugToDeath;

final class StringCommandAction
implements TaskHandler {
    private final String text;

    StringCommandAction(Owner owner, String string) {
        this.text = string;
    }

    public final void execute(Object[] args) {
        String href = this.text;
        DebugToDeath.openLink(new Object[]{href});
    }
}
