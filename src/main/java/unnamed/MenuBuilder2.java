package unnamed;

import java.util.Vector;

/**
 * A task handler that builds a two-button menu and shows it through ItemListView. The first
 * button's label depends on Settings.mode, using labels[1] when the mode is 0 and labels[2]
 * otherwise, and it runs a SaveCheckAction. The second button uses labels[0] and runs a
 * StartAction. The static block fills the three-entry label table before execute can run.
 */
class MenuBuilder2 implements TaskHandler {
    private final TaskScheduler host;
    private static final String[] labels;

    // Unpacks the length-prefixed, xor-masked label table
    static {
        // There is room for three entries, matching labels[0] to labels[2] used by execute.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 7;
        int pos = -1;
        // The loop condition does not change inside the loop; the only exit is the break once no
        // chunk is left.
        while (packed.length() > 0) {
            // pos starts at -1, so the first chunk begins at 0. Later, the increment steps over
            // the one-character length prefix of the next chunk.
            pos++;
            // The first chunk has the fixed length 7. For example, it spans 0 to 6, its length
            // character sits at 7, and if that character is 4, the next chunk spans 8 to 11.
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 15;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 70;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 24;
                        break;
                    default:
                        mask = 127;
                        break;
                }
                // Each character is XORed with 66 XOR a mask that repeats every 7 positions within
                // the chunk.
                chars[n] = (char) (chars[n] ^ (66 ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            // After moving past the chunk, if data remains, the character at pos gives the next
            // chunk's length.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        labels = decoded;
    }

    MenuBuilder2(TaskScheduler host) {
        this.host = host;
    }

    public void execute(Object[] args) {
        Vector menu = new Vector();
        ItemListScreen screen = ItemListScreen.getInstance(new Object[]{});
        String label = Settings.mode == 0 ? labels[1] : labels[2];
        // Each button is built from a label, a TaskHandler back-referencing this builder, and the
        // constant 0.
        menu.addElement(screen.createButtonItem(new Object[]{label, new SaveCheckAction(this), new Integer(0)}));
        screen = ItemListScreen.getInstance(new Object[]{});
        label = labels[0];
        menu.addElement(screen.createButtonItem(new Object[]{label, new StartAction(this), new Integer(0)}));
        ItemListView view = ItemListView.getInstance(new Object[]{});
        // The assembled vector is handed over with alignment argument 0.
        view.showItemsAligned(new Object[]{menu, new Integer(0)});
    }
}
