package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Handler of the match-3 duel's packets (each starts with the room and table numbers that GameScreen2.matchesState
 * checks): 20 deals the board (the player to move, the turn's seconds, 64 gems), 21 judges a swap (its player, from,
 * to, valid), 37 ends a move (its player, the combo, the settled board, the player to move next) and 49 passes the
 * turn (its player, the next, the board).
 */
public final class BoardDispatcher implements Callback2 {

    public static final BoardDispatcher instance = new BoardDispatcher();

    public final void accept(Object[] args) {
        PacketBuffer packet = (PacketBuffer) args[0];
        DataInputStream in = packet.getDataReader(new Object[0]);
        GemBoard board = GemBoard.getInstance(new Object[0]);
        try {
            if (!GameScreen2.matchesState(new Object[]{new Integer(in.readByte()), new Integer(in.readByte())})) {
                return;
            }
            switch (packet.typeId) {
                case 20: {
                    int mover = in.readInt();
                    int seconds = in.readByte();
                    board.startLevel(new Object[]{new Integer(mover), new Integer(seconds), readRows(new Object[]{in})});
                    return;
                }
                case 21: {
                    int player = in.readInt();
                    int from = in.readByte();
                    int to = in.readByte();
                    board.onSwipeStart(new Object[]{new Integer(in.readBoolean() ? player : -1), new Integer(from), new Integer(to)});
                    return;
                }
                case 37: {
                    in.readInt();
                    in.readByte();
                    byte[][] rows = readRows(new Object[]{in});
                    board.restoreBoard(new Object[]{new Integer(in.readInt()), rows});
                    return;
                }
                case 49: {
                    in.readInt();
                    int next = in.readInt();
                    board.restoreBoard(new Object[]{new Integer(next), readRows(new Object[]{in})});
                    return;
                }
                default:
                    return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[][] readRows(Object[] args) throws IOException {
        DataInputStream in = (DataInputStream) args[0];
        byte[][] rows = new byte[8][8];
        for (int r = 0; r < 8; r++) {
            in.readFully(rows[r]);
        }
        return rows;
    }
}
