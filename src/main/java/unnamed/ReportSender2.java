package unnamed;

import main.GameCanvas;

class ReportSender2 implements Listener2 {
    private final FieldAction source;

    ReportSender2(FieldAction source) {
        this.source = source;
    }

    public void execute(Object[] args) {
        String label = FieldAction.getLabel(new Object[]{this.source});
        BooleanSetting setting = FieldAction.getSetting(new Object[]{this.source});
        int x = FieldAction.getX(new Object[]{this.source});
        int y = FieldAction.getY(new Object[]{this.source});
        ColorReporter reporter = new ColorReporter(setting, x, y, FieldAction.getValue(new Object[]{this.source}));
        GameCanvas.openSubMenu(new Object[]{label, reporter});
    }
}
