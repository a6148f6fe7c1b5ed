/*
 * Base for handlers that start disabled with priority -1 and add themselves to, or remove
 * themselves from, the shared GameCanvas.x collection. Subclasses supply onStart and onStop.
 */
package unnamed;

import main.GameCanvas;

public abstract class RegisteredHandler {

    public boolean enabled = false;
    public short priority = -1;


    public abstract void onStart(Object[] params);

    public abstract void onStop(Object[] params);

    public final void register(Object[] params) {
        GameCanvas.x.addElement(this);
    }

    public void unregister(Object[] params) {
        GameCanvas.x.removeElement(this);
    }
}
