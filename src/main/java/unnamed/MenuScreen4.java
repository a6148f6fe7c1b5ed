package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Text-entry popup shown in GameCanvas.popupScreen: a title, one labelled TextInput per row, the
 * caller's OK item on the left soft key and a cancel item that closes the popup on the right.
 */
public class MenuScreen4 extends MenuPanel2 {
    public static MenuScreen4 instance;
    /**
     * Action code of the cancel item; showItem treats it as close and does not forward it.
     */
    private static final int CLOSE_CODE = 120;

    public ActionItem cancelItem;
    private TextInput[] inputs;
    private String title;
    private String[][] rows;
    private int focus;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    private int rowHeight;

    public static MenuScreen4 getInstance(Object[] args) {
        if (instance == null) {
            instance = new MenuScreen4();
        }
        return instance;
    }

    /**
     * args are the inputs, the title, the rows (a label plus an optional hint per row) and the OK
     * item. rows may be null or shorter than inputs.
     */
    public void setup(Object[] args) {
        this.inputs = (TextInput[]) args[0];
        this.title = (String) args[1];
        this.rows = (String[][]) args[2];
        this.leftItem = (ActionItem) args[3];
        this.cancelItem = new ActionItem(StringTable.cancelLabel, CLOSE_CODE);
        this.rightItem = this.cancelItem;
        this.focus = 0;
        for (int i = 0; i < this.inputs.length; i++) {
            if (this.rows != null && i < this.rows.length && this.rows[i].length > 1 && this.rows[i][1] != null) {
                this.inputs[i].hint = this.rows[i][1];
            }
            this.inputs[i].autoHide = false;
            // Only the first input starts focused, which matches focus = 0.
            this.inputs[i].setFocus(new Object[]{new Boolean(i == 0)});
        }
        // Layout needs the inputs, so it runs after they are stored.
        layout(new Object[0]);
        GameCanvas.resetInput(new Object[0]);
    }

    public void layout(Object[] args) {
        int lineHeight = GameCanvas.fontSmall.size(new Object[0]);
        // The first input's baseY is used as the field height for every row.
        int fieldHeight = this.inputs.length > 0 ? this.inputs[0].baseY : 0;
        // Example: lineHeight 12 and fieldHeight 20 give rowHeight 40. Two inputs then give
        // boxHeight 12 + 16 + 80 = 108, and row 0's field sits at boxY + 38.
        this.rowHeight = lineHeight + fieldHeight + 8;
        this.boxWidth = GameCanvas.screenWidth - 40;
        this.boxHeight = lineHeight + 16 + this.inputs.length * this.rowHeight;
        this.boxX = GameCanvas.centerX - this.boxWidth / 2;
        this.boxY = (GameCanvas.screenHeight - this.boxHeight) / 2;
        // A box taller than the screen is pinned to the top and runs past the bottom edge.
        if (this.boxY < 0) {
            this.boxY = 0;
        }
        for (int i = 0; i < this.inputs.length; i++) {
            this.inputs[i].maxWidth = this.boxWidth - 20;
            this.inputs[i].viewX = GameCanvas.centerX - this.inputs[i].maxWidth / 2;
            this.inputs[i].viewY = this.boxY + lineHeight + 12 + i * this.rowHeight + lineHeight + 2;
        }
    }

    private void setFocusIndex(int index) {
        // Out-of-range indexes and the current index are ignored, so setFocus is never sent twice
        // to the same input.
        if (index < 0 || index >= this.inputs.length || index == this.focus) {
            return;
        }
        this.inputs[this.focus].setFocus(new Object[]{new Boolean(false)});
        this.focus = index;
        this.inputs[this.focus].setFocus(new Object[]{new Boolean(true)});
    }

    public void showItem(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        int param = ((Integer) args[1]).intValue();
        if (code == CLOSE_CODE) {
            // Clears popupScreen only if this popup is still the one shown.
            if (GameCanvas.popupScreen == this) {
                GameCanvas.popupScreen = null;
            }
            return;
        }
        if (GameCanvas.currentScreen != null) {
            GameCanvas.currentScreen.showItem(new Object[]{new Integer(code), new Integer(param)});
        }
    }

    public void onKey(Object[] args) {
        if (this.inputs != null && this.inputs.length > 0) {
            this.inputs[this.focus].handleKey(new Object[]{args[0]});
        }
    }

    public void update(Object[] args) {
        if (this.inputs == null) {
            return;
        }
        for (int i = 0; i < this.inputs.length; i++) {
            this.inputs[i].update(new Object[0]);
        }
        // Keys 2 and 8 move focus up and down by one row, with at most one move per update.
        if (GameCanvas.consumeKey(new Object[]{new Integer(2)})) {
            setFocusIndex(this.focus - 1);
        } else if (GameCanvas.consumeKey(new Object[]{new Integer(8)})) {
            setFocusIndex(this.focus + 1);
        }
        if (GameCanvas.pointerPressedFlag) {
            for (int i = 0; i < this.inputs.length; i++) {
                // The hit area starts at the field's viewY and spans a full rowHeight, so it
                // covers the field and the space below it, not the label above.
                if (GameCanvas.isPointerInRect(new Object[]{new Integer(this.inputs[i].viewX),
                        new Integer(this.inputs[i].viewY), new Integer(this.inputs[i].maxWidth),
                        new Integer(this.rowHeight)})) {
                    setFocusIndex(i);
                    // The press is consumed so that super.update does not handle it again.
                    GameCanvas.pointerPressedFlag = false;
                    break;
                }
            }
        }
        // Reset every frame: the right soft key is always cancel, and the down item follows the
        // focused input's editor.
        this.rightItem = this.cancelItem;
        this.downItem = this.inputs.length > 0 ? this.inputs[this.focus].getEditor(new Object[0]) : null;
        // While stateIndex is non-zero, the soft items go to resourceLoader.gather and the panel's
        // own update is skipped.
        if (GameCanvas.stateIndex != 0) {
            GameCanvas.resourceLoader.gather(new Object[]{this.leftItem, this.downItem, this.rightItem});
            return;
        }
        super.update(new Object[0]);
    }

    public void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        if (this.inputs == null) {
            return;
        }
        GameCanvas.resetClip(new Object[]{g});
        GameCanvas.resourceLoader.draw(new Object[]{g, new Integer(this.boxX), new Integer(this.boxY),
                new Integer(this.boxWidth), new Integer(this.boxHeight), new Integer(0)});
        int lineHeight = GameCanvas.fontSmall.size(new Object[0]);
        GameCanvas.fontSmall.open(new Object[]{g, this.title, new Integer(GameCanvas.centerX),
                new Integer(this.boxY + 6), new Integer(2)});
        for (int i = 0; i < this.inputs.length; i++) {
            if (this.rows != null && i < this.rows.length && this.rows[i].length > 0) {
                // Each row label is drawn lineHeight + 2 above its field, in the gap that layout
                // leaves.
                GameCanvas.fontSmall.open(new Object[]{g, this.rows[i][0], new Integer(this.inputs[i].viewX),
                        new Integer(this.inputs[i].viewY - lineHeight - 2), new Integer(0)});
            }
            this.inputs[i].paint(new Object[]{g});
        }
        GameCanvas.resetClip(new Object[]{g});
        super.paint(new Object[]{g});
    }
}
