/*
 * Shows a singleton overlay panel that draws lines of text inside a frame, with a close command on
 * the down soft key. activate2 installs it as GameCanvas.overlayScreen only when lines is
 * non-empty, and hide removes it again. Command 0 closes the dialog and drops the singleton, so
 * the next getInstance builds a new panel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class TextPanel extends AbstractPanel {
    public Vector lines;
    private static TextPanel instance;
    public int offsetY = 0;
    public int panelWidth;
    public int startX;
    public int gap;
    public int cursor;
    public String title = "";

    public static TextPanel getInstance(Object[] params) {
        if (instance == null) {
            instance = new TextPanel();
        }
        return instance;
    }

    public final void showItem(Object[] params) {
        // Command 0 closes the panel and then falls into the empty default.
        switch ((Integer) params[0]) {
            case 0:
                GameCanvas.closeDialog(new Object[0]);
                instance = null;
            default:
        }
    }

    public TextPanel() {
        this.downItem = new ActionItem(StringTable.closeLabel, 0);
    }

    public final void onHide(Object[] params) {
    }

    public final void hide(Object[] params) {
        if (GameCanvas.overlayScreen == this) {
            GameCanvas.overlayScreen = null;
        }
    }

    public final void activate2(Object[] params) {
        if (this.lines != null && this.lines.size() > 0) {
            GameCanvas.overlayScreen = this;
        }

    }

    public final void paint(Object[] params) {
        Graphics graphics = (Graphics) params[0];
        boolean compact = BaseScreen.isCompactMode();
        CommandHandler2 loader = GameCanvas.resourceLoader;
        int x = this.startX;
        int y = this.offsetY;
        int width = this.gap;
        int height = this.panelWidth;
        // The frame uses gap as its width and panelWidth as its height.
        Object[] frameArgs = new Object[]{graphics, new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Integer(0)};
        loader.draw(frameArgs);

        // The first baseline is offsetY plus font and menu metrics, and each line adds
        // MenuView.pressedKey.
        int lineY = this.offsetY + FontMetrics.colorIndex + (5 + MenuView.itemCount - MenuView.pressedKey / 2);
        for (int i = 0; i < this.lines.size(); i++) {
            String line = (String) this.lines.elementAt(i);
            // lines starting with "0" are drawn centred in the header font
            boolean header = line.substring(0, 1).equals("0");
            if (header) {
                GameCanvas.fontHeader.open(new Object[]{graphics, line.substring(1), new Integer(this.startX + this.gap / 2), new Integer(lineY + 3 + MenuView.pressedKey / 2 - MenuView.itemCode / 2), new Integer(2)});
            }

            // Plain lines are always drawn in the small font; a header line is drawn again, with
            // its marker, only outside compact mode.
            if (!header || !compact) {
                GameCanvas.fontSmall.open(new Object[]{graphics, line, new Integer(this.startX + 15), new Integer(lineY + 3), new Integer(0)});
            }

            lineY += MenuView.pressedKey;
            // Outside compact mode only the first line is drawn.
            if (!compact) {
                break;
            }
        }

        super.paint(new Object[]{graphics});
    }
}
