/*
 * Reports the index given at construction through the debug reporter's optional-int call.
 */
package unnamed;

class SetIndexAction implements TaskHandler {

    private final int index;

    private final AltIdMenuAction target;

    SetIndexAction(AltIdMenuAction owner, int index) {
        this.target = owner;
        this.index = index;
    }

    public void execute(Object[] _obf_args) {
        DebugReporter.getInstance(new Object[0]).sendOptionalInt(new Object[]{new Integer(this.index)});
    }
}
