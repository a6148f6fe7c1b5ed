/*
 * Menu entry holding a label and a small action code. execute routes the code to a listener, a
 * MenuView, the options canvas or the current screen, and paint draws the label with the medium
 * font. Subclasses override paint and showDetails, and showDetails does nothing here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Clickable menu item with label, key code, and action listener.
 */
public class ActionItem {
    public String name;
    public TaskHandler listener;
    public byte code;
    public MenuView handler;
    /**
     * Extra argument sent along with code to the options canvas and to the current screen. It is
     * -1 unless the four-argument constructor sets it.
     */
    public short param;

    public ActionItem(String name, TaskHandler listener) {
        this.param = -1;
        this.name = name;
        this.listener = listener;
    }

    public ActionItem(String name, int code) {
        this.param = -1;
        this.name = name;
        this.code = (byte) code;
    }

    public ActionItem(String name, int code, MenuView scrollArea) {
        this.param = -1;
        this.name = name;
        this.code = (byte) code;
        this.handler = scrollArea;
    }

    /**
     * p3 is narrowed to a byte before it is widened to a short, so 200 becomes -56 and only values
     * from -128 to 127 keep their value.
     */
    public ActionItem(String name, int code, int p3) {
        this.param = -1;
        this.name = name;
        this.code = (byte) code;
        this.param = (short) (byte) p3;
    }

    public void execute(Object[] args) {
        // When loopFlag is set, dispatch stops after the first target that is present. Otherwise
        // every target that applies runs, and the current screen always gets the action last.
        boolean flag = (BaseScreen.loopFlag()) ? true : false;
        if (this.listener != null) {
            this.listener.execute(new Object[0]);
            if (flag)
                return;
        }
        if (this.handler != null) {
            MenuView scrollArea = this.handler;
            byte code = this.code;
            scrollArea.onScrollChanged(new Object[] { new Integer(code) });
            if (flag)
                return;
        }
        if (OptionsCanvas.active) {
            OptionsCanvas ut = OptionsCanvas.getInstance(new Object[0]);
            byte code = this.code;
            short param = this.param;
            ut.showItem(new Object[] { new Integer(code), new Integer(param) });
            if (flag)
                return;
        }
        BaseScreen tg = main.GameCanvas.currentScreen;
        byte code = this.code;
        short param = this.param;
        tg.handleAction(new Object[] { new Integer(code), new Integer(param) });
    }

    public void showDetails(Object[] args) {
    }

    public void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int offsetX = (Integer) args[1];
        int offsetY = (Integer) args[2];
        RecordSource td = main.GameCanvas.fontMedium;
        String text = this.name;
        int x = offsetX, y = offsetY;
        td.open(new Object[] { g, text, new Integer(x), new Integer(y), new Integer(2) });
    }
}
