package unnamed;

/**
 * Connection control used by the relogin, and the owner of the tool layer's form handlers: the form code
 * (3, 4, 5, 99, 100-106) that ConnectionEventDispatcher opens and ConnectionStateHandler reports.
 */
public final class ConnectionManager {

    private static ConnectionManager instance;
    private final int form;

    ConnectionManager(int form) {
        this.form = form;
    }

    public static ConnectionManager getInstance(Object[] args) {
        if (instance == null) {
            instance = new ConnectionManager(-1);
        }
        return instance;
    }

    public static int getStatus(Object[] args) {
        return ((ConnectionManager) args[0]).form;
    }

    public final void disconnect(Object[] args) {
        Manager2.getInstance(new Object[0]).clear(new Object[0]);
    }
}
