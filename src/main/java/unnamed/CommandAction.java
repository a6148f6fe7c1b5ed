/*
 * Handles a task by flushing Buffers and then asking GameCanvas to open a file whose name is
 * decoded once, when the class loads, from a stored character string.
 */
package unnamed;

import main.GameCanvas;

class CommandAction implements TaskHandler {
    private final MenuBuilder4 builder;
    private static final String text;
    static {
        String source = "";
        char[] chars = source.toCharArray();
        int i = chars.length;
        int j = 0;
        char[] dec = chars;
        int key = 27;
        char[] keys = new char[]{30, 118, 126, 13, 74, 53, 70};

        // Each character is XORed with the fixed key 27 and with keys[j % 7], so the seven-entry
        // table repeats along the string; dec aliases chars, so decoding is done in place before
        // interning.
        if (i > j) do {
            int code = j % 7;
            char k = keys[code];
            int val = (int) dec[j];
            dec[j] = (char) (val ^ key ^ k);
            j++;
        } while (i > j);
        text = new String(dec).intern();
    }

    CommandAction(MenuBuilder4 builder) {
        this.builder = builder;
    }

    public void execute(Object[] args) {
        Buffers.flush(new Object[0]);
        String text = CommandAction.text;
        GameCanvas.openFile(new Object[]{text});
    }
}
