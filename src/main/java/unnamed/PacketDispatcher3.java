/*
 * Decodes one incoming PacketBuffer and applies it to the shared PuzzleScreen instance. Each
 * packet starts with two bytes that GameScreen2.matchesState must accept, otherwise the packet is
 * dropped; the rest is read according to typeId. Values come from the buffer's data reader as
 * signed Java bytes and ints. Any exception ends handling silently, whether from a short packet or
 * an out-of-range slot index. When BaseScreen reports inactive, each multi-value loop stops after
 * its first read.
 */
package unnamed;

public final class PacketDispatcher3 implements Callback2 {

    public static PacketDispatcher3 instance;

    @Override
    public final void accept(Object[] args) {
        PacketBuffer s = (PacketBuffer) args[0];
        boolean gate = BaseScreen.isActive();

        byte i = 0;
        byte j  = 0;

        try {
            j = s.getDataReader(new Object[0]).readByte();
            i = s.getDataReader(new Object[0]).readByte();

            // The first header byte goes to j and the second to i, and they are checked in that
            // order.
            if (!GameScreen2.matchesState(new Object[]{new Integer(j), new Integer(i)})) {
                return;
            }

            switch(s.typeId) {

                case 20:
                    i = s.getDataReader(new Object[0]).readByte();
                    PuzzleScreen.instance.retryLimit = i;
                    PuzzleScreen.instance.enterLevel(new Object[]{new Integer(i)});
                    return;

                case 21:
                    i = s.getDataReader(new Object[0]).readByte();
                    // A byte of 0xFF reads as -1 and selects the help screen instead of a slot
                    // update.
                    if (i == -1) {
                        PuzzleScreen.instance.enterHelp(new Object[0]);
                        PuzzleScreen.instance.busy = false;
                        return;
                    }
                    if (i != -1) {
                        // Otherwise i is a slot index and the next six bytes fill that slot's row;
                        // an index outside slotLevels throws, and the packet is dropped.
                        for (j = 0; j < 6; j++) {
                            PuzzleScreen.instance.slotLevels[i][j] = s.getDataReader(new Object[0]).readByte();
                            if (!gate) {
                                break;
                            }
                        }
                        PuzzleScreen.instance.setGroup(new Object[]{new Integer(i)});
                    }
                    return;

                case 37:
                    byte[] payload = new byte[3];
                    for (i = 0; i < 3; i++) {
                        payload[i] = s.getDataReader(new Object[0]).readByte();
                        if (!gate) {
                            break;
                        }
                    }
                    PuzzleScreen.instance.loadState(new Object[]{payload});
                    GameScreen2.resetState(new Object[0]);
                    return;

                case 49:
                    return;

                case 51:
                    // One int is read for each entry in GameScreen2.slots; with no slots, nothing
                    // is read and an empty array reaches startLevel.
                    int[] configs = new int[GameScreen2.slots.size()];
                    for (int index = 0; index < configs.length; index++) {
                        configs[index] = s.getDataReader(new Object[0]).readInt();
                        if (!gate) {
                            break;
                        }
                    }
                    PuzzleScreen.instance.startLevel(new Object[]{configs});
                    return;

                case 60:
                    i = s.getDataReader(new Object[0]).readByte();
                    j = s.getDataReader(new Object[0]).readByte();
                    int value = s.getDataReader(new Object[0]).readInt();
                    PuzzleScreen.instance.fireProjectile(new Object[]{new Integer(i), new Integer(j), new Integer(value)});
                    return;

                case 62:
                    i = s.getDataReader(new Object[0]).readByte();
                    PuzzleScreen.instance.retryLimit = i;
                    // With gate true and two slots, for example, this reads 12 bytes after the
                    // retry byte, six per slot row.
                    for (int slot = 0; slot < GameScreen2.slots.size(); slot++) {
                        for (int column = 0; column < 6; column++) {
                            PuzzleScreen.instance.slotLevels[slot][column] = s.getDataReader(new Object[0]).readByte();
                            if (!gate) {
                                break;
                            }
                        }
                        if (!gate) {
                            break;
                        }
                    }
                    PuzzleScreen.instance.restartLevel(new Object[0]);
                    return;

                case 65:
                    i = s.getDataReader(new Object[0]).readByte();
                    j = s.getDataReader(new Object[0]).readByte();
                    byte k = s.getDataReader(new Object[0]).readByte();
                    byte l = s.getDataReader(new Object[0]).readByte();
                    // The update is ignored when the source and target columns match or the new
                    // level is zero or negative; otherwise target column k takes level l before
                    // the swap is queued.
                    if (j == k) return;
                    if (l <= 0) return;
                    PuzzleScreen.instance.slotLevels[i][k] = l;
                    PuzzleScreen.instance.queueSwap(new Object[]{new Integer(i), new Integer(j), new Integer(k)});
                    return;

                case 100:
                    i = s.getDataReader(new Object[0]).readByte();
                    PuzzleScreen.instance.onCellChosen(new Object[]{new Integer(i)});
                    break;

            }

            // Unknown type ids end up here and are ignored, like type 49.
            return;

        } catch (Exception e) {
            return;
        }
    }
}
