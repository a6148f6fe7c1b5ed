/*
 * Recovers a label once when the class loads; each execute opens a sub-menu showing that label,
 * with a new callback that holds this launcher.
 */
package unnamed;

import main.GameCanvas;

class ActionLauncher
implements TaskHandler {
    private final MenuBuilder4 owner;
    private static final String label;

    static {
        char[] chars = ""
                .toCharArray();
        // Each char is transformed in place, so chars ends up holding the label text. The guard
        // before the do-while skips the loop when there are no chars.
        int index = 0;
        // each char is XORed with the key 19 and a position-dependent mask
        if (index < chars.length) do {
            int mask;
            // The masks repeat every seven positions: index 8 gives 8 % 7 = 1, so mask 87 is used.
            switch (index % 7) {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 87;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 18;
                    break;
                case 4:
                    mask = 59;
                    break;
                case 5:
                    mask = 60;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (19 ^ mask));
            index++;
        } while (index < chars.length);
        label = new String(chars).intern();
    }

    ActionLauncher(MenuBuilder4 menuBuilder4) {
        this.owner = menuBuilder4;
    }

    public void execute(Object[] args) {
        String text = ActionLauncher.label;
        LauncherCallback callback = new LauncherCallback(this);
        // The label and callback are passed as a two-element array; args is never read.
        GameCanvas.openSubMenu(new Object[]{text, callback});
    }
}
