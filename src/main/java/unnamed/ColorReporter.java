/*
 * When executed, sends the three integers captured at construction to PacketWriter4.writeIntBytes
 * in first, second, third order.
 */
package unnamed;

public final class ColorReporter implements TaskHandler {
    private int firstValue;
    private int secondValue;
    private int thirdValue;

    /**
     * The navigator argument is accepted but never stored.
     */
    public ColorReporter(MainScreen navigator, int first, int second, int third) {
        firstValue = first;
        secondValue = second;
        thirdValue = third;
    }

    public final void execute(Object[] args) {
        PacketWriter4 canvas = PacketWriter4.getInstance(new Object[0]);
        int first = firstValue;
        int second = secondValue;
        int third = thirdValue;
        // The slots are filled from last to first, but slot n still holds the nth constructor
        // value.
        Object[] values = new Object[3];
        values[2] = new Integer(third);
        values[1] = new Integer(second);
        values[0] = new Integer(first);
        canvas.writeIntBytes(values);
    }
}
