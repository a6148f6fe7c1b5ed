package unnamed;

/** What the automation watches in the farm's replies: the field and item kinds of the last map, and the last texts. */
public final class Checker2 {

    /**
     * Both slot tables hold 128 entries; clear replaces them with new empty arrays, so references
     * taken earlier keep the old contents.
     */
    private static final int SLOTS = 128;
    public static Object[] slotTypes = new Object[SLOTS];
    public static Object[] slotKinds = new Object[SLOTS];
    public static int savedId;
    public static int doneCount;
    public static String loginText;
    public static String registerText;
    public static String messageText;

    public static void checkDone(Object[] args) {
        // Counts completions since the last clear.
        ++doneCount;
    }

    public static void checkLogin(Object[] args) {
        loginText = (String) args[0];
    }

    public static void checkRegister(Object[] args) {
        registerText = (String) args[0];
    }

    public static void checkMessage(Object[] args) {
        messageText = (String) args[0];
    }

    /**
     * Resets everything watched, so a new run starts with nothing seen.
     */
    public static void clear(Object[] args) {
        slotTypes = new Object[SLOTS];
        slotKinds = new Object[SLOTS];
        savedId = 0;
        doneCount = 0;
        loginText = null;
        registerText = null;
        messageText = null;
    }
}
