package unnamed;

final class StatusReporter2 implements Listener2 {
    private final TileDrawer2 state;

    StatusReporter2(Navigator2 navigator, TileDrawer2 tileDrawer) {
        state = tileDrawer;
    }

    public final void execute(Object[] args) {
        Canvas3 canvas = Canvas3.getInstance(new Object[0]);
        int id = Navigator2.current.id;
        short count = state.count;
        Object[] values = new Object[3];
        values[2] = new Integer(2);
        values[1] = new Integer(count);
        values[0] = new Integer(id);
        canvas.reportStatus(values);
    }
}
