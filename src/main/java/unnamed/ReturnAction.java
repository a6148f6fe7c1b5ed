/*
 * Resets the key macro player, then opens the file named by a label built once in the static
 * initializer; the target handler passed in is stored with the action.
 */
package unnamed;

class ReturnAction implements TaskHandler {
    private final MenuCommandHandler target;
    private static final String label;

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        if (i < chars.length) do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 102;
                    break;
                case 4:
                    key = 34;
                    break;
                case 5:
                    key = 13;
                    break;
                default:
                    key = 76;
                    break;
            }
            // Each character is XOR-ed with 42 combined with a key picked by its position modulo
            // 7, so positions 0, 7 and 14 share a key; the result is interned.
            chars[i] = (char) (chars[i] ^ (42 ^ key));
            i++;
        } while (i < chars.length);
        label = new String(chars).intern();
    }

    ReturnAction(MenuCommandHandler target) {
        this.target = target;
    }

    public void execute(Object[] args) {
        KeyMacroPlayer.getInstance(new Object[0]).reset(new Object[0]);
        main.GameCanvas.openFile(new Object[]{label});
    }
}
