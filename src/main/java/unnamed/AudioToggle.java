/*
 * Handles a menu task: when audio mode is zero it opens dialog 155, then passes option 0 to
 * ErrorReporter.selectOption.
 */
package unnamed;

class AudioToggle implements TaskHandler {
    private final Menu menu;

    AudioToggle(Menu menu) {
        this.menu = menu;
    }

    public void execute(Object[] args) {
        String s = AppState.getFlowKey();
        if (AppState.audioMode == 0) {
            ErrorReporter.openDialog(new Object[]{new Integer(155)});
            // With audio mode zero and a flow key present, execution falls through, so the dialog
            // and the option selection both happen.
            if (s == null) {
                return;
            }
        }
        ErrorReporter.selectOption(new Object[]{new Integer(0)});
    }
}
