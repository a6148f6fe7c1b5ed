/*
 * Static accessors over Settings.mode and Settings.startTime.
 */
package unnamed;

/**
 * Global session state: game mode and start time.
 */
public final class SessionState {

    private SessionState() {} // prevent instantiation

    public static int getMode(Object[] params) {
        return Settings.mode;
    }

    public static void setMode(Object[] params) {
        int newMode = ((Integer) params[0]).intValue();
        int oldMode = Settings.mode;
        Settings.mode = newMode;

        // Validation runs only when leaving mode 0 for a nonzero mode. The new mode is stored
        // before this step, so it stays in place even if Validator throws, and the exception is
        // discarded.
        if (oldMode == 0 && newMode != 0) {
            try {
                Validator.validate(new Object[]{new Integer(newMode)});
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static long getStartTime(Object[] params) {
        return Settings.startTime;
    }

    public static void markStartTime(Object[] params) {
        // Only the first call while startTime is 0 records the clock; later calls keep that first
        // value.
        if (Settings.startTime == 0L) {
            Settings.startTime = System.currentTimeMillis();
        }
    }
}
