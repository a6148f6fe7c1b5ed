/*
 * Runs a singleton start-up screen that resets canvas state, loads one image and shows it centred
 * while counting update calls; once frame exceeds 21, each update shows LevelSelectScreen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class SplashScreen extends BaseScreen {

    public static SplashScreen instance;

    public static Image image;

    public static boolean active = false;

    private static final String imagePath;

    public int frame = 0;

    // The image path is stored XOR-masked and unmasked once at class load.
    static {
        imagePath = decode("", 96);
    }

    /**
     * XORs each character with seed and one of seven keys chosen by index modulo 7; the guard
     * skips the loop for text with no characters.
     */
    private static String decode(final String text, final int seed) {
        final char[] chars = text.toCharArray();
        int index = 0;
        if (index < chars.length) do {
            final int key;
            switch (index % 7) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 88;
                    break;
                case 4:
                    key = 28;
                    break;
                case 5:
                    key = 39;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public static SplashScreen getInstance(final Object[] args) {
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    /**
     * Clears queued messages and canvas state and marks LevelSelectScreen ready before loading. If
     * the image can't be read, a 1x1 image is used, so paint always has an image to draw.
     */
    public final void onShow(final Object[] args) {
        GameCanvas.messageQueue.removeAllElements();
        GameCanvas.scrollCounter = 0;
        GameCanvas.instance.reset(new Object[0]);
        LevelSelectScreen.ready = true;

        try {
            final String basePath = StringTable.lookupName(new Object[0]);
            final StringBuffer sb = new StringBuffer();
            final String fullPath = sb.append(basePath)
                                  .append(imagePath)
                                  .toString();
            image = Image.createImage(fullPath);
        } catch (IOException e) {
            image = Image.createImage(1, 1);
        }

        super.onShow(new Object[0]);
    }

    /**
     * Frame 0 starts resource extraction. Once frame exceeds 21, each call copies both settings
     * from the config and shows LevelSelectScreen. frame rises by one per call on every path.
     */
    public final void update(final Object[] args) {
        final boolean busy = !BaseScreen.isBusy();

        if (frame > 21) {
            GameState.firstSetting = DebugToDeath.config.firstSetting;
            GameState.secondSetting = DebugToDeath.config.secondSetting;
            LevelSelectScreen.getInstance(new Object[0]).onShow(new Object[0]);
            if (busy) {
                frame++;
                return;
            }
        }

        if (frame == 0) {
            GameCanvas.resourceLoader.extract(new Object[0]);
        }

        frame++;
    }

    /**
     * The image is drawn centred from frame 2 onward.
     */
    public final void paint(final Object[] args) {
        final Graphics graphics = (Graphics) args[0];

        GameCanvas.resourceLoader.delete(new Object[]{graphics});

        if (frame > 1) {
            graphics.drawImage(image,
                GameCanvas.centerX,
                GameCanvas.canvasHeight / 2,
                3);
        }

        GameCanvas.drawEmptyA(new Object[]{graphics});
    }
}
