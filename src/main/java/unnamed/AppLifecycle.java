package unnamed;

/** The application's lifecycle singleton; getting it marks the add-on layer as started. */
public final class AppLifecycle {

    private static AppLifecycle instance;

    public static AppLifecycle getInstance(Object[] args) {
        if (instance == null) {
            instance = new AppLifecycle();
            Startup.started = true;
        }
        return instance;
    }
}
