/*
 * Task that reports a step through the DebugReporter singleton as a four-number record: the stored
 * step and direction, the list's current selectedIndex, and -1 in the last slot.
 */
package unnamed;

final class StepCommand implements TaskHandler {
    private ItemListScreen2 list;
    private final int step;
    private final byte dir;

    StepCommand(ItemListScreen2 list, int step, byte dir) {
        this.list = list;
        this.step = step;
        this.dir = dir;
    }

    public final void execute(Object[] args) {
        DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
        int step = this.step;
        byte dir = this.dir;
        int selectedIndex = list.selectedIndex;
        Integer noValue = new Integer(-1);
        Object[] metrics = new Object[]{new Integer(step), new Integer(dir), new Integer(selectedIndex), noValue};
        reporter.sendMixedRecord(metrics);
    }
}
