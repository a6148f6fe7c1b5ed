/*
 * Holds the game's persistent values as static fields and moves them to and from a record store as
 * one ';'-separated text record. A static initializer sets the defaults, three of them taken from
 * packed strings unpacked in chunks. saveState writes twelve fields in a fixed order under record
 * 4 of the store named from the running instance's save name. loadFromResource reads that record
 * back, and loadFromBytes parses the same layout from raw record bytes, so all three must keep the
 * same field order. Either loader returns without changes when no data comes back.
 */
package unnamed;

import main.DebugToDeath;

/**
 * GameState - Global game state and its record store persistence
 */
public final class GameState {

    // Core game state
    public static int progress;
    public static int gameType;
    public static int maxLives;
    public static int firstSetting, secondSetting;
    public static String playerName;
    public static String notes;
    /**
     * Seven entries, saved as one field through ArrayCodec.joinFlags and read back with an
     * expected count of 7.
     */
    public static boolean[] flags;
    public static int maxGold;
    public static int maxMana;
    public static int maxHealth;
    public static int maxCasterHp;
    public static String builtVersion;
    public static String gameMode;

    // Static constructor - decodes obfuscated config strings
    static {
        // Decode obfuscated strings: each character is XORed with 53 and a key repeating every 7 characters
        String[] decoded = new String[3];
        // Chunks are stored in order, so the first becomes builtVersion, the second playerName and
        // the third gameMode; the array holds three, so the packed data must hold no more chunks
        // than that.
        int decodedCount = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk; each later chunk's length is read from the character just
        // before that chunk.
        char chunkLength = '\u001a';
        // Starts at -1 because each pass first increments pos, which on later passes steps over
        // the length character that ends the previous chunk.
        int pos = -1;
        do {
            pos++;
            // Math.min clips the last chunk at the end of the packed text.
            char[] chars = packed.substring(pos, Math.min(pos + chunkLength, packed.length())).toCharArray();
            int j = 0;
            if (chars.length > j) do {
                // The key position restarts with each chunk because j counts from 0 inside it.
                switch (j % 7) {
                    case 0: chars[j] = (char) (chars[j] ^ (53 ^ 107)); break;
                    case 1: chars[j] = (char) (chars[j] ^ (53 ^ 12)); break;
                    case 2: chars[j] = (char) (chars[j] ^ (53 ^ 23)); break;
                    case 3: chars[j] = (char) (chars[j] ^ (53 ^ 104)); break;
                    case 4: chars[j] = (char) (chars[j] ^ (53 ^ 2)); break;
                    case 5: chars[j] = (char) (chars[j] ^ (53 ^ 15)); break;
                    default: chars[j] = (char) (chars[j] ^ (53 ^ 54)); break;
                }
                j++;
            } while (chars.length > j);
            String string = new String(chars);
            decoded[decodedCount++] = string.intern();
            pos += chunkLength;
            // Once pos runs past the end, the defaults are assigned and the loop exits; otherwise
            // the loop condition reads the next chunk length at pos, and its comparison always
            // holds, so looping continues exactly while pos is inside the packed text.
            if (pos >= packedLength) {

                progress = 0;
                gameType = 0;
                maxLives = 0;
                playerName = decoded[1];
                notes = "";
                // Initialize boolean flags array (7 flags total)
                flags = new boolean[7];
                maxGold = 0;
                maxMana = 0;
                maxHealth = 0;
                maxCasterHp = 0;
                builtVersion = decoded[0];
                gameMode = decoded[2];
                break;
            }
        } while (pos >= packedLength ? false : (chunkLength = packed.charAt(pos)) == chunkLength);

    }

    /**
     * Saves current game state to the record store
     * Encodes all game data into a single ';'-separated string
     */
    public static void saveState(Object[] obj) {
        StringBuffer stringBuffer = new StringBuffer();
        // Buffers.snapshot is called before the record is built; Buffers.store with a fresh
        // five-int array follows the write only when MenuView is not enabled.
        Buffers.snapshot();
        // Every field is followed by ';', the last one included: progress 3 and maxGold 50 start
        // the record as "3;50;". String fields are appended as they are, so a ';' inside
        // playerName or notes would move every later field on load.
        stringBuffer.append(progress).append(';');
        stringBuffer.append(maxGold).append(';').append(maxMana).append(';').append(maxHealth).append(';').append(maxCasterHp).append(';');
        stringBuffer.append(playerName).append(';');
        stringBuffer.append(gameType).append(';');
        stringBuffer.append(notes).append(';');
        stringBuffer.append(ArrayCodec.joinFlags(new Object[]{flags})).append(';');
        stringBuffer.append(builtVersion).append(';');
        stringBuffer.append(gameMode).append(';');
        stringBuffer.append(maxLives).append(';');
        String string = stringBuffer.toString();
        // The store name derives from the save name of DebugToDeath.instance; loadFromResource
        // uses the same name and record number 4.
        String string2 = RecordStore2.storeName(new Object[]{DebugToDeath.instance.saveName});
        RecordStore2.write(new Object[]{string2, new Integer(4), string});
        if (!MenuView.isEnabled()) {
            Buffers.store(new int[5]);
        }
    }

    /**
     * Loads game state from record data given as byte arrays
     */
    public static void loadFromBytes(Object[] obj) {
        // Record number 4 picks out the same record that saveState writes.
        String data = RecordStore2.decode(new Object[]{(byte[][]) obj[0], new Integer(4)});
        if (data == null) {
            return;
        }
        // Splitting on ';' gives field indices 0 to 11 in save order.
        String[] fields = ArrayCodec.split(new Object[]{data, new Integer(';')});
        int index = 0;
        // index advances once per field, so inserting a read shifts every following one; each call
        // passes the field's current value as its last argument.
        int progressIndex = index++;
        progress = ArrayCodec.getInt(new Object[]{fields, new Integer(progressIndex), new Integer(progress)});
        int goldIndex = index++;
        maxGold = ArrayCodec.getInt(new Object[]{fields, new Integer(goldIndex), new Integer(maxGold)});
        int manaIndex = index++;
        maxMana = ArrayCodec.getInt(new Object[]{fields, new Integer(manaIndex), new Integer(maxMana)});
        int healthIndex = index++;
        maxHealth = ArrayCodec.getInt(new Object[]{fields, new Integer(healthIndex), new Integer(maxHealth)});
        int casterHpIndex = index++;
        maxCasterHp = ArrayCodec.getInt(new Object[]{fields, new Integer(casterHpIndex), new Integer(maxCasterHp)});
        int nameIndex = index++;
        playerName = ArrayCodec.getString(new Object[]{fields, new Integer(nameIndex), playerName});
        int typeIndex = index++;
        gameType = ArrayCodec.getInt(new Object[]{fields, new Integer(typeIndex), new Integer(gameType)});
        int notesIndex = index++;
        notes = ArrayCodec.getString(new Object[]{fields, new Integer(notesIndex), notes});
        int flagsIndex = index++;
        // Flags are read with an expected count of 7, matching the array's size.
        flags = ArrayCodec.getFlags(new Object[]{fields, new Integer(flagsIndex), new Integer(7), flags});
        int versionIndex = index++;
        builtVersion = ArrayCodec.getString(new Object[]{fields, new Integer(versionIndex), builtVersion});
        int modeIndex = index++;
        gameMode = ArrayCodec.getString(new Object[]{fields, new Integer(modeIndex), gameMode});
        int livesIndex = index++;
        maxLives = ArrayCodec.getInt(new Object[]{fields, new Integer(livesIndex), new Integer(maxLives)});
    }

    /**
     * Loads game state from the record store
     */
    public static void loadFromResource(Object[] obj) {
        // Reads by store name and record 4, the pair saveState writes; null means there is nothing
        // to load and leaves every field as it was.
        String data = RecordStore2.read(new Object[]{RecordStore2.storeName(new Object[]{DebugToDeath.instance.saveName}), new Integer(4)});
        if (data == null) {
            return;
        }
        // The parsing below repeats loadFromBytes line for line, so a change to the record layout
        // must go into saveState and both loaders.
        String[] fields = ArrayCodec.split(new Object[]{data, new Integer(';')});
        int index = 0;
        int progressIndex = index++;
        progress = ArrayCodec.getInt(new Object[]{fields, new Integer(progressIndex), new Integer(progress)});
        int goldIndex = index++;
        maxGold = ArrayCodec.getInt(new Object[]{fields, new Integer(goldIndex), new Integer(maxGold)});
        int manaIndex = index++;
        maxMana = ArrayCodec.getInt(new Object[]{fields, new Integer(manaIndex), new Integer(maxMana)});
        int healthIndex = index++;
        maxHealth = ArrayCodec.getInt(new Object[]{fields, new Integer(healthIndex), new Integer(maxHealth)});
        int casterHpIndex = index++;
        maxCasterHp = ArrayCodec.getInt(new Object[]{fields, new Integer(casterHpIndex), new Integer(maxCasterHp)});
        int nameIndex = index++;
        playerName = ArrayCodec.getString(new Object[]{fields, new Integer(nameIndex), playerName});
        int typeIndex = index++;
        gameType = ArrayCodec.getInt(new Object[]{fields, new Integer(typeIndex), new Integer(gameType)});
        int notesIndex = index++;
        notes = ArrayCodec.getString(new Object[]{fields, new Integer(notesIndex), notes});
        int flagsIndex = index++;
        flags = ArrayCodec.getFlags(new Object[]{fields, new Integer(flagsIndex), new Integer(7), flags});
        int versionIndex = index++;
        builtVersion = ArrayCodec.getString(new Object[]{fields, new Integer(versionIndex), builtVersion});
        int modeIndex = index++;
        gameMode = ArrayCodec.getString(new Object[]{fields, new Integer(modeIndex), gameMode});
        int livesIndex = index++;
        maxLives = ArrayCodec.getInt(new Object[]{fields, new Integer(livesIndex), new Integer(maxLives)});
    }
}
