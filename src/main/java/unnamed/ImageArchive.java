package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads an image archive from the jar: a shared PNG head (unsigned short length, bytes), then an unsigned short
 * count of entries, each a UTF name, an int length and the bytes that follow the head. One archive is open at a time.
 */
public final class ImageArchive {
    private static byte[] head;
    private static Hashtable entries;

    /**
     * The current archive is released first, so a missing or unreadable file leaves none open
     * rather than the old one.
     */
    public static void open(Object[] args) {
        String name = (String) args[0];
        release(new Object[0]);
        if (name == null || name.length() == 0) {
            return;
        }
        // A name without a leading slash is made absolute, since resources are looked up from the
        // jar root.
        InputStream input = ColorUtil.getResourceStream(new Object[]{name.charAt(0) == '/' ? name : "/" + name});
        if (input == null) {
            return;
        }
        DataInputStream data = new DataInputStream(input);
        try {
            byte[] sharedHead = new byte[data.readUnsignedShort()];
            data.readFully(sharedHead);
            int count = data.readUnsignedShort();
            Hashtable table = new Hashtable();
            for (int i = 0; i < count; i++) {
                String entryName = data.readUTF();
                byte[] body = new byte[data.readInt()];
                data.readFully(body);
                table.put(entryName, body);
            }
            // head and entries are set only after every entry is read, so a short or broken file
            // leaves both null.
            head = sharedHead;
            entries = table;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                data.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The named image of the open archive; a blank placeholder where its name is hidden or it is missing. */
    public static Image getImage(Object[] args) {
        // Every failure returns a new 1x1 image, never null.
        String name = (String) args[0];
        if (entries == null || name == null) {
            return Image.createImage(1, 1);
        }
        byte[] body = (byte[]) entries.get(name);
        if (body == null) {
            return Image.createImage(1, 1);
        }
        try {
            // An empty head means each entry holds a whole image; otherwise the shared head is
            // joined in front of the entry before decoding.
            if (head.length == 0) {
                return ColorUtil.imageFromBytes(new Object[]{body});
            }
            return ColorUtil.concatBytes(new Object[]{head, body});
        } catch (IllegalArgumentException e) {
            return Image.createImage(1, 1);
        }
    }

    public static void release(Object[] args) {
        head = null;
        entries = null;
    }
}
