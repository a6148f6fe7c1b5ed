package unnamed;

/**
 * Confirmed farm command: sends the command byte through the farm writer.
 */
final class ByteCommand implements TaskHandler {
    private GameScreen screen;
    private final byte command;

    ByteCommand(GameScreen screen, byte command) {
        this.screen = screen;
        this.command = command;
    }

    public final void execute(Object[] args) {
        // The command byte widens with its sign, so a byte above 127 is sent as a negative int.
        PacketWriter.getInstance(new Object[0]).sendTrade(new Object[]{new Integer(command), new Integer(1)});
    }
}
