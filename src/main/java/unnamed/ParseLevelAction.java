/*
 * Reads a level number typed into the first text input and opens the matching level file, or a
 * fixed fallback file when the input is empty. The constructor publishes the screen and inputs
 * through static ScreenFactory fields, which execute later reads, so a constructor call must come
 * before execute.
 */
package unnamed;

class ParseLevelAction implements TaskHandler {
    private static final String[] strings;

    static {
        // decode the message table
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Each chunk's length is read from the character just after the previous chunk; this value
        // sets the length of the first chunk.
        int chunkLength = '\u0015';
        int pos = -1;
        while (encoded.length() > 0) {
            pos++;
            char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 46;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 54;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 21;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (74 ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(pos);
        }
        strings = decoded;
    }

    public ParseLevelAction(MainScreen screen, TextInput[] inputs) {
        ScreenFactory.display = screen;
        ScreenFactory.screens = inputs;
    }

    public void execute(Object[] _obf_args) {
        String level = ScreenFactory.screens[0].getText(new Object[0]);
        // Empty text opens the fallback file and leaves the popup screen in place.
        if (level.equals("")) {
            String file = strings[1];
            main.GameCanvas.openFile(new Object[]{file});
        } else {
            // Non-numeric text throws NumberFormatException out of execute before any setting
            // changes; for text "12" the level becomes 12 and the file name is the first table
            // entry with "12" appended.
            Settings.level = Integer.parseInt(level);
            SettingsStore.sendSettings(new Object[0]);
            String file = strings[0] + Settings.level;
            main.GameCanvas.openFile(new Object[]{file});
            TimerScheduler.scheduleFlush(new Object[0]);
            // The popup is cleared only on the numeric path.
            main.GameCanvas.popupScreen = null;
        }
    }
}
