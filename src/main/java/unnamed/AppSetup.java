/*
 * Builds a two-field text entry popup and makes it the canvas popup, and separately starts a
 * delayed task from a pair of integers. init creates the player inputs, wraps them in a Session
 * used as the confirm action, and configures the shared MenuScreen4 instance with a title and two
 * labelled fields. The labels come from the strings table, which the static initializer fills
 * through decode when the class is initialized.
 */
package unnamed;

import main.GameCanvas;

public class AppSetup {

    public static MainScreen session;
    public static TextInput[] players;

    public static void init(Object[] args) {
        MenuView[] views = BoardFactory.getViews();
        players = new TextInput[2];
        int i = 0;
        // Each input gets a 40-character limit and starts unfocused; when BoardFactory.getViews()
        // returns null the loop stops after the first input, and the second slot stays null.
        while (i < players.length) {
            players[i] = new TextInput();
            players[i].setMaxLength(new Object[]{new Integer(40)});
            players[i].setInputMode(new Object[]{new Integer(3)});
            players[i].setFocus(new Object[]{new Boolean(false)});
            i++;
            if (views == null) {
                break;
            }
        }
        String[] text = strings;
        // The Session receives the session field as it stands at this moment, together with the
        // shared players array.
        Session start = new Session(session, players);
        ActionItem onHit = new ActionItem(text[0], start);
        MenuScreen4 selected = MenuScreen4.getInstance(new Object[0]);
        TextInput[] inputs = players;
        String title = text[3];
        // Each row pairs a label with an empty initial value.
        String[][] fields = new String[][]{new String[]{text[1], ""}, new String[]{text[2], ""}};
        selected.setup(new Object[]{inputs, title, fields, onHit});
        GameCanvas.popupScreen = MenuScreen4.getInstance(new Object[0]);
    }

    public static void sumAndAlert(Object[] inner) {
        // inner must hold two Integers; RunTask gets their sum and the first value, so 4 and 6
        // give RunTask(10, 4), and an int overflow wraps.
        int sum = ((Integer) inner[0]).intValue() + ((Integer) inner[1]).intValue();

        DelayController.start(new Object[]{
            new RunTask(sum, ((Integer) inner[0]).intValue())
        });
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[4];
        // The second decode starts writing at the count returned by the first, so both packed
        // texts fill one four-slot array.
        int count = decode("", 3, 63, decoded, 0);
        decode("", 3, 82, decoded, count);
        strings = decoded;
    }

    // The packed text holds runs of characters; the first run's length is given,
    // every following run is preceded by a character holding its length.
    private static int decode(String packed, int runLength, int seed, String[] out, int count) {
        // Each character of a run is XORed with seed XORed with mask(k % 7), then interned and
        // stored at out[count]; the return value is the next free index.
        int pos = 0;
        if (packed.length() == 0) return count; while (true) {
            char[] chars = packed.substring(pos, pos + runLength).toCharArray();
            int k = 0;
            do {
                chars[k] = (char) (chars[k] ^ (seed ^ mask(k % 7)));
                k++;
            } while (k < chars.length);
            out[count++] = new String(chars).intern();
            pos += runLength;
            if (pos >= packed.length()) {
                return count;
            }
            runLength = packed.charAt(pos);
            pos++;
        }
    }

    /**
     * The key cycles through seven values; position 6 falls to the default, and k % 7 never goes
     * higher.
     */
    private static int mask(int position) {
        switch (position) {
            case 0: return 24;
            case 1: return 60;
            case 2: return 2;
            case 3: return 81;
            case 4: return 65;
            case 5: return 122;
            default: return 75;
        }
    }
}
