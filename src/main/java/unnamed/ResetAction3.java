/*
 * Sends the stored id paired with -1 to the debug reporter, then refreshes the menu selection; the
 * MainScreen argument is ignored.
 */
package unnamed;

final class ResetAction3 implements TaskHandler {
    private final short id;

    ResetAction3(MainScreen _ignored, short val) {
        this.id = val;
    }

    public final void execute(Object[] _obf_args) {
        DebugReporter.getInstance(new Object[0]).sendVersion(new Object[]{new Integer(this.id), new Integer(-1)});
        MenuScreen6.getInstance(new Object[0]).refreshSelection(new Object[0]);
    }
}
