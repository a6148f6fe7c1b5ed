package unnamed;

import main.GameCanvas;

/**
 * The input gate: clears the canvas's key and pointer state, and holds the control-flow flags that the
 * input and paint code test.
 */
public final class Input {

    /**
     * Clears held and released keys and both pointer flags, so nothing pressed so far is read
     * again.
     */
    public static void clearInput(Object[] args) {
        GameCanvas.clearPressed(new Object[0]);
        GameCanvas.clearReleasedKeys(new Object[0]);
        GameCanvas.pointerPressedFlag = false;
        GameCanvas.pointerReleasedFlag = false;
    }

    public static void reset(Object[] args) {
        GameCanvas.resetInput(new Object[0]);
    }

    /**
     * These flags are constant: the first five always return true and the rest always false, so
     * every test on them takes the same branch.
     */
    public static boolean isActive() {
        return true;
    }

    public static boolean consumeClick() {
        return true;
    }

    public static boolean isPressed() {
        return true;
    }

    public static boolean paintState() {
        return true;
    }

    public static boolean updateState() {
        return true;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isStopped() {
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isPaused() {
        return false;
    }

    public static boolean isHeldAction() {
        return false;
    }

    public static boolean isInputBlocked() {
        return false;
    }
}
