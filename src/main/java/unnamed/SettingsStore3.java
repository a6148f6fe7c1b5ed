package unnamed;

import main.DebugToDeath;

public final class SettingsStore3 {
    public static boolean[] delaySetting;
    public static boolean[] soundSetting;
    public static int delayLevel;
    public static String gameTitle;
    public static String storePath;
    public static String version;
    public static int debugCode;
    public static int streamSegment;
    public static int debugWeight;
    public static int badDebugCode;
    public static int streamIndex;
    public static int segmentCount;
    private static final String[] fileName;
    private static final long[] longsCache;
    private static final Integer[] integersCache;

    static {
        try {
            // decode the string table: length-prefixed parts, each xor-masked
            String[] stringArray = new String[6];
            int n = 0;
            String packed = "";
            int packedLength = "".length();
            char partLength = '\u000b';
            int pos = -1;
            int key = 102;
            boolean lastPart = false;
            while (packed.length() > 0) {
                pos++;
                char[] cArray = packed.substring(pos, pos + partLength).toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0: {
                            mask = 120;
                            break;
                        }
                        case 1: {
                            mask = 29;
                            break;
                        }
                        case 2: {
                            mask = 116;
                            break;
                        }
                        case 3: {
                            mask = 22;
                            break;
                        }
                        case 4: {
                            mask = 112;
                            break;
                        }
                        case 5: {
                            mask = 127;
                            break;
                        }
                        default: {
                            mask = 17;
                        }
                    }
                    cArray[j] = (char) (cArray[j] ^ (key ^ mask));
                    j++;
                } while (j < cArray.length);
                stringArray[n++] = new String(cArray).intern();
                if ((pos += partLength) < packedLength) {
                    partLength = packed.charAt(pos);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                packed = "";
                packedLength = "".length();
                partLength = '\u0002';
                pos = -1;
                key = 39;
                lastPart = true;
            }
            fileName = stringArray;

            // decode the packed long constants, 8 bytes each
            long l = 6562188585127207366L;
            long[] lArray = new long[2];
            int count = 0;
            String packedLongs = "";
            int packedLongsLength = "".length();
            int end = 0;
            if (packedLongs.length() > 0) do {
                int start = end;
                end += 8;
                byte[] byArray = packedLongs.substring(start, end).getBytes("");
                lArray[count++] = ((byArray[0] & 0xFFL) << 56 | (byArray[1] & 0xFFL) << 48
                        | (byArray[2] & 0xFFL) << 40 | (byArray[3] & 0xFFL) << 32
                        | (byArray[4] & 0xFFL) << 24 | (byArray[5] & 0xFFL) << 16
                        | (byArray[6] & 0xFFL) << 8 | byArray[7] & 0xFFL) ^ l;
            } while (end < packedLongsLength);
            longsCache = lArray;
            integersCache = new Integer[2];

            delaySetting = new boolean[7];
            soundSetting = new boolean[3];
            delayLevel = 0;
            gameTitle = fileName[3];
            storePath = fileName[1];
            version = fileName[0];
            debugCode = 0;
            streamSegment = 0;
            debugWeight = SettingsStore3.cachedConstant(31118, 2837285004100202174L);
            badDebugCode = 0;
            streamIndex = 0;
            segmentCount = 0;
        } catch (Throwable thrown) {
            throw SettingsStore3.<RuntimeException>sneakyThrow(thrown);
        }
    }

    public static void save(Object[] objectArray) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ArrayCodec.joinFlags(new Object[]{delaySetting})).append(';');
        stringBuffer.append(ArrayCodec.joinFlags(new Object[]{soundSetting})).append(';');
        int[] intArray = Buffers.intBuffer();
        stringBuffer.append(gameTitle).append(';');
        stringBuffer.append(storePath).append(';');
        stringBuffer.append(version).append(';');
        stringBuffer.append(debugCode).append(';');
        stringBuffer.append(streamSegment).append(';');
        stringBuffer.append(delayLevel).append(';');
        stringBuffer.append(debugWeight).append(';');
        stringBuffer.append(badDebugCode).append(';');
        stringBuffer.append(streamIndex);
        stringBuffer.append(';').append(segmentCount);
        String recordName = RecordStore2.storeName(new Object[]{DebugToDeath.instance.storeName});
        Object[] objectArray2 = new Object[3];
        objectArray2[2] = stringBuffer.toString();
        objectArray2[1] = new Integer(3);
        objectArray2[0] = recordName;
        RecordStore2.write(objectArray2);
        if (intArray != null) {
            MenuView.setEnabled(MenuView.isEnabled());
        }
    }

    public static void loadState(Object[] objectArray) {
        byte[][] byArray = (byte[][]) objectArray[0];
        Object[] objectArray2 = new Object[2];
        objectArray2[1] = new Integer(3);
        objectArray2[0] = byArray;
        String string = RecordStore2.decode(objectArray2);
        if (string == null) {
            return;
        }
        Object[] objectArray3 = new Object[2];
        objectArray3[1] = new Integer(59);
        objectArray3[0] = string;
        String[] stringArray = ArrayCodec.split(objectArray3);
        int n = 0;
        delaySetting = ArrayCodec.getFlags(new Object[]{stringArray, new Integer(n++), new Integer(7), delaySetting});
        soundSetting = ArrayCodec.getFlags(new Object[]{stringArray, new Integer(n++), new Integer(3), soundSetting});
        gameTitle = ArrayCodec.getString(new Object[]{stringArray, new Integer(n++), gameTitle});
        storePath = ArrayCodec.getString(new Object[]{stringArray, new Integer(n++), storePath});
        version = ArrayCodec.getString(new Object[]{stringArray, new Integer(n++), version});
        debugCode = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(debugCode)});
        streamSegment = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(streamSegment)});
        delayLevel = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(delayLevel)});
        debugWeight = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(debugWeight)});
        badDebugCode = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(badDebugCode)});
        streamIndex = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(streamIndex)});
        segmentCount = n < stringArray.length ? ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(segmentCount)}) : 0;
    }

    public static void reloadState(Object[] objectArray) {
        String string = DebugToDeath.instance.storeName;
        String recordName = RecordStore2.storeName(new Object[]{string});
        Object[] objectArray2 = new Object[2];
        objectArray2[1] = new Integer(3);
        objectArray2[0] = recordName;
        String string2 = RecordStore2.read(objectArray2);
        if (string2 == null) {
            return;
        }
        Object[] objectArray3 = new Object[2];
        objectArray3[1] = new Integer(59);
        objectArray3[0] = string2;
        String[] stringArray = ArrayCodec.split(objectArray3);
        int n = 0;
        delaySetting = ArrayCodec.getFlags(new Object[]{stringArray, new Integer(n++), new Integer(7), delaySetting});
        soundSetting = ArrayCodec.getFlags(new Object[]{stringArray, new Integer(n++), new Integer(3), soundSetting});
        gameTitle = ArrayCodec.getString(new Object[]{stringArray, new Integer(n++), gameTitle});
        storePath = ArrayCodec.getString(new Object[]{stringArray, new Integer(n++), storePath});
        version = ArrayCodec.getString(new Object[]{stringArray, new Integer(n++), version});
        debugCode = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(debugCode)});
        streamSegment = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(streamSegment)});
        delayLevel = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(delayLevel)});
        debugWeight = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(debugWeight)});
        badDebugCode = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(badDebugCode)});
        streamIndex = ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(streamIndex)});
        segmentCount = n < stringArray.length ? ArrayCodec.getInt(new Object[]{stringArray, new Integer(n++), new Integer(segmentCount)}) : 0;
    }

    public static void reset(Object[] objects) {
        delaySetting = new boolean[7];
        soundSetting = new boolean[3];
        delayLevel = 0;
        gameTitle = fileName[4];
        storePath = fileName[5];
        version = fileName[2];
        debugCode = 0;
        streamSegment = 0;
        debugWeight = SettingsStore3.cachedConstant(9084, 7953596152047711309L);
        badDebugCode = 0;
        streamIndex = 0;
        segmentCount = 0;
        SettingsStore3.save(new Object[0]);
    }

    private static int cachedConstant(int id, long seed) {
        int index = id ^ (int) (seed & 0x7FFFL) ^ 0x1731;
        if (integersCache[index] == null) {
            integersCache[index] = new Integer((int) (longsCache[index] ^ seed));
        }
        return integersCache[index];
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }
}
