package unnamed;

import main.GameCanvas;

/** A popup panel shown as the canvas's overlay; a command it does not handle itself closes it. */
public abstract class AbstractPanel extends MenuView {

    public void showItem(Object[] args) {
        if (GameCanvas.overlayScreen == this) {
            GameCanvas.overlayScreen = null;
        }
    }
}
