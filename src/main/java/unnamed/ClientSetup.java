package unnamed;

/** Sets the add-on client up: starts its channel. */
public final class ClientSetup {

    public static void init(Object[] args) {
        // Setup is only the channel start.
        AppBootstrap.start(new Object[0]);
    }
}
