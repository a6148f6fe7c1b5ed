/*
 * Singleton screen that drives a frame-counted startup sequence. Each update call advances a
 * static state counter, and at exactly 52 it loads menu data and settings, initializes the store
 * on the first load, and hands over to the menu screen. Key codes 50 and 51 choose the value 0 or
 * 1 for setState. setState stores that value in settings item 4, saves, and shows the menu. paint
 * clears the canvas and draws the background once state exceeds 1, and the static initializer
 * prepares that background before any showing.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public final class GameScreen3 extends BaseScreen {

    public static GameScreen3 instance;

    /**
     * 화면 상태
     */
    private static int state;

    /**
     * 배경 이미지
     */
    private static Image background;

    /**
     * Static initializers run in textual order, so this runs before the static block below reads
     * strings[0]; strings[1] is used later as the store name deleted on first load.
     */
    private static final String[] strings = unpack("");

    /**
     * 길이 접두어로 구분된 문자열 상수들을 XOR로 복원한다.
     */
    private static String[] unpack(String packed) {
        String[] result = new String[2];
        int count = 0;
        int pos = 0;
        // The first segment has a fixed length of 7, and each later segment's length is the char
        // stored just before it.
        int segmentLength = 7;
        if (packed.length() == 0) return result; while (true) {
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            int i = 0;
            do {
                // The key index i restarts at 0 for every segment, so positions are keyed within a
                // segment, XORed with 49 combined with keyFor(i).
                chars[i] = (char) (chars[i] ^ (49 ^ keyFor(i)));
                i++;
            } while (i < chars.length);
            result[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos >= packed.length()) {
                return result;
            }
            // The char after a segment gives the next segment's length, so pos steps past it
            // before the next substring is taken.
            segmentLength = packed.charAt(pos);
            pos++;
        }
    }

    /**
     * Per-position key for unpack, repeating with period 7.
     */
    private static int keyFor(int index) {
        switch (index % 7) {
            case 0:
                return 30;
            case 1:
                return 56;
            case 2:
                return 10;
            case 3:
                return 2;
            case 4:
                return 101;
            case 5:
                return 110;
            default:
                return 72;
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static GameScreen3 getInstance(Object[] args) {
        if (instance == null) instance = new GameScreen3();
        return instance;
    }

    public final void onShow(Object[] args) {
        LevelSelectScreen.ready = false;
        state = 0;
        // When LevelSelectScreen.state is nonzero, the screen paints the shared image instead of
        // its own background.
        if (LevelSelectScreen.state != 0) background = BaseScreen.sharedImage;
        super.onShow(new Object[]{});
    }

    public final void onKey(Object[] args) {
        int keyCode = ((Integer) args[0]).intValue();
        int action = ((Integer) args[1]).intValue();
        // Only key codes 50 and 51 have an effect, passing 0 or 1 to setState; other keys are
        // ignored.
        switch (keyCode) {
            case 50:
                setState(new Object[]{new Integer(0)});
                break;
            case 51:
                setState(new Object[]{new Integer(1)});
                break;
        }
    }

    public final void update(Object[] args) {
        boolean firstFrame = BaseScreen.isFirstFrame();

        // Once the counter passes 51, the menu load runs only at exactly 52, and every later call
        // just counts up, so the load happens once per showing.
        if (state > 51) {
            if (LevelSelectScreen.state != 0) {
                // A level-select state of 2 returns to the main screen and flushes resources; any
                // other nonzero value only counts up and skips the menu load.
                if (LevelSelectScreen.state != 2) {
                    state++;
                    return;
                }
                MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
                background = null;
                LevelSelectScreen.state = 0;
                GameCanvas.resourceLoader.flush(new Object[0]);

                if (!firstFrame) {
                    state++;
                    return;
                }
            }
            if (state != 52) {
                state++;
                return;
            }
            MenuScreen3.getInstance(new Object[0]).loadData(new Object[0]);
            SettingsCanvas.getInstance(new Object[0]).load(new Object[0]);
            // MenuScreen3.loaded marks the first load: the store named by strings[1] is deleted,
            // room data is loaded and value 0 is applied before the common path.
            if (!MenuScreen3.loaded) {
                MenuScreen3.loaded = true;
                // 초기화
                GameStore.deleteStore(new Object[]{strings[1]});
                GameStore.loadRoomData(new Object[0]);

                setState(new Object[]{new Integer(0)});

                if (!firstFrame) {
                    state++;
                    return;
                }
            }
            GameStore.loadRoomData(new Object[0]);

            MenuScreen3.getInstance(new Object[0]).loadResources(new Object[0]);

            // The menu is shown here only when DefaultScreen is not the current screen.
            if (DefaultScreen.getInstance(new Object[0]) != GameCanvas.currentScreen)
                MenuScreen3.getInstance(new Object[0]).onShow(new Object[0]);

            background = null;

            // When isFirstFrame was true the call falls through to the check below instead of
            // returning, and it still ends with one increment.
            if (!firstFrame) {
                state++;
                return;
            }
        }
        // Handles a pending level-select state only on the first call after onShow, while the
        // counter is still 0.
        if (LevelSelectScreen.state != 0 && state == 0) {
            MainScreen.getInstance(new Object[0]).onShow(new Object[0]);
            background = null;
            LevelSelectScreen.state = 0;
            GameCanvas.resourceLoader.flush(new Object[0]);
        }
        state++;
    }

    /**
     * Opens help, writes the chosen value into settings item 4 and saves with argument 0, then
     * loads and shows the menu; clearing background stops paint from drawing it.
     */
    private static void setState(Object[] args) {
        int b = ((Integer) args[0]).intValue();

        GameCanvas.openHelp(new Object[0]);
        SettingsCanvas.getInstance(new Object[0]).itemValues[4] = b;
        SettingsCanvas.getInstance(new Object[0]).save(new Object[]{new Integer(0)});

        MenuScreen3.getInstance(new Object[0]).loadResources(new Object[0]);
        MenuScreen3.getInstance(new Object[0]).onShow(new Object[0]);

        background = null;
    }

    public final void paint(Object[] args) {
        Graphics g = ((Graphics) args[0]);
        int width = GameCanvas.screenWidth;
        int height = GameCanvas.instance.getHeight();
        FontMetrics.fillRectColor(new Object[]{new Integer(0), new Integer(0), new Integer(width), new Integer(height), new Integer(0), g});

        // Anchor 3 is HCENTER|VCENTER, so the image is centered on the screen midpoint.
        if (state > 1 && background != null)
            g.drawImage(background, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);

        GameCanvas.drawEmptyA(new Object[]{g});
    }

    static {
        // Until onShow resets it to 0, the counter is 20, so paint draws the background right
        // away; if loading throws IOException, background stays null and paint skips it.
        state = 20;
        try {
            background = Image.createImage(new StringBuffer().append(StringTable.lookupName(new Object[0])).append(strings[0]).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
