/*
 * Each execute call ignores its arguments and sends writeSpawn the values 21 and 0 through the
 * PacketWriter4 instance.
 */
package unnamed;

final class AlertNotifier implements TaskHandler {

    AlertNotifier(final PacketHandler4 outer) {
    }

    @Override
    public final void execute(Object[] args) {
        PacketWriter4 w = PacketWriter4.getInstance(new Object[0]);
        int secondArg = 0;
        int firstArg = 21;
        w.writeSpawn(new Object[]{new Integer(firstArg), new Integer(secondArg)});
    }
}
