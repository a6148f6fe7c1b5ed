/*
 * Restores a cached item list for a row, channel and column. It sends the three values as a report
 * only when nothing could be restored.
 */
package unnamed;

final class RecordRegistrar implements TaskHandler {

    private int row;
    private byte channel;
    private int column;

    public RecordRegistrar(Owner parent, int column, int row, byte channel) {
        this.column = column;
        this.row = row;
        this.channel = channel;
    }

    public final void execute(Object[] params) {
        // The cache key joins the values with dashes, so row 3, channel 1 and column 7 give
        // "3-1-7".
        if (!ItemListScreen2.getInstance(new Object[0]).restoreCached(new Object[]{row + "-" + channel + "-" + column})) {
            DebugReporter.getInstance(new Object[0]).sendIntTriple(new Object[]{new Integer(row), new Integer(channel), new Integer(column)});
        }
    }
}
