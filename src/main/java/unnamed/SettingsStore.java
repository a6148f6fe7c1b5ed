/*
 * Holds five persisted values and moves them, and Settings' musicVolume and vibration, to and from
 * record storage as semicolon-separated text. save writes slotOne;slotTwo;slotThree;flag;slotFour
 * to record 7 of the store named from DebugToDeath.state.storeName, and the two load methods parse
 * that layout back. The settings methods do the same with musicVolume;vibration in record 13 of
 * the store named from DebugToDeath.config.endpoint. Each loader passes a field's current value as
 * the fallback to ArrayCodec.getInt, so the token order must match the writer's order.
 */
package unnamed;

import main.DebugToDeath;

public class SettingsStore {
    public static int slotOne;
    public static int slotThree;
    public static int slotFour;
    public static boolean flagSet;
    public static int slotTwo;

    static {
        try {
            long mask = 7332043664134824975L;
            long[] longs = new long[2];
            int count = 0;
            String packed = "";
            int length = "".length();
            int offset = 0;
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = (packed.length() == 0 ? new byte[8] : packed.substring(start, offset).getBytes(""));
                // The eight bytes are combined big-endian, with byte 0 in the top bits, and then
                // XORed with mask; & 0xffL stops negative bytes from sign-extending.
                longs[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
                // Once the chunks run out, the two decoded longs are cut to int for slotTwo and
                // slotThree; the other fields start at 0 or false.
                if (offset >= length) {
                    slotOne = 0;
                    slotTwo = (int) longs[0];
                    flagSet = false;
                    slotThree = (int) longs[1];
                    slotFour = 0;
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including getBytes's checked encoding exception, is rethrown through
            // sneakyThrow, which gets past the compiler's ban on checked exceptions leaving an
            // initializer; class initialization then fails.
            throw sneakyThrow(thrown);
        }
    }

    public static void save(Object[] args) {
        // The flag is written as 1 or 0. For example, slotOne 2, slotTwo 5, slotThree 9, flag true
        // and slotFour 0 yield "2;5;9;1;0".
        String string = new StringBuffer().append(slotOne).append(";").append(slotTwo).append(";").append(slotThree).append(";").append(flagSet ? 1 : 0).append(";").append(slotFour).toString();
        String string2 = DebugToDeath.state.storeName;
        string2 = RecordStore2.storeName(new Object[]{string2});
        RecordStore2.write(new Object[]{string2, new Integer(7), string});
    }

    public static void loadFromBytes(Object[] args) {
        byte[][] records = (byte[][])args[0];
        String string = RecordStore2.decode(new Object[]{records, new Integer(7)});
        if (string == null) {
            return;
        }
        // 59 is the code of ';', the separator that save writes.
        String[] parts = ArrayCodec.split(new Object[]{string, new Integer(59)});
        int n = 0;
        slotOne = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotOne)});
        slotTwo = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotTwo)});
        slotThree = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotThree)});
        // Only a value of exactly 1 sets flagSet; any other number clears it.
        flagSet = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(flagSet ? 1 : 0)}) == 1;
        slotFour = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotFour)});
    }

    /**
     * Same parse as loadFromBytes, but reads record 7 itself; a null read leaves every field
     * unchanged.
     */
    public static void loadFromStore(Object[] args) {
        String string = DebugToDeath.state.storeName;
        String string2 = RecordStore2.storeName(new Object[]{string});
        String string3 = RecordStore2.read(new Object[]{string2, new Integer(7)});
        if (string3 == null) {
            return;
        }
        String[] parts = ArrayCodec.split(new Object[]{string3, new Integer(59)});
        int n = 0;
        slotOne = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotOne)});
        slotTwo = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotTwo)});
        slotThree = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotThree)});
        flagSet = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(flagSet ? 1 : 0)}) == 1;
        slotFour = ArrayCodec.getInt(new Object[]{parts, new Integer(n++), new Integer(slotFour)});
    }

    public static void sendSettings(Object[] args) {
        // Writes two fields in the order that both settings loaders read them, for example "70;1".
        String data = "" + Settings.musicVolume + ";" + Settings.vibration;
        String storeName = RecordStore2.storeName(new Object[]{DebugToDeath.config.endpoint});
        RecordStore2.write(new Object[]{storeName, new Integer(13), data});
    }

    /**
     * Parses record 13 out of raw record bytes already in memory, rather than reading the store.
     */
    public static void loadSettingsFromBytes(Object[] args) {
        byte[][] rawData = (byte[][]) args[0];
        String decoded = RecordStore2.decode(new Object[]{rawData, new Integer(13)});
        if (decoded == null) return;
        String[] tokens = ArrayCodec.split(new Object[]{decoded, new Integer(59)});
        int idx = 0;
        Settings.musicVolume = ArrayCodec.getInt(new Object[]{tokens, new Integer(idx++), new Integer(Settings.musicVolume)});
        Settings.vibration = ArrayCodec.getInt(new Object[]{tokens, new Integer(idx++), new Integer(Settings.vibration)});
    }

    public static void loadSettingsFromFile(Object[] args) {
        String storeName = RecordStore2.storeName(new Object[]{DebugToDeath.config.endpoint});
        String decoded = RecordStore2.read(new Object[]{storeName, new Integer(13)});
        if (decoded == null) return;
        String[] tokens = ArrayCodec.split(new Object[]{decoded, new Integer(59)});
        int idx = 0;
        Settings.musicVolume = ArrayCodec.getInt(new Object[]{tokens, new Integer(idx++), new Integer(Settings.musicVolume)});
        Settings.vibration = ArrayCodec.getInt(new Object[]{tokens, new Integer(idx++), new Integer(Settings.vibration)});
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown without a throws clause;
     * callers write "throw sneakyThrow(...)" only to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
