package unnamed;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.DebugToDeath;

/**
 * Utility methods for angle tables, random numbers, record storage and images.
 */
public final class ColorUtil {
    public static Random random;
    public static String resourceName;
    private static short[] cosTable;
    private static short[] sinTable;
    private static final String[] strings;
    private static final long[] keys;
    private static final Integer[] cache;
    private static int[] tanTable;

    static {
        try {
            String[] decoded = new String[4];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char partLength = '\u0005';
            int offset = -1;
            int mask = 28;
            boolean lastPart = false;
            // Each part is preceded by its length; the first part's length is given above.
            while (packed.length() > 0) {
                offset++;
                char[] chars = packed.substring(offset, offset + partLength).toCharArray();
                int i = 0;
                do {
                    int shift;
                    switch (i % 7) {
                        case 0:
                            shift = 49;
                            break;
                        case 1:
                            shift = 96;
                            break;
                        case 2:
                            shift = 102;
                            break;
                        case 3:
                            shift = 70;
                            break;
                        case 4:
                            shift = 100;
                            break;
                        case 5:
                            shift = 24;
                            break;
                        default:
                            shift = 11;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ (mask ^ shift));
                    i++;
                } while (i < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((offset += partLength) < packedLength) {
                    partLength = packed.charAt(offset);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                packed = "";
                packedLength = "".length();
                partLength = '\u0005';
                offset = -1;
                mask = 8;
                lastPart = true;
            }
            strings = decoded;
            long fresh = 8525669383815637509L;
            long[] lse = new long[2];
            int at = 0;
            String sx = "";
            int len0 = "".length();
            int off = 0;
            if (sx.length() > 0) do {
                int start = off;
                off += 8;
                byte[] dec = sx.substring(start, off).getBytes("");
                lse[at++] = ((dec[0] & 0xffL) << 56 | (dec[1] & 0xffL) << 48 | (dec[2] & 0xffL) << 40
                        | (dec[3] & 0xffL) << 32 | (dec[4] & 0xffL) << 24 | (dec[5] & 0xffL) << 16
                        | (dec[6] & 0xffL) << 8 | dec[7] & 0xffL) ^ fresh;
            } while (off < len0);
            keys = lse;
            cache = new Integer[2];
            random = new Random();
            sinTable = new short[91];
            for (int i = 0; i <= 90; i++) {
                sinTable[i] = (short) (Math.sin(Math.toRadians(i)) * 1024 + 0.5);
            }
            initTables(new Object[0]);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void initTables(Object[] args) {
        cosTable = new short[91];
        tanTable = new int[91];
        for (int i = 0; i <= 90; i++) {
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0) {
                tanTable[i] = lookupCached(5245, 1726069908584755941L);
            } else {
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }

    public static final int sin(Object[] args) {
        int angle = ((Integer) args[0]).intValue();
        int idx;
        if ((idx = normalizeAngle(new Object[] { new Integer(angle) })) >= 0 && idx < 90) {
            return sinTable[idx];
        }
        if (idx >= 90 && idx < 180) {
            return sinTable[180 - idx];
        }
        if (idx >= 180 && idx < 270) {
            return -sinTable[idx - 180];
        }
        return -sinTable[360 - idx];
    }

    public static final int cos(Object[] args) {
        int angle = ((Integer) args[0]).intValue();
        int idx;
        if ((idx = normalizeAngle(new Object[] { new Integer(angle) })) >= 0 && idx < 90) {
            return cosTable[idx];
        }
        if (idx >= 90 && idx < 180) {
            return -cosTable[180 - idx];
        }
        if (idx >= 180 && idx < 270) {
            return -cosTable[idx - 180];
        }
        return cosTable[360 - idx];
    }

    public static final int atan2(Object[] args) {
        int dx = ((Integer) args[0]).intValue();
        int dy = ((Integer) args[1]).intValue();
        boolean jmp = Input.isPaused();
        if (dx == 0) {
            int r = dy > 0 ? 90 : 270;
            if (!jmp) return r;
        }

        int tanVal = Math.abs((dy << 10) / dx);
        int result = 0;
        // First table angle whose tangent reaches tanVal; 0 if there is none.
        for (int i = 0; i <= 90; i++) {
            if (tanTable[i] < tanVal && !jmp) continue;
            if (!jmp) result = i;
            break;
        }
        if (dy >= 0 && dx < 0) result = 180 - result;
        if (dy < 0 && dx < 0) result += 180;
        if (dy < 0 && dx >= 0) result = 360 - result;
        return result;
    }

    public static final int normalizeAngle(Object[] args) {
        int angle = ((Integer) args[0]).intValue();
        if (angle >= 360) angle -= 360;
        if (angle < 0) angle += 360;
        return angle;
    }

    public static int randomSign(Object[] args) {
        int val = ((Integer) args[0]).intValue();
        return random.nextInt() % 2;
    }

    public static int randomInt(Object[] args) {
        int max = ((Integer) args[0]).intValue();
        return random.nextInt(max);
    }

    public static int randomChoice(Object[] args) {
        int first = ((Integer) args[0]).intValue();
        int second = ((Integer) args[1]).intValue();
        return random.nextInt(2) == 0 ? first : second;
    }

    public static int abs(Object[] args) {
        int val = ((Integer) args[0]).intValue();
        if (val >= 0) return val;
        return -val;
    }

    public static void loadSecrets(Object[] args) {
        DebugToDeath.savedText = loadText(new Object[] { FontMetrics.debugLabel });

        MenuScreen6.label = loadText(new Object[] { DebugToDeath.recordKey });

        MainScreen.titleText = loadText(new Object[] { ColorUtil.resourceName });
    }

    public static int distance(Object[] args) {
        int x1 = ((Integer) args[0]).intValue();
        int y1 = ((Integer) args[1]).intValue();
        int x2 = ((Integer) args[2]).intValue();
        int y2 = ((Integer) args[3]).intValue();
        int sum = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        if (sum <= 0) return 0;
        // Integer square root by Newton's iteration.
        int est = (sum + 1) / 2;
        int prev;
        do {
            prev = est;
            est = (est + sum / est) / 2;
        } while (est < prev);
        return prev;
    }

    // Inverts every byte in place.
    private static byte[] xorBytes(Object[] args) {
        byte[] data = (byte[]) args[0];
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte)(data[i] ^ 255);
            }
        }
        return data;
    }

    public static void saveRecord(Object[] args) throws RecordStoreException {
        String id = (String) args[0];
        byte[] data = (byte[]) args[1];
        byte[] obf = xorBytes(new Object[] { data });
        RecordStore rs = RecordStore.openRecordStore(strings[2] + id, true);
        if (rs.getNumRecords() > 0) {
            rs.setRecord(1, obf, 0, obf.length);
        } else {
            rs.addRecord(obf, 0, obf.length);
        }
        rs.closeRecordStore();
    }

    public static byte[] loadRecord(Object[] args) {
        String id = (String) args[0];
        byte[] raw;
        try {
            RecordStore rs = RecordStore.openRecordStore(strings[0] + id, false);
            raw = rs.getRecord(1);
            rs.closeRecordStore();
        } catch (Exception e) {
            return null;
        }
        return xorBytes(new Object[] { raw });
    }

    public static void saveText(Object[] args) {
        String id = (String) args[0];
        String text = (String) args[1];
        try {
            byte[] data = text.getBytes();
            saveRecord(new Object[] { id, data });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadText(Object[] args) {
        String raw = (String) args[0];
        byte[] data = loadRecord(new Object[] { raw });
        if (data == null) return null;
        try {
            return new String(data, strings[3]);
        } catch (Exception e) {
            return new String(data);
        }
    }

    public static Image cropImage(Object[] args) {
        int x = ((Integer) args[0]).intValue();
        int y = ((Integer) args[1]).intValue();
        int w = ((Integer) args[2]).intValue();
        int h = ((Integer) args[3]).intValue();
        Image img = (Image) args[4];
        int[] px = new int[w * h];
        img.getRGB(px, 0, w, x, y, w, h);
        return Image.createRGBImage(px, w, h, true);
    }

    public static Image imageFromBytes(Object[] args) {
        byte[] data = (byte[]) args[0];
        return Image.createImage(data, 0, data.length);
    }

    public static void updateChecksum(Object[] args) {
        MenuScreen3.saveCounter = 1;
        for (int i = 0; i < Context.getInstance(new Object[] {}).menuEntries.size(); i++) {
            ActionItem item = (ActionItem) Context.getInstance(new Object[] {}).menuEntries.elementAt(i);
            MenuScreen3.saveCounter += item.name.hashCode();
        }
        MenuScreen3.getInstance(new Object[] {}).saveData(new Object[] {});
    }

    public static Image concatBytes(Object[] args) {
        byte[] first = (byte[]) args[0];
        byte[] second = (byte[]) args[1];
        byte[] combined = new byte[first.length + second.length];
        System.arraycopy(first, 0, combined, 0, first.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        return Image.createImage(combined, 0, combined.length);
    }

    public static InputStream getResourceStream(Object[] args) {
        String resource = (String) args[0];
        return "".getClass().getResourceAsStream(resource);
    }

    public static Image replaceColor(Object[] args) {
        Image img = (Image) args[0];
        int targetColor = ((Integer) args[1]).intValue();
        int w = img.getWidth();
        int h = img.getHeight();
        int[] px = new int[w * h];
        img.getRGB(px, 0, w, 0, 0, w, h);
        int i = 0;
        while (i < px.length) {
            if (px[i] == targetColor) {
                px[i] = lookupCached(12296, 184859321345529489L);
            }
            i++;
        }
        return Image.createRGBImage(px, w, h, true);
    }

    // Decodes a constant from the key table and caches it.
    private static int lookupCached(int id, long key) {
        int i = id ^ ((int) key & 32767) ^ 26265;
        if (cache[i] == null) {
            cache[i] = new Integer((int) (keys[i] ^ key));
        }
        return cache[i];
    }

    // Throws any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
