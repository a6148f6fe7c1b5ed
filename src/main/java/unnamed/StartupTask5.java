/*
 * Runs as a start-up task that calls into GCanvas3D in a fixed order, setting mode -1, then
 * resetting, then releasing, before asking GameCanvas to open the file named by a string built
 * once in the static initializer.
 */
package unnamed;

import main.GameCanvas;

final class StartupTask5
        implements TaskHandler {
    public void execute(Object[] o) {
        GCanvas3D.setMode(new Object[]{new Integer(-1)});
        GCanvas3D.reset(new Object[0]);
        GCanvas3D.release(new Object[0]);

        // The file is opened only after the three GCanvas3D calls have returned.
        GameCanvas.openFile(new Object[]{message});
    }

    private static final String message;

    static {
        char[] data = "".toCharArray();
        int len = 0;
        int seed = 11;
        // each character is XORed with the seed and a value chosen by its position
        if (len < data.length) do {
            // The key for each character is the seed XORed with a constant picked by the
            // character's position modulo 7.
            char val = data[len];
            int key = seed;
            switch (len % 7) {
                case 0:
                    data[len] = (char) (val ^ (key ^ 82));
                    break;
                case 1:
                    data[len] = (char) (val ^ (key ^ 32));
                    break;
                case 2:
                    data[len] = (char) (val ^ (key ^ 1));
                    break;
                case 3:
                    data[len] = (char) (val ^ (key ^ 3));
                    break;
                case 4:
                    data[len] = (char) (val ^ (key ^ 32));
                    break;
                case 5:
                    data[len] = (char) (val ^ (key ^ 65));
                    break;
                default:
                    data[len] = (char) (val ^ (key ^ 91));
                    break;
            }
            len++;
        } while (len < data.length);
        message = new String(data).intern();
    }

}
