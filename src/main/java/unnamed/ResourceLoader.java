/*
 * Reads a small binary descriptor resource once, checks it, and exposes the product name and
 * version it carries; both stay empty when anything fails. The static initializer unpacks a string
 * table and a long table. decodeInt turns an id and seed pair into an int taken from the long
 * table and caches it. load finds the resource through a class named in the string table, checks a
 * leading int and a format byte, then reads name, version and an expected hash. It accepts them
 * only if the name is one of two allowed values and the hash of name plus version matches. The
 * getters call load first, so callers need no setup order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ResourceLoader {
    private static final int magicValue;
    private static final int formatVersion = 1;
    private static boolean loaded;
    private static String productName;
    private static String productVersion;
    static Class loaderClass;
    private static final String[] strings;
    private static final long[] decodeTable;
    private static final Integer[] intCache;

    static {
        try {
            strings = decodeStrings();
            decodeTable = decodeLongs();
        } catch (UnsupportedEncodingException e) {
            // A static initializer cannot declare a checked exception, so sneakyThrow rethrows it
            // unchanged without wrapping.
            throw sneakyThrow(e);
        }
        // intCache must exist before the first decodeInt call, which happens on the next line and
        // again inside load.
        intCache = new Integer[4];
        magicValue = decodeInt(22566, 3169801509572057969L);
        productVersion = "";
        productName = "";
    }

    private ResourceLoader() {
    }

    /**
     * Synchronization plus the loaded flag means the resource is tried at most once per class
     * load, and a failed attempt is never retried.
     */
    public static synchronized void load(Object[] args) {
        int[] flags = FlowFlags.current();
        if (!loaded) {
            // The flag is set before any reading, so an early return or an exception still marks
            // the attempt as done.
            loaded = true;
            InputStream input = null;
            DataInputStream data = null;

            try {
                if (loaderClass == null) {
                    String className = strings[0];
                    loaderClass = loadClass(new Object[]{className});
                }

                // The path comes from string table entry 3 and is resolved relative to
                // loaderClass.
                input = loaderClass.getResourceAsStream(strings[3]);
                if (input == null) {
                    return;
                }

                data = new DataInputStream(input);
                // The stream must start with the decoded magic int followed by format byte 1;
                // otherwise the fields stay empty.
                if (data.readInt() != decodeInt(11161, 8890314230825674959L) || data.readUnsignedByte() != 1) {
                    return;
                }

                String name = data.readUTF().trim();
                String version = data.readUTF().trim();
                int expectedHash = data.readInt();
                // The name must equal string table entry 1 or 2, and an empty version is rejected.
                if (!isAllowedProduct(new Object[]{name}) || version.length() == 0) {
                    return;
                }

                String combined = name + "" + version;
                // The hash covers the name followed directly by the version, so a change to either
                // one rejects the descriptor.
                if (computeHash(new Object[]{combined}) != expectedHash) {
                    return;
                }

                productName = name;
                productVersion = version;
            } catch (Exception e) {
                productVersion = "";
                productName = "";
            } finally {
                try {
                    if (data != null) {
                        data.close();
                    }

                    // after the wrapper is closed, the raw stream is only closed while no flags are set
                    if ((data == null || flags == null) && input != null) {
                        input.close();
                    }
                } catch (Exception ignored) {
                }

            }

        }
    }

    public static String getProductVersion(Object[] args) {
        load(new Object[0]);
        return productVersion;
    }

    public static String getProductName(Object[] args) {
        load(new Object[0]);
        return productName;
    }

    public static boolean hasProductVersion(Object[] args) {
        // This is true only after load has accepted a descriptor, because every failure path
        // leaves the version empty.
        return getProductVersion(new Object[0]).length() > 0;
    }

    private static boolean isAllowedProduct(Object[] args) {
        String name = (String)args[0];
        return strings[1].equals(name) || strings[2].equals(name);
    }

    private static int computeHash(Object[] args) {
        String text = (String)args[0];
        // The hash starts from a decoded basis. For each char it xors the char in and multiplies
        // by a decoded factor, and int overflow wraps. An empty string returns the basis
        // unchanged.
        int hash = decodeInt(2532, 7079931508750895792L);

        for(int index = 0; index < text.length(); ++index) {
            hash = (hash ^ text.charAt(index)) * decodeInt(7484, 6884332658355822185L);
        }

        return hash;
    }

    static Class loadClass(Object[] args) {
        String className = (String)args[0];

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception is turned into an unchecked error that keeps the message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // The string table is packed in two segments, each with its own key.
    private static String[] decodeStrings() {
        String[] decoded = new String[4];
        int count = decodeStringSegment("", 2, 65, decoded, 0);
        decodeStringSegment("", 23, 41, decoded, count);
        return decoded;
    }

    // Each further part's length is stored as the character in front of it.
    private static int decodeStringSegment(String data, int partLength, int key, String[] target, int count) {
        int dataLength = data.length();
        int position = -1;

        // Position starts at -1, so the first increment lands on 0, and each later increment skips
        // the length char. With partLength 2, the first part is chars 0 to 1, char 2 holds the
        // next length L, and the next part covers chars 3 up to 3 + L.
        if (data.length() == 0) return count; while(true) {
            ++position;
            target[count++] = decodeChars(data.substring(position, position + partLength), key);
            position += partLength;
            if (position >= dataLength) {
                return count;
            }

            partLength = data.charAt(position);
        }
    }

    private static String decodeChars(String part, int key) {
        char[] chars = part.toCharArray();
        int length = chars.length;
        int index = 0;

        // a part of at most one character is decoded before the bounds check
        if (length <= 1) {
            chars[index] = (char)(chars[index] ^ (key ^ charMask(index)));
            ++index;
        }

        while(index < length) {
            // Each char is xored with the key and a mask that cycles every 7 positions. For
            // example, with key 65 at index 8, 8 % 7 = 1 gives mask 70, and 65 ^ 70 = 7.
            chars[index] = (char)(chars[index] ^ (key ^ charMask(index)));
            ++index;
        }

        return (new String(chars)).intern();
    }

    private static int charMask(int index) {
        return index % 7 == 0 ? 27 : (index % 7 == 1 ? 70 : (index % 7 == 2 ? 49 : (index % 7 == 3 ? 70 : (index % 7 == 4 ? 56 : (index % 7 == 5 ? 102 : 13)))));
    }

    // The long table is packed in two segments sharing one key.
    private static long[] decodeLongs() throws UnsupportedEncodingException {
        long[] decoded = new long[4];
        int count = decodeLongSegment("", decoded, 0);
        decodeLongSegment("", decoded, count);
        return decoded;
    }

    private static int decodeLongSegment(String data, long[] target, int count) throws UnsupportedEncodingException {
        long key = 9115675762878634057L;
        int length = data.length();
        int position = 0;

        if (data.length() > 0) do {
            // The loop takes 8 chars at a time, so the data length must be a multiple of 8 or
            // substring throws.
            byte[] bytes = data.substring(position, position + 8).getBytes("");
            position += 8;
            target[count++] = toLong(bytes) ^ key;
        } while(position < length);

        return count;
    }

    private static long toLong(byte[] bytes) {
        // The first byte is the most significant (big-endian).
        return (bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L;
    }

    private static int decodeInt(int id, long seed) {
        // The resulting index must be 0 to 3 to fit intCache and decodeTable; the cached entry is
        // then reused for every later call with the same pair.
        int index = id ^ (int)(seed & 0x7fffL) ^ 17236;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int)(decodeTable[index] ^ seed));
        }

        return intCache[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
