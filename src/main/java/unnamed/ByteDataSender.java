/*
 * A deferred task that sends one four-integer mixed record through the shared DebugReporter: the
 * stored page index, the mode byte, the selected index read through the owner chain, and one byte
 * taken from the stored array at the stored position.
 */
package unnamed;

final class ByteDataSender implements TaskHandler
{
    private ItemListBuilder owner;

    private final int pageIndex;
    private final byte mode;
    private final byte[] data;
    private final int index;

    ByteDataSender(ItemListBuilder owner, int pageIndex, byte mode, byte[] data, int index)
    {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.mode = mode;
        this.data = data;
        this.index = index;
    }

    public final void execute(Object[] args)
    {
        Object[] args1 = new Object[0];
        DebugReporter r = DebugReporter.getInstance(args1);
        int index = pageIndex;
        byte messageId = mode;
        int code = owner.owner.selectedIndex;
        // The byte is read when execute runs, not when the task is built, so changes made to the
        // array in between are sent. The stored index must lie within data, or this throws
        // ArrayIndexOutOfBoundsException.
        byte value = data[this.index];
        Object[] args2 = new Object[4];
        Integer a = new Integer(index);
        int arg0 = 0;
        args2[arg0++] = a;
        Integer b = new Integer(messageId);
        args2[arg0++] = b;
        Integer c = new Integer(code);
        args2[arg0++] = c;
        Integer d = new Integer(value);
        args2[arg0++] = d;
        r.sendMixedRecord(args2);
    }

}
