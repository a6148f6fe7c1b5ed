/*
 * Runs a menu choice: if option 1 is not allowed it opens the file named by label, and otherwise
 * it opens screen 17 when Settings.state is 0 or screen 0 for any other state.
 */
package unnamed;

import main.GameCanvas;

/**
 * Menu handler: if not allowed, passes {@code label} to
 * {@code GameCanvas.openFile}; otherwise opens a screen depending on
 * {@code Settings.state}.
 */
class MenuAction implements TaskHandler {
    private final MainMenuBuilder owner;
    private static final String label;

    static {
        // The label is built at class load by XORing each char with 18 ^ mask[i % 7] and is then
        // interned.
        int[] mask = { 86, 7, 69, 84, 78, 29, 56 };
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (18 ^ mask[i % 7]));
        }
        label = new String(chars).intern();
    }

    MenuAction(MainMenuBuilder owner) {
        this.owner = owner;
    }

    public void execute(Object[] args) {
        String s = Settings.getToken();
        if (!Config2.isAllowed(new Object[] { new Integer(1) })) {
            GameCanvas.openFile(new Object[] { label });
            // A null token stops after a branch has run, and a non-null token falls through, so
            // the later calls run as well.
            if (s == null)
                return;
        }
        if (Settings.state == 0) {
            Config.showScreen(new Object[] { new Integer(17) });
            if (s == null)
                return;
        }
        Config.openScreen(new Object[] { new Integer(0) });
    }

}
