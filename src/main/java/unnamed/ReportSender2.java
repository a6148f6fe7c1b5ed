/*
 * When executed, reads a label, an owning screen, two counts and an offset from its MenuActions
 * source, then opens a sub-menu holding a ColorReporter built from those values.
 */
package unnamed;

import main.GameCanvas;

class ReportSender2 implements TaskHandler {
    private final MenuActions source;

    ReportSender2(MenuActions source) {
        this.source = source;
    }

    public void execute(Object[] args) {
        String label = MenuActions.getLabel(new Object[]{this.source});
        MainScreen setting = MenuActions.getOwner(new Object[]{this.source});
        int x = MenuActions.getCount(new Object[]{this.source});
        int y = MenuActions.getLimit(new Object[]{this.source});
        ColorReporter reporter = new ColorReporter(setting, x, y, MenuActions.getOffset(new Object[]{this.source}));
        GameCanvas.openSubMenu(new Object[]{label, reporter});
    }
}
