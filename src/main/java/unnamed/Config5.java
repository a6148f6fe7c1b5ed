/*
 * Static accessors that return Settings.versionName and Settings.enabled and ignore their argument
 * arrays.
 */
package unnamed;

public final class Config5 {
    private Config5() {}

    /** version string */
    public static String getVersion(Object[] _args) {
        String version = Settings.versionName;
        return version;
    }

    public static boolean isEnabled(Object[] _args) {
        boolean enabled = Settings.enabled;
        return enabled;
    }
}
