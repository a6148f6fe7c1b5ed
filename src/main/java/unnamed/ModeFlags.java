package unnamed;

/**
 * Values of the mode settings screen: edited as a fresh entry or shown as they stand.
 */
public final class ModeFlags {
    public static boolean[] features;
    public static int order;
    public static boolean[] flags;
    public static boolean[] options;
    public static String address;
    public static int count;
    public static int delay;
    public static String host;
    public static int interval;
    public static int level;
    public static int limit;
    public static int max;
    public static int min;
    public static int mode;
    public static String name;
    public static String path;
    public static int port;
    public static int retries;
    public static int size;
    public static int timeout;
    public static String title;
    public static int width;
    public static boolean enabled = true;

    /**
     * Editing starts from defaults: ten feature switches all false, flags and options null, order
     * 2, strings empty and numbers 0.
     */
    public static void initForEditing(Object[] args) {
        features = new boolean[10];
        flags = null;
        options = null;
        order = 2;
        address = "";
        host = "";
        name = "";
        path = "";
        title = "";
        count = 0;
        delay = 0;
        interval = 0;
        level = 0;
        limit = 0;
        max = 0;
        min = 0;
        mode = 0;
        port = 0;
        retries = 0;
        size = 0;
        timeout = 0;
        width = 0;
        enabled = true;
    }

    /**
     * Viewing keeps the stored values, fills only null arrays and strings, and maps any order
     * above 1 to 0. flags and options may stay null.
     */
    public static void initForViewing(Object[] args) {
        if (features == null) {
            features = new boolean[10];
        }
        if (address == null) {
            address = "";
        }
        if (host == null) {
            host = "";
        }
        if (name == null) {
            name = "";
        }
        if (path == null) {
            path = "";
        }
        if (title == null) {
            title = "";
        }
        if (order > 1) {
            order = 0;
        }
    }
}
