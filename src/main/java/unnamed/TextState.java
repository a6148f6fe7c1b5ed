/*
 * Keeps one profile's text-backed state in static fields: three strings, a counter, a code, a
 * label, a level and two flags. The static initializer fills the defaults from packed constants.
 * saveState writes all eight fields in a fixed order, joined with ';', through RecordStore2 under
 * a name derived from the active profile name. restoreFromBytes and restoreFromText parse the same
 * order back, from raw record bytes or from the named record. All three methods pass the same
 * constant 6 to RecordStore2, so save and restore stay paired only while it matches.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import main.DebugToDeath;

public final class TextState
{
    public static String firstToken;
    public static String secondToken;
    public static String thirdToken;
    public static int counter;
    public static int code;
    public static String label;
    public static int level;
    public static boolean[] flags;

    // Decodes the packed default values.
    static
    {
        try
        {
            // Four decoded strings and two decoded longs are collected here. The assignments at
            // the end map them to fields out of order, for example strings[3] to firstToken and
            // strings[0] to label.
            String[] strings = new String[4];
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            int chunkLength = 7;
            int pos = -1;
            int key = 116;
            boolean lastPart = false;
            while (packed.length() > 0)
            {
                pos++;
                // The first chunk has the fixed length set above. After each chunk, the char at
                // the next position gives the following chunk's length, and pos++ skips over that
                // char before the next substring.
                char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do
                {
                    int mask;
                    switch (index % 7)
                    {
                        case 0:
                            mask = 16;
                            break;
                        case 1:
                            mask = 98;
                            break;
                        case 2:
                            mask = 48;
                            break;
                        case 3:
                            mask = 24;
                            break;
                        case 4:
                            mask = 64;
                            break;
                        case 5:
                            mask = 49;
                            break;
                        default:
                            mask = 92;
                            break;
                    }
                    // Each char is XORed with key ^ mask, where the mask cycles through seven
                    // constants by the char's position within its chunk. For example, position 8
                    // gives 8 % 7 = 1 and mask 98.
                    chars[index] = (char)(chars[index] ^ (key ^ mask));
                    index++;
                }
                while (index < chars.length);
                strings[count++] = new String(chars).intern();
                if ((pos += chunkLength) < packedLength)
                {
                    chunkLength = packed.charAt(pos);
                    continue;
                }
                // Once the first packed string runs out, the loop switches to a second packed
                // string with chunk length 17 and key 11. lastPart makes the loop stop after that
                // second pass.
                if (lastPart)
                {
                    break;
                }
                lastPart = true;
                packed = "";
                packedLength = packed.length();
                chunkLength = 17;
                pos = -1;
                key = 11;
            }
            long numberKey = 4635819815082521826L;
            long[] numbers = new long[2];
            int numberCount = 0;
            String packedNumbers = "";
            int packedNumbersLength = packedNumbers.length();
            int offset = 0;
            if (packedNumbers.length() > 0) do
            {
                // Each 8-char group becomes 8 bytes, which are assembled big-endian into a long
                // and then XORed with numberKey. getBytes with a named charset is the call that
                // can throw the checked exception caught below.
                byte[] bytes = packedNumbers.substring(offset, offset + 8).getBytes("");
                offset += 8;
                numbers[numberCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ numberKey;
            }
            while (offset < packedNumbersLength);
            firstToken = strings[3];
            secondToken = strings[1];
            thirdToken = strings[2];
            counter = 0;
            // The (int) cast keeps only the low 32 bits of each decoded long.
            code = (int)numbers[0];
            label = strings[0];
            level = (int)numbers[1];
            // Both flags start false. The restore methods ask ArrayCodec for exactly 2 flags.
            flags = new boolean[2];
        }
        catch (UnsupportedEncodingException e)
        {
            // The checked exception is rethrown unchecked, so a failure here fails class
            // initialization.
            throw new RuntimeException(e.toString());
        }
    }

    public static void saveState(Object[] args)
    {
        // Each field, including the last, is followed by ';'. Indexes 0 to 7 in this order are
        // what the restore methods read, so adding or reordering fields means changing all three
        // methods.
        StringBuffer buffer = new StringBuffer();
        buffer.append(firstToken).append(';');
        buffer.append(secondToken).append(';');
        buffer.append(thirdToken).append(';');
        buffer.append(counter).append(';');
        buffer.append(code).append(';');
        buffer.append(label).append(';');
        buffer.append(level).append(';');
        boolean[] flagValues = flags;
        Object[] args1 = new Object[1];
        args1[0] = flagValues;
        // The flags become one joined field, so they take up a single index (7) when restored.
        buffer.append(ArrayCodec.joinFlags(args1)).append(';');
        String s = DebugToDeath.instance.profileName;
        Object[] args2 = new Object[1];
        args2[0] = s;
        // The storage name is derived from the active profile name, so saving under a different
        // profile writes to a different name.
        String encrypted = RecordStore2.storeName(args2);
        String text = buffer.toString();
        Object[] args3 = new Object[3];
        args3[2] = text;
        int i0 = (byte)6;
        Integer wrapped = new Integer(i0);
        args3[1] = wrapped;
        args3[0] = encrypted;
        // RecordStore2.write expects the arguments in the order name, the constant 6, text.
        RecordStore2.write(args3);
    }

    public static void restoreFromBytes(Object[] args)
    {
        // args[0] must be a byte[][]. The cast fails for any other type.
        byte[][] bytes = (byte[][])args[0];
        Object[] args1 = new Object[2];
        args1[0] = bytes;
        int i0 = (byte)6;
        Integer wrapped = new Integer(i0);
        args1[1] = wrapped;
        String text = RecordStore2.decode(args1);
        // If decoding gives no text, the method returns early and every field keeps its current
        // value.
        if (text == null)
        {
            return;
        }
        Object[] args2 = new Object[2];
        args2[0] = text;
        int i1 = ';';
        Integer wrapped2 = new Integer(i1);
        args2[1] = wrapped2;
        // The saved text is split on ';'. The trailing separator written by saveState may produce
        // an empty last element, depending on ArrayCodec.split.
        String[] fields = ArrayCodec.split(args2);
        int i = 0;
        // Field order matches saveState.
        String str;
        Object[] args3;
        int idx;
        Integer wrapped3;
        // Each field is read by its position i, counted in saveState's order, and the field's
        // current value goes to ArrayCodec as the third argument.
        idx = i++;
        str = firstToken;
        args3 = new Object[3];
        args3[2] = str;
        wrapped3 = new Integer(idx);
        args3[1] = wrapped3;
        args3[0] = fields;
        firstToken = ArrayCodec.getString(args3);
        idx = i++;
        str = secondToken;
        args3 = new Object[3];
        args3[2] = str;
        wrapped3 = new Integer(idx);
        args3[1] = wrapped3;
        args3[0] = fields;
        secondToken = ArrayCodec.getString(args3);
        idx = i++;
        str = thirdToken;
        args3 = new Object[3];
        args3[2] = str;
        wrapped3 = new Integer(idx);
        args3[1] = wrapped3;
        args3[0] = fields;
        thirdToken = ArrayCodec.getString(args3);
        idx = i++;
        int value = counter;
        Object[] args4 = new Object[3];
        args4[2] = new Integer(value);
        args4[1] = new Integer(idx);
        args4[0] = fields;
        counter = ArrayCodec.getInt(args4);
        idx = i++;
        value = code;
        Object[] args5 = new Object[3];
        args5[2] = new Integer(value);
        args5[1] = new Integer(idx);
        args5[0] = fields;
        code = ArrayCodec.getInt(args5);
        idx = i++;
        str = label;
        args3 = new Object[3];
        args3[2] = str;
        wrapped3 = new Integer(idx);
        args3[1] = wrapped3;
        args3[0] = fields;
        label = ArrayCodec.getString(args3);
        idx = i++;
        value = level;
        Object[] args6 = new Object[3];
        args6[2] = new Integer(value);
        args6[1] = new Integer(idx);
        args6[0] = fields;
        level = ArrayCodec.getInt(args6);
        idx = i++;
        boolean[] array = flags;
        Object[] args7 = new Object[4];
        args7[3] = array;
        args7[2] = new Integer(2);
        args7[1] = new Integer(idx);
        args7[0] = fields;
        // getFlags gets the expected flag count 2 and the current array along with the field
        // index.
        flags = ArrayCodec.getFlags(args7);
    }

    public static void restoreFromText(Object[] args)
    {
        // Parses exactly like restoreFromBytes but reads the text from the record named after the
        // active profile. Any change to the field layout must be made in this method, in
        // restoreFromBytes and in saveState together.
        String name = DebugToDeath.instance.profileName;
        Object[] args1 = new Object[1];
        args1[0] = name;
        String key = RecordStore2.storeName(args1);
        Object[] args2 = new Object[2];
        args2[0] = key;
        int i0 = (byte)6;
        Integer wrapped = new Integer(i0);
        args2[1] = wrapped;
        String text = RecordStore2.read(args2);
        // A missing record leaves all fields unchanged.
        if (text == null)
        {
            return;
        }
        Object[] args3 = new Object[2];
        args3[0] = text;
        int i1 = ';';
        Integer wrapped2 = new Integer(i1);
        args3[1] = wrapped2;
        String[] fields = ArrayCodec.split(args3);
        int i = 0;
        String str;
        Object[] args4;
        int idx;
        Integer wrapped3;
        idx = i++;
        str = firstToken;
        args4 = new Object[3];
        args4[2] = str;
        wrapped3 = new Integer(idx);
        args4[1] = wrapped3;
        args4[0] = fields;
        firstToken = ArrayCodec.getString(args4);
        idx = i++;
        str = secondToken;
        args4 = new Object[3];
        args4[2] = str;
        wrapped3 = new Integer(idx);
        args4[1] = wrapped3;
        args4[0] = fields;
        secondToken = ArrayCodec.getString(args4);
        idx = i++;
        str = thirdToken;
        args4 = new Object[3];
        args4[2] = str;
        wrapped3 = new Integer(idx);
        args4[1] = wrapped3;
        args4[0] = fields;
        thirdToken = ArrayCodec.getString(args4);
        idx = i++;
        int value = counter;
        Object[] args5 = new Object[3];
        args5[2] = new Integer(value);
        args5[1] = new Integer(idx);
        args5[0] = fields;
        counter = ArrayCodec.getInt(args5);
        idx = i++;
        value = code;
        Object[] args6 = new Object[3];
        args6[2] = new Integer(value);
        args6[1] = new Integer(idx);
        args6[0] = fields;
        code = ArrayCodec.getInt(args6);
        idx = i++;
        str = label;
        args4 = new Object[3];
        args4[2] = str;
        wrapped3 = new Integer(idx);
        args4[1] = wrapped3;
        args4[0] = fields;
        label = ArrayCodec.getString(args4);
        idx = i++;
        value = level;
        Object[] args7 = new Object[3];
        args7[2] = new Integer(value);
        args7[1] = new Integer(idx);
        args7[0] = fields;
        level = ArrayCodec.getInt(args7);
        // The flags are field index 7, the last one written by saveState.
        idx = i++;
        boolean[] array = flags;
        Object[] args8 = new Object[4];
        args8[3] = array;
        args8[2] = new Integer(2);
        args8[1] = new Integer(idx);
        args8[0] = fields;
        flags = ArrayCodec.getFlags(args8);
    }
}
