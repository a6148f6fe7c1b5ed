/*
 * Sends the stored index, the kind byte and the HUD screen's current text through DebugReporter,
 * then closes the open dialog.
 */
package unnamed;

final class MessageSender implements TaskHandler {
    private final int index;
    private final byte kind;

    MessageSender(Config4 owner, int index, byte kind) {
        this.index = index;
        this.kind = kind;
    }

    public final void execute(Object[] args) {
        DebugReporter.getInstance(new Object[0]).sendIntByteString(new Object[]{new Integer(index), new Integer(kind), main.GameCanvas.hudScreen.getText(new Object[0])});
        main.GameCanvas.closeDialog(new Object[0]);
    }
}
