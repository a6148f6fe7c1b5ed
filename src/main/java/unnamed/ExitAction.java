/*
 * The static initializer builds the target string, and execute passes it to GameCanvas.openFile
 * after first obtaining the AppLifecycle instance. The builder given to the constructor is stored
 * but not read by execute.
 */
package unnamed;

import main.GameCanvas;

class ExitAction implements TaskHandler {

    private static final String target;

    static {
        // The string is stored XOR-encoded.
        char[] chars = "".toCharArray();
        int n = 0;
        // The guard keeps the do-while from indexing chars[0] when the array is empty.
        if (n < chars.length) do {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 51;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 34;
                    break;
                case 4:
                    mask = 100;
                    break;
                case 5:
                    mask = 87;
                    break;
                default:
                    mask = 52;
                    break;
            }
            // The key depends on the position: index 8 gives 8 % 7 = 1, so the mask is 110 and the
            // key is 15 ^ 110 = 97. Applying the same XOR a second time restores the input.
            chars[n] = (char) (chars[n] ^ (15 ^ mask));
            n++;
        } while (n < chars.length);
        target = new String(chars).intern();
    }

    private final MenuBuilder4 builder;


    ExitAction(MenuBuilder4 builder) {
        this.builder = builder;
    }

    public void execute(Object[] params) {
        AppLifecycle.getInstance(new Object[0]);

        GameCanvas.openFile(new Object[]{target});
    }
}
