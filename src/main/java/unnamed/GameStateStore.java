package unnamed;

import main.DebugToDeath;

/**
 * Connection values edited in the settings form, kept as record module 1 of the profile's store.
 */
public final class GameStateStore {
    public static String displayLabel = "";
    public static boolean[] flagStates = new boolean[2];
    public static int totalFlags;
    public static String authToken = "";
    public static String hostName = "";
    public static String regionCode = "";
    public static int retryLevel;
    public static int sessionCount;
    public static int userIndex;

    /**
     * The field order here is the record layout that loadStateFromServer reads back by position,
     * so any change must be made in both places. A ';' inside hostName, authToken, regionCode or
     * displayLabel shifts every later field on load.
     */
    public static void saveState(Object[] args) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(hostName).append(';');
        buffer.append(authToken).append(';');
        buffer.append(retryLevel).append(';');
        buffer.append(sessionCount).append(';');
        buffer.append(ArrayCodec.joinFlags(new Object[]{flagStates})).append(';');
        buffer.append(regionCode).append(';');
        buffer.append(displayLabel).append(';');
        buffer.append(userIndex).append(';');
        buffer.append(totalFlags);
        // The same store name and record number 1 are used by loadStateFromServer.
        String store = RecordStore2.storeName(new Object[]{DebugToDeath.instance.storeName});
        RecordStore2.write(new Object[]{store, new Integer(1), buffer.toString()});
    }

    public static void loadStateFromServer(Object[] args) {
        String store = RecordStore2.storeName(new Object[]{DebugToDeath.instance.storeName});
        String data = RecordStore2.read(new Object[]{store, new Integer(1)});
        // With no record, every field keeps its current value.
        if (data == null) {
            return;
        }
        String[] parts = ArrayCodec.split(new Object[]{data, new Integer(';')});
        // n walks the nine fields in the order saveState wrote them, and each read is also given
        // the field's current value.
        int n = 0;
        hostName = ArrayCodec.getString(new Object[]{parts, new Integer(n++), hostName});
        authToken = ArrayCodec.getString(new Object[]{parts, new Integer(n++), authToken});
        retryLevel = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(retryLevel)});
        sessionCount = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(sessionCount)});
        flagStates = ArrayCodec.getFlags(new Object[]{parts, new Integer(n++), new Integer(2), flagStates});
        regionCode = ArrayCodec.getString(new Object[]{parts, new Integer(n++), regionCode});
        displayLabel = ArrayCodec.getString(new Object[]{parts, new Integer(n++), displayLabel});
        userIndex = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(userIndex)});
        totalFlags = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(totalFlags)});
    }
}
