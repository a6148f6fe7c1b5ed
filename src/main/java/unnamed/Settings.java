package unnamed;

import java.util.Vector;

/**
 * Global settings and session values shared by the game's tasks, menus and writers.
 */
public final class Settings {
    public static int gridColumns;
    public static boolean enabled;
    public static Vector idList = new Vector();
    public static int mode;
    public static int gridRows;
    public static int state;
    public static boolean flag;
    public static long startTime;
    public static String[][] controls;
    public static int eventId;
    public static int musicVolume;
    public static int vibration;
    public static boolean busy;
    public static int selectedId;
    public static boolean active;
    public static int activeMode;
    public static Object[][] entryTable = new Object[0][];
    public static int level;
    public static Object[][] menuItems = new Object[0][];
    /**
     * Filled during class initialisation from the platform property, "" when that property is
     * absent.
     */
    public static String platformName = platformProperty();
    /**
     * Twelve slots, null until set.
     */
    public static String[] texts = new String[12];
    public static long volume;
    public static int bottomPadding;
    public static int countA;
    public static int countB;
    public static int countC;
    public static int countD;
    public static int countE;
    public static int countF;
    public static Vector entries = new Vector();
    public static int height;
    public static long interval;
    public static int limitValue;
    public static boolean optionFlag;
    public static int pendingId;
    public static int pendingMode;
    public static Vector primaryList = new Vector();
    public static Vector secondaryList = new Vector();
    public static long selectedCount;
    public static int status;
    public static int targetX;
    public static int targetY;
    public static int timeLimit;
    public static String versionName;
    public static int width;
    public static int baseIndex;
    public static boolean changed;
    public static boolean confirmed;
    public static int currentCode;
    public static boolean dirty;
    public static int displayCode;
    public static int dragIndex = -1;
    /**
     * A single slot.
     */
    public static Object[] eventArgs = new Object[1];
    public static int fifthStat;
    public static int firstStat;
    public static byte[] flags;
    public static int focusIndex = -1;
    public static int fourthStat;
    public static int health;
    /**
     * Made during Settings' own class initialisation, so it has its own empty recorded list.
     */
    public static Settings history = new Settings();
    public static int hoverIndex = -1;
    public static String inputName = "";
    public static Vector items = new Vector();
    public static int lastActionId = -1;
    public static int lastItemId = -1;
    public static boolean lastUpdate;
    public static int levelIndex;
    public static boolean locked;
    public static int markedId = -1;
    public static String name;
    /**
     * Six slots, null until set.
     */
    public static Object[] names = new Object[6];
    public static int pageIndex;
    public static int pendingCount;
    public static Object pendingData;
    public static Vector records = new Vector();
    public static int requestCode;
    public static int responseCode;
    public static int resultCode = -1;
    public static long score;
    public static int screenState;
    public static int scrollOffset;
    public static int secondStat;
    public static int selectedIndex = -1;
    public static String selectedName;
    public static int selectedTileId;
    public static boolean session;
    public static boolean sessionFlag;
    public static int sixthStat;
    public static boolean soundOn;
    public static int sourceIndex = -1;
    public static int spawnX;
    public static int spawnY;
    public static long statsStartTime;
    public static String statusText;
    public static int stepCount;
    public static int targetIndex = -1;
    public static int thirdStat;
    public static int turnCounter;
    public static int valueA;
    public static int valueB;
    public static int variantCount;
    public static boolean visible;
    public static boolean waiting;
    /**
     * One value behind every getter below. setStatus changes what all of them return, and each
     * returns null until the first setStatus.
     */
    private static String marker;
    /**
     * Per instance, not static; only the history object is shown to hold one.
     */
    private Vector recorded = new Vector();

    private static String platformProperty() {
        String platform = System.getProperty("microedition.platform");
        return platform == null ? "" : platform;
    }

    /**
     * args[0] is appended as given, null and duplicates included.
     */
    public final void record(Object[] args) {
        recorded.addElement(args[0]);
    }

    public static void setStatus(String value) {
        marker = value;
    }

    public static String getToken() {
        return marker;
    }

    public static String getMarker() {
        return marker;
    }

    public static String flowMarker() {
        return marker;
    }

    public static String getText() {
        return marker;
    }

    public static String currentKey() {
        return marker;
    }

    public static String currentName() {
        return marker;
    }

    public static String readName() {
        return marker;
    }

    public static String currentValue() {
        return marker;
    }

    public static String getDefaultValue() {
        return marker;
    }

    public static String getInterruptReason() {
        return marker;
    }

    public static String getLabel() {
        return marker;
    }

    public static String getSavedName() {
        return marker;
    }

    public static String loadSaved() {
        return marker;
    }

    public static String readToken() {
        return marker;
    }
}
