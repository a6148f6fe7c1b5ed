/*
 * Static accessors over Settings fields. Each method ignores its array, except setEnabled, which
 * unboxes array[0] as a Boolean and throws if it is null.
 */
package unnamed;

public final class SettingsAccess
{
    private SettingsAccess() {
    }
    
    public static boolean isEnabled(final Object[] array) {
        return Settings.enabled;
    }
    
    public static void setEnabled(final Object[] array) {
        Settings.enabled = (boolean)array[0];
    }
    
    public static int getLevel(final Object[] array) {
        return Settings.level;
    }
    
    public static String getName(final Object[] array) {
        return Settings.name;
    }
}
