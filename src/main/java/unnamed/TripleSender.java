/*
 * A deferred task that writes three integers, captured at construction, through
 * PacketWriter4.writeIntBytes.
 */
package unnamed;

final class TripleSender implements TaskHandler
{
    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;

    TripleSender(MainScreen owner, int firstValue, int secondValue, int thirdValue)
    {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public final void execute(Object[] args)
    {
        Object[] args1 = new Object[0];
        PacketWriter4 w = PacketWriter4.getInstance(args1);
        int A = firstValue;
        int B = secondValue;
        int code = thirdValue;
        // The slots are filled from last to first, but writeIntBytes receives them as firstValue,
        // secondValue, thirdValue in slots 0 to 2.
        Object[] args2 = new Object[3];
        args2[2] = new Integer(code);
        args2[1] = new Integer(B);
        args2[0] = new Integer(A);
        w.writeIntBytes(args2);
    }
}
