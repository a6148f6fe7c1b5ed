package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * Base of the full-screen game screens that GameCanvas drives: showing one makes it the current screen.
 */
public abstract class BaseScreen extends MenuView {
    public static Image sharedImage;
    public static Image logo;
    public static MenuView sharedPanel;
    public static int barHeight;
    public static int footerHeight;
    public static int bottomMargin;
    public static int margin;
    public static int lineSpacing;
    public static int rowSpacing;
    public static int screenWidth;
    public static int sessionCount;
    public static int resetFlag;
    public static boolean lastFlag;

    public int selectedIndex = -1;
    public boolean hideSelection;

    public void onShow(Object[] args) {
        layoutMetrics(new Object[0]);
        GameCanvas.currentScreen = this;
        GameCanvas.resetInput(new Object[0]);
    }

    public void layoutMetrics(Object[] args) {
        barHeight = GameCanvas.extraHeight;
        footerHeight = GameCanvas.extraHeight;
        bottomMargin = GameCanvas.extraHeight;
        margin = GameCanvas.extraHeight;
        lineSpacing = MenuView.lineHeight;
        rowSpacing = MenuView.rowHeight;
        screenWidth = GameCanvas.screenWidth;
    }

    public void selectIndex(Object[] args) {
        this.selectedIndex = ((Integer) args[0]).intValue();
    }

    public void setScrolling(Object[] args) {
        this.hideSelection = ((Boolean) args[0]).booleanValue();
    }

    public static void clearState(Object[] args) {
        resetDialogs(new Object[0]);
        GameCanvas.resetInput(new Object[0]);
    }

    public static void resetDialogs(Object[] args) {
        GameCanvas.loadingScreen = null;
        GameCanvas.popupScreen = null;
        GameCanvas.dialogScreen = null;
    }

    public void handleAction(Object[] args) {
        showItem(args);
    }

    public static boolean isActive() {
        return true;
    }

    public static boolean isHeld() {
        return true;
    }

    public static boolean loopFlag() {
        return true;
    }

    public static boolean checkFlag() {
        return true;
    }

    public static boolean isFlashing() {
        return true;
    }

    public static boolean isAnimating() {
        return true;
    }

    public static boolean loopsEnabled() {
        return true;
    }

    public static boolean checkState() {
        return true;
    }

    public static boolean getFlag() {
        return true;
    }

    public static boolean isReleased() {
        return true;
    }

    public static boolean breakFlag() {
        return false;
    }

    public static boolean isTouchActive() {
        return false;
    }

    public static boolean isPressed() {
        return false;
    }

    public static boolean isCompact() {
        return false;
    }

    public static boolean isFlagged() {
        return false;
    }

    public static boolean isFlagSet() {
        return false;
    }

    public static boolean isReversed() {
        return true;
    }

    public static boolean isChained() {
        return false;
    }

    public static boolean consumeTick() {
        return false;
    }

    public static boolean isSecondary() {
        return false;
    }

    public static boolean hasLargeTargets() {
        return true;
    }

    public static boolean isHalted() {
        return false;
    }

    public static boolean isSkipMode() {
        return true;
    }

    public static boolean isDialogOpen() {
        return false;
    }

    public static boolean isFirstFrame() {
        return false;
    }

    public static boolean isRepeating() {
        return false;
    }

    public static boolean flowFlag() {
        return true;
    }

    public static boolean isTouch() {
        return true;
    }

    public static boolean isShortPath() {
        return true;
    }

    public static boolean isAlternateFlow() {
        return false;
    }

    public static boolean isTouchMode() {
        return false;
    }

    public static boolean isCompactMode() {
        return true;
    }

    public static boolean isBusy() {
        return false;
    }

    public static boolean firstFlag() {
        return false;
    }

    public static boolean secondFlag() {
        return true;
    }

    public static boolean isReady() {
        return false;
    }

    public static boolean shouldStop() {
        return false;
    }

    public static boolean isInputBlocked() {
        return false;
    }

    public static boolean isFireHeld() {
        return true;
    }

    public static boolean isActionHeld() {
        return true;
    }

    public static boolean isPrimary() {
        return false;
    }

    public static boolean isActionPressed() {
        return false;
    }

    public static boolean useSpriteFallback() {
        return true;
    }

    public static boolean isSinglePass() {
        return false;
    }

    public static boolean paintFlag() {
        return true;
    }

    public static boolean updateFlag() {
        return false;
    }

    public static void setFlag(boolean value) {
        lastFlag = value;
    }
}
