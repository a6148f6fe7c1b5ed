/*
 * Sends the grid screen's page index, counter and HUD text as settings through the Session2
 * singleton, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class SettingsSender implements TaskHandler {

    private CardGridScreen screen;

    SettingsSender(CardGridScreen screen) {
        this.screen = screen;
    }

    public final void execute(Object[] args) {
    	// The counter is cast to byte before boxing, so 200 arrives as -56.
    	Session2.getInstance(new Object[0]).sendSettings(new Object[]{new Integer(this.screen.pageIndex), new Integer((byte)this.screen.counter), GameCanvas.hudScreen.getText(new Object[0])});
    	GameCanvas.closeDialog(new Object[0]);
    }
}
