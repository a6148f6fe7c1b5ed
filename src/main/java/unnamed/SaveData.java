package unnamed;

import java.io.UnsupportedEncodingException;

import main.DebugToDeath;

public final class SaveData {
	
	public static int level;
	public static int lives;
	public static int coins;
	public static int keys;
	public static int xp;
	public static String playerName;
	public static String playerTag;
	public static int slot;
	public static boolean musicOn;
	public static int volume;
	public static boolean soundOn;
	public static boolean vibrate;
	public static int difficulty;
	public static boolean hintsOn;
	public static boolean tutorialDone;
	public static boolean firstRun;

	private static final String[] strings;

static
{
    try {
        // Each part is prefixed by its length and XOR-decoded in place.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0007';
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 39;
                        break;
                    case 2:
                        mask = 23;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 122;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (91 ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        strings = decoded;

        // Default values are stored as 8-byte big-endian chunks in two strings, XORed with a key.
        long key = 8252974201595789426L;
        long[] values = new long[7];
        int valueCount = 0;
        String packedValues = "";
        int valuesLength = "".length();
        int offset = 0;
        boolean secondPart = false;
        while (packedValues.length() > 0) {
            int start = offset;
            offset += 8;
            byte[] bytes = packedValues.substring(start, offset).getBytes("");
            long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                    | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                    | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            values[valueCount++] = value ^ key;
            if (offset >= valuesLength) {
                if (secondPart) {
                    break;
                }
                packedValues = "";
                valuesLength = "".length();
                offset = 0;
                secondPart = true;
            }
        }

        level = 0;
        lives = (int)values[3];
        coins = (int)values[4];
        keys = (int)values[6];
        xp = (int)values[5];
        playerName = strings[0];
        playerTag = strings[2];
        slot = (int)values[0];
        musicOn = false;
        volume = (int)values[1];
        soundOn = false;
        vibrate = false;
        difficulty = (int)values[2];
        hintsOn = false;
        tutorialDone = true;
        firstRun = true;
    } catch (UnsupportedEncodingException e) {
        throw rethrow(e);
    }
}

private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
}

public static void saveState(Object[] args) {
    StringBuffer buffer = (new StringBuffer()).append(level).append(";").append(lives).append(";").append(coins).append(";").append(keys).append(";").append(xp).append(";").append(playerName).append(";").append(playerTag).append(";").append(slot).append(";").append(strings[1]).append(";");
    buffer = buffer.append(encodeFlag(new Object[]{new Boolean(musicOn)})).append(";").append(volume).append(";");
    buffer = buffer.append(encodeFlag(new Object[]{new Boolean(soundOn)})).append(";");
    buffer = buffer.append(encodeFlag(new Object[]{new Boolean(vibrate)})).append(";").append(difficulty).append(";");
    buffer = buffer.append(encodeFlag(new Object[]{new Boolean(hintsOn)})).append(";");
    buffer = buffer.append(encodeFlag(new Object[]{new Boolean(tutorialDone)})).append(";");
    String data = buffer.append(encodeFlag(new Object[]{new Boolean(firstRun)})).toString();
    String storeName = RecordStore2.storeName(new Object[]{DebugToDeath.instance.name});
    RecordStore2.write(new Object[]{storeName, new Integer(8), data});
}

public static void loadState(Object[] args) {
    byte[][] records = (byte[][])args[0];
    String data = RecordStore2.decode(new Object[]{records, new Integer(8)});
    if (data == null) {
        return;
    }
    String[] fields = ArrayCodec.split(new Object[]{data, new Integer(59)});
    int index = 0;
    level = validateMode(new Object[]{new Integer(ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(level)}))});
    lives = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(lives)});
    coins = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(coins)});
    keys = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(keys)});
    xp = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(xp)});
    playerName = ArrayCodec.getString(new Object[]{fields, new Integer(index++), playerName});
    playerTag = ArrayCodec.getString(new Object[]{fields, new Integer(index++), playerTag});
    slot = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(slot)});
    // the field written right after the slot is not read back
    index++;
    musicOn = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(musicOn)})})});
    volume = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(volume)});
    soundOn = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(soundOn)})})});
    vibrate = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(vibrate)})})});
    difficulty = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(difficulty)});
    hintsOn = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(hintsOn)})})});
    boolean tutorialFlag;
    if (index < fields.length) {
        tutorialFlag = decodeFlag(new Object[]{fields[index]});
    } else {
        tutorialFlag = true;
    }
    tutorialDone = tutorialFlag;
    index++;
    boolean firstRunFlag;
    if (index < fields.length) {
        firstRunFlag = decodeFlag(new Object[]{fields[index]});
    } else {
        firstRunFlag = true;
    }
    firstRun = firstRunFlag;
}

public static void restoreState(Object[] args) {
    String storeName = RecordStore2.storeName(new Object[]{DebugToDeath.instance.name});
    String data = RecordStore2.read(new Object[]{storeName, new Integer(8)});
    if (data == null) {
        return;
    }
    String[] fields = ArrayCodec.split(new Object[]{data, new Integer(59)});
    int index = 0;
    level = validateMode(new Object[]{new Integer(ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(level)}))});
    lives = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(lives)});
    coins = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(coins)});
    keys = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(keys)});
    xp = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(xp)});
    playerName = ArrayCodec.getString(new Object[]{fields, new Integer(index++), playerName});
    playerTag = ArrayCodec.getString(new Object[]{fields, new Integer(index++), playerTag});
    slot = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(slot)});
    // the field written right after the slot is not read back
    index++;
    musicOn = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(musicOn)})})});
    volume = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(volume)});
    soundOn = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(soundOn)})})});
    vibrate = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(vibrate)})})});
    difficulty = ArrayCodec.getInt(new Object[]{fields, new Integer(index++), new Integer(difficulty)});
    hintsOn = decodeFlag(new Object[]{ArrayCodec.getString(new Object[]{fields, new Integer(index++), encodeFlag(new Object[]{new Boolean(hintsOn)})})});
    boolean tutorialFlag;
    if (index < fields.length) {
        tutorialFlag = decodeFlag(new Object[]{fields[index]});
    } else {
        tutorialFlag = true;
    }
    tutorialDone = tutorialFlag;
    index++;
    boolean firstRunFlag;
    if (index < fields.length) {
        firstRunFlag = decodeFlag(new Object[]{fields[index]});
    } else {
        firstRunFlag = true;
    }
    firstRun = firstRunFlag;
}

private static String encodeFlag(Object[] args) {
    boolean flag = ((Boolean)args[0]).booleanValue();
    Object text = flag?"":"";
    return (String)text;
}

private static boolean decodeFlag(Object[] args) {
    return "".equals((String)args[0]);
}

private static int validateMode(Object[] args) {
    int mode;
    if ((mode = ((Integer)args[0]).intValue()) >= 0 && mode <= 5 || mode == 7) {
        return mode;
    } else {
        mode = 0;
        return mode;
    }
}
}
