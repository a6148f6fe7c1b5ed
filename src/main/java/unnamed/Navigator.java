package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Moves the player's avatar for the automation tasks and hands them screen commands; holds the float image and
 * the splash frames that the line animation draws.
 */
final class Navigator {
    private static Navigator instance;

    Image icon;
    TileSheet effect;

    static Navigator getInstance(Object[] args) {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    void navigate(Object[] args) {
        // args[0] and args[1] are passed to Broadcast.moveTo in this order.
        Broadcast.moveTo(new Object[]{args[0], args[1]});
    }

    void setPriority(Object[] args) {
        // args[0] and args[1] are passed to Config.set unchanged.
        Config.set(new Object[]{args[0], args[1]});
    }
}
