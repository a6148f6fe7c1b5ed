package unnamed;

import main.GameCanvas;

/** The size of the text panel that scrolling text fills: the room above the soft keys and its title band. */
public final class Canvas2Info {

    private static Canvas2Info instance;
    public static int titleHeight;
    public int height;

    public static Canvas2Info getInstance(Object[] args) {
        if (instance == null) {
            instance = new Canvas2Info();
        }
        // Recomputed on every call, so a changed screen size takes effect.
        instance.height = GameCanvas.screenHeight - GameCanvas.extraHeight;
        // Without a header font the title band is 0; otherwise it is the font size plus padding
        // above and below.
        titleHeight = GameCanvas.fontHeader == null ? 0 : GameCanvas.fontHeader.size(new Object[0]) + 2 * MenuView.padding;
        return instance;
    }
}
