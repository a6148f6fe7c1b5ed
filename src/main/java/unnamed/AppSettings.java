/*
 * Keeps the save data as static fields, fills in defaults in the static initializer, and converts
 * them to and from one text record. save joins userName, counter, lastIndex and the packed flags,
 * each followed by ';', and writes the result through RecordStore2 under strings[1] with 3. load
 * decodes caller-supplied byte arrays, and loadBackup reads the record stored under strings[2].
 * Both split the text on character 59, which is ';', and read the fields back in the same order
 * save wrote them. Any change to the field order must therefore be made in save and in both
 * readers together.
 */
package unnamed;

/**
 * Application-level save data.
 */
public final class AppSettings {

    private static final String[] strings;

    public static String userName;
    public static int counter;
    public static int lastIndex;
    public static boolean[] flags;

    static {
        // Strings are stored XOR-encoded, each one prefixed by its length.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '\u0016';
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 66;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 105;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (35 ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        strings = decoded;

        userName = strings[0];
        // Defaults used until a load succeeds. They also serve as the fallback values passed to
        // the ArrayCodec getters.
        counter = 17;
        lastIndex = -1;
        // Holds one flag, matching the count of 1 that load and loadBackup pass to getFlags.
        flags = new boolean[1];
    }

    public static void save(Object[] params) {
        StringBuffer sb = new StringBuffer();
        sb.append(userName).append(';');
        sb.append(counter).append(';');
        sb.append(lastIndex).append(';');
        // The packed flags form the fourth field, which both readers take from index 3.
        sb.append(ArrayCodec.joinFlags(new Object[]{flags})).append(';');

        RecordStore2.write(new Object[]{strings[1], new Integer(3), sb.toString()});
    }

    public static void load(Object[] params) {
        byte[][] savedData = (byte[][]) params[0];
        String saveStr = RecordStore2.decode(new Object[]{savedData, new Integer(3)});
        // When nothing can be decoded, every field keeps its current value.
        if (saveStr == null) return;

        String[] fields = ArrayCodec.split(new Object[]{saveStr, new Integer(59)});

        int i = 0;
        // Each getter receives the current value as its default, and i advances 0, 1, 2, 3 to
        // match the order in save.
        userName = ArrayCodec.getString(new Object[]{fields, new Integer(i++), userName});
        counter = ArrayCodec.getInt(new Object[]{fields, new Integer(i++), new Integer(counter)});
        lastIndex = ArrayCodec.getInt(new Object[]{fields, new Integer(i++), new Integer(lastIndex)});
        flags = ArrayCodec.getFlags(new Object[]{fields, new Integer(i++), new Integer(1), flags});
    }

    /**
     * Parses exactly like load, but the record comes from RecordStore2.read by key instead of from
     * data supplied by the caller.
     */
    public static void loadBackup(Object[] params) {
        String saveStr = RecordStore2.read(new Object[]{strings[2], new Integer(3)});
        if (saveStr == null) return;

        String[] fields = ArrayCodec.split(new Object[]{saveStr, new Integer(59)});

        int i = 0;
        userName = ArrayCodec.getString(new Object[]{fields, new Integer(i++), userName});
        counter = ArrayCodec.getInt(new Object[]{fields, new Integer(i++), new Integer(counter)});
        lastIndex = ArrayCodec.getInt(new Object[]{fields, new Integer(i++), new Integer(lastIndex)});
        flags = ArrayCodec.getFlags(new Object[]{fields, new Integer(i++), new Integer(1), flags});
    }
}
