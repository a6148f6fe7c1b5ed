package unnamed;

/** Connection control used by the relogin and the tool layer's state handlers. */
public final class ConnectionManager {

    private static ConnectionManager instance;

    public static ConnectionManager getInstance(Object[] args) {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public static int getStatus(Object[] args) {
        return Manager2.getStatus(new Object[]{Manager2.getInstance(new Object[0])});
    }

    public final void disconnect(Object[] args) {
        Manager2.getInstance(new Object[0]).clear(new Object[0]);
    }
}
