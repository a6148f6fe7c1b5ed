package unnamed;

/** The automation's view of the game connection. */
public final class ConnectionCheck {

    public static boolean isConnected(Object[] args) {
        return Manager2.getInstance(new Object[0]).isEnabled(new Object[0]);
    }

    public static boolean isBusy(Object[] args) {
        return Manager2.getInstance(new Object[0]).connecting;
    }

    public static void resume(Object[] args) {
        Manager2 manager = Manager2.getInstance(new Object[0]);
        if (!manager.connected && !manager.connecting) {
            manager.connect(new Object[0]);
        }
    }

    public static void clear(Object[] args) {
        Manager2.getInstance(new Object[0]).sender.clear(new Object[0]);
    }
}
