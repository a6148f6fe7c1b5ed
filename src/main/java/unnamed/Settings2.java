package unnamed;

import main.DebugToDeath;

/**
 * Values of the second settings form, kept as record module 2 of the profile's store.
 */
public final class Settings2 {
    /**
     * Every field is written by saveState and read back by loadFromResource, in one fixed order
     * that both methods share.
     */
    public static int codeIndex;
    public static boolean dirty;
    public static boolean[] flags = new boolean[0];
    public static long limitCount;
    public static int retryCount;
    public static boolean enabled;
    public static int flushCount;
    public static int lastIndex;
    public static int maxLevel;
    public static int pendingLevel;
    public static int timeoutMs;

    /**
     * Writes every field as one ';'-separated line into record 2 of the profile's store, with
     * booleans written as 1 or 0. This order must match loadFromResource: moving or adding a field
     * shifts every later value by one. The args are not read.
     */
    public static void saveState(Object[] args) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(pendingLevel).append(';');
        buffer.append(retryCount).append(';');
        buffer.append(flushCount).append(';');
        buffer.append(maxLevel).append(';');
        buffer.append(enabled ? 1 : 0).append(';');
        buffer.append(timeoutMs).append(';');
        // The whole flag array goes into one field. loadFromResource sizes the array from that
        // field's text length.
        buffer.append(ArrayCodec.joinFlags(new Object[]{flags})).append(';');
        buffer.append(limitCount).append(';');
        buffer.append(lastIndex).append(';');
        buffer.append(dirty ? 1 : 0).append(';');
        buffer.append(codeIndex);
        String store = RecordStore2.storeName(new Object[]{DebugToDeath.instance.storeName});
        RecordStore2.write(new Object[]{store, new Integer(2), buffer.toString()});
    }

    /**
     * Reads record 2 back in the order saveState wrote it. With no record, every field keeps its
     * value. Each read passes the field's current value as its fallback.
     */
    public static void loadFromResource(Object[] args) {
        String store = RecordStore2.storeName(new Object[]{DebugToDeath.instance.storeName});
        String data = RecordStore2.read(new Object[]{store, new Integer(2)});
        if (data == null) {
            return;
        }
        String[] parts = ArrayCodec.split(new Object[]{data, new Integer(';')});
        int n = 0;
        pendingLevel = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(pendingLevel)});
        retryCount = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(retryCount)});
        flushCount = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(flushCount)});
        maxLevel = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(maxLevel)});
        enabled = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(enabled ? 1 : 0)}) == 1;
        timeoutMs = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(timeoutMs)});
        // This reads the same index before n moves on. The flag text's length sets how many flags
        // getFlags builds; with no text, the current array length is kept.
        String flagText = ArrayCodec.getString(new Object[]{parts, new Integer(n), null});
        int flagCount = flagText == null ? flags.length : flagText.length();
        flags = ArrayCodec.getFlags(new Object[]{parts, new Integer(n++), new Integer(flagCount), flags});
        limitCount = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer((int) limitCount)});
        lastIndex = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(lastIndex)});
        dirty = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(dirty ? 1 : 0)}) == 1;
        codeIndex = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(codeIndex)});
    }
}
