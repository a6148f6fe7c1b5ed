/*
 * A task that, when run, calls a series of reset steps and then opens one or two entries of its
 * string table through GameCanvas.openFile. The marker is read first. Then come
 * Initializer.initAll, a reset of the KeyMacroPlayer instance, setting Settings.status to 0 and
 * cancelling pending timers, in that order. After these, Validator.isValid decides which entries
 * are opened.
 */
package unnamed;

import main.GameCanvas;

class ConnectionNotifier implements TaskHandler {
    private final ActionLauncher session;

    /**
     * Filled once by the static block below; execute reads entries 0 and 1.
     */
    private static final String[] strings;

    static {
        // decodes the string table; each chunk is XOR-ed with a 7-step key
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk's length is fixed here. After each chunk, the character that follows it
        // in the packed text gives the next chunk's length.
        char chunkLength = '\u001b';
        int offset = -1;
        while (packed.length() > 0) {
            // Offset starts at -1, so this step lands on 0 for the first chunk. Later it steps
            // past the length character that the previous pass left offset pointing at.
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 7) {
                    case 0:
                        key = 119;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 82;
                        break;
                    case 3:
                        key = 22;
                        break;
                    case 4:
                        key = 122;
                        break;
                    case 5:
                        key = 121;
                        break;
                    default:
                        key = 19;
                        break;
                }
                // The key depends on the position modulo 7, so the same seven key values repeat
                // across each chunk.
                chars[pos] = (char) (chars[pos] ^ (55 ^ key));
            }
            decoded[count++] = new String(chars).intern();
            // Decoding stops once the offset reaches or passes the end of the packed text.
            if ((offset += chunkLength) >= packedLength)
                break;
            chunkLength = packed.charAt(offset);
        }
        strings = decoded;
    }

    ConnectionNotifier(ActionLauncher launcher) {
        session = launcher;
    }

    @Override
    public void execute(Object[] unused) {
        // The marker is captured before the reset calls below and is checked later.
        java.lang.String marker = Settings.getMarker();

        Initializer.initAll(new Object[0]);

        KeyMacroPlayer.getInstance(new Object[0]).reset(new Object[0]);

        Settings.status = 0;

        TimerScheduler.cancelPending(new Object[0]);

        // When the validator passes, entry 1 is opened. A null marker then ends the method there,
        // and any other marker falls through so entry 0 is opened too. When the validator fails,
        // only entry 0 is opened.
        if (Validator.isValid(new Object[0])) {
            GameCanvas.openFile(new Object[]{strings[1]});

            if (marker == null)
                return;
        }

        GameCanvas.openFile(new Object[]{strings[0]});
    }
}
