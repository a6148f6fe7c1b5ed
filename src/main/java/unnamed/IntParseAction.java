/*
 * The constructor publishes the screen and inputs into PollingThread's static fields; execute
 * parses the first input as an integer, starts PollingThread with it and clears the popup.
 */
package unnamed;

import main.GameCanvas;

class IntParseAction implements TaskHandler {
    public IntParseAction(MainScreen screen, TextInput[] inputs) {
        PollingThread.session = screen;
        PollingThread.workers = inputs;
    }

    public void execute(Object[] args) {
        String text = PollingThread.workers[0].getText(new Object[0]);

        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return;
        }

        PollingThread.start(new Object[] { new Integer(value) });
        GameCanvas.popupScreen = null;
    }
}
