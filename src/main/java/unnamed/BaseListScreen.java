package unnamed;

/**
 * Base of the overlay views shown above the current screen (the HUD text prompt MessageScreen): a MenuView
 * whose three soft keys, update and paint GameCanvas drives while it is the overlay.
 */
public abstract class BaseListScreen extends MenuView {
}
