/*
 * Runs as a TaskHandler bound to an ActionBinding. execute checks the binding's result code with
 * Validator, then joins one of two prefixes with the binding's address and passes it to
 * GameCanvas.openFile. The static initializer unpacks both prefixes, and log separately records a
 * value into Settings.history.
 */
package unnamed;

import main.GameCanvas;

class Logger implements TaskHandler {
    private final ActionBinding context;
    private static final String[] strings;

    // Распаковка закодированных строк: каждая часть предваряется своей длиной.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String k = "";
        int len = "".length();
        char partLen = '\u0016';
        // Parts are laid out as text followed by a length character. The first part is 22
        // characters long, pos skips each length character, and every part is XORed with 0x1A and
        // a seven-step mask.
        int pos = -1;
        while (k.length() > 0) {
            pos++;
            char[] buf = k.substring(pos, pos + partLen).toCharArray();
            int i = 0;
            do {
                char mask;
                switch (i % 7) {
                    case 0: mask = (char)0x72; break;
                    case 1: mask = (char)0x42; break;
                    case 2: mask = (char)0x75; break;
                    case 3: mask = (char)0x66; break;
                    case 4: mask = (char)0x6B; break;
                    case 5: mask = (char)0x10; break;
                    default: mask = (char)0x26; break;
                }
                buf[i] = (char)(buf[i] ^ (0x1A ^ mask));
                i++;
            } while (i < buf.length);
            decoded[count++] = new String(buf).intern();
            if ((pos += partLen) < len) {
                partLen = k.charAt(pos);
                continue;
            }
            break;
        }
        strings = decoded;
    }

    static void log(Object[] args) {
        Settings.history.record(new Object[]{args[0]});
    }

    Logger(ActionBinding context) {
        this.context = context;
    }

    public void execute(Object[] args) {
        String marker = Settings.flowMarker();

        int code = ActionBinding.getResultCode(new Object[]{this.context});
        if (Validator.isValid(new Object[]{new Integer(code)})) {
            GameCanvas.openFile(new Object[]{strings[1] + ActionBinding.getAddress(new Object[]{this.context}) + ""});
            // A valid code uses the second prefix; with a marker set, the first prefix is then
            // opened as well.
            if (marker == null) {
                return;
            }
        }
        GameCanvas.openFile(new Object[]{strings[0] + ActionBinding.getAddress(new Object[]{this.context}) + ""});
    }
}
