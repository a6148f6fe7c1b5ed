/*
 * Task handler that sends a mail packet with the arguments 0 and -1 when it is executed.
 */
package unnamed;

final class CancelAction implements TaskHandler
{
    CancelAction(final GameScreen gameScreen) {
        super();
    }
    
    @Override
    public final void execute(final Object[] array) {
        PacketWriter.getInstance(new Object[0]).sendMail(new Object[] { new Integer(0), new Integer(-1) });
    }
}
