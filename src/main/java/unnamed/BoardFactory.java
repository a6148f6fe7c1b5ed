package unnamed;

import java.util.Vector;

/** The automation's batch state: what it still has to send, how much it sent, and the lists it works on. */
public final class BoardFactory {

    private static final int BATCHES = 12;
    private static MenuView[] views = new MenuView[0];

    public static int[] sendCounts = new int[BATCHES];
    public static int[] sendLimits = new int[BATCHES];
    public static int[] progress = new int[BATCHES];
    public static int[] totals = new int[BATCHES];
    public static String boardName;
    public static boolean pendingMain;
    public static boolean pendingLeft;
    public static boolean pendingUpper;
    public static int pendingSlot = -1;
    public static int reportId = -1;
    public static boolean active;
    public static boolean busy;
    public static boolean loaded;
    public static boolean locked;
    public static boolean verified;
    public static boolean waiting;
    public static Vector entries;
    public static Vector items;

    public static MenuView[] getViews() {
        return views;
    }

    public static MenuView[] getMenuViews() {
        return views;
    }

    public static MenuView[] getTable() {
        return views;
    }

    public static void setViews(MenuView[] value) {
        views = value;
    }

    public static int codeOf(Object[] args) {
        String name = (String) args[0];
        Object[] names = Settings.names;
        for (int i = 0; i < names.length; ++i) {
            if (name.equals(names[i])) {
                return i;
            }
        }
        return -1;
    }

    public static void onBatchComplete(Object[] args) {
        busy = pendingMain || pendingLeft || pendingUpper;
        waiting = busy;
    }

    public static void onWorkerFinished(Object[] args) {
        busy = false;
        waiting = false;
    }

    public static void finish(Object[] args) {
        active = false;
        locked = false;
    }

    public static void load(Object[] args) {
        entries = (Vector) args[0];
        loaded = entries != null;
        verified = loaded && entries.size() > 0;
        for (int i = 0; i < BATCHES; ++i) {
            progress[i] = 0;
        }
    }

    public static void loadEntries(Object[] args) {
        entries = (Vector) args[0];
        pendingSlot = -1;
        waiting = false;
    }

    public static void flush(Object[] args) {
        items = (Vector) args[0];
        reportId = -1;
        busy = false;
    }

    public static void clear(Object[] args) {
        for (int i = 0; i < BATCHES; ++i) {
            sendCounts[i] = 0;
            progress[i] = 0;
            totals[i] = 0;
        }
        boardName = null;
        pendingMain = false;
        pendingLeft = false;
        pendingUpper = false;
        pendingSlot = -1;
        reportId = -1;
        active = false;
        busy = false;
        loaded = false;
        locked = false;
        verified = false;
        waiting = false;
        entries = null;
        items = null;
    }
}
