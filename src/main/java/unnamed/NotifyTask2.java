/*
 * Runnable that waits 2100 ms through DelayController. Afterwards, only if the menu screen is
 * still current, it passes a decoded label and the version name to ConfigLoader and applies the
 * result. The label is decoded once, at class load.
 */
package unnamed;

import main.GameCanvas;

class NotifyTask2 implements Runnable {

    /**
     * 생성 시 전달받은 이벤트 핸들러.
     */
    private final EventHandler2 handler;

    private static final String label = decode("");
    private static final long waitMs = 2100;

    NotifyTask2(EventHandler2 handler) {
        this.handler = handler;
    }

    /**
     * 문자열 상수를 XOR로 복원한다.
     */
    private static String decode(String packed) {
        char[] chars = packed.toCharArray();
        int i = 0;
        // The guard keeps the do-while body from indexing chars[0] when the array is empty.
        if (i < chars.length) do {
            // Each char is XORed with 12 combined with a key chosen by position mod 7; XOR is its
            // own inverse, so the same routine both encodes and decodes.
            chars[i] = (char) (chars[i] ^ (12 ^ keyFor(i)));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyFor(int index) {
        switch (index % 7) {
            case 0:
                return 33;
            case 1:
                return 55;
            case 2:
                return 63;
            case 3:
                return 38;
            case 4:
                return 37;
            case 5:
                return 6;
            default:
                return 68;
        }
    }

    public void run() {
        // 대기
        DelayController.waitUntilStopped(new Object[]{new Long(waitMs)});

        // 메인 화면인지 확인
        if (GameCanvas.currentScreen == MenuScreen3.instance) {
            // The check follows the wait, so nothing is shown if another screen became current
            // during the delay.
            ConfigLoader.getInstance(new Object[0]).showContent(new Object[]{label, Settings.versionName});

            ConfigLoader.getInstance(new Object[0]).apply(new Object[0]);
        }
    }

}
