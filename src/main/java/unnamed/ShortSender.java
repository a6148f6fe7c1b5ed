package unnamed;

// Sends the source's short code to the connection.
final class ShortSender implements TaskHandler {
    private final Drawable2 source;

    ShortSender(Drawable2 source) {
        this.source = source;
    }

    @Override
    public final void execute(Object[] args) {
        PacketWriter3.getInstance(new Object[0]).writeShortAndByte(new Object[]{new Integer(source.id), new Integer(1)});
    }
}
