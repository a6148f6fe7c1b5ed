/*
 * Sends the currently selected unit's id, this drawer's weight and the constant 2 through
 * PacketWriter4.writeTriple.
 */
package unnamed;

final class StatusReporter2 implements TaskHandler {
    private final TileDrawer2 state;

    StatusReporter2(MainScreen navigator, TileDrawer2 tileDrawer) {
        state = tileDrawer;
    }

    public final void execute(Object[] args) {
        PacketWriter4 canvas = PacketWriter4.getInstance(new Object[0]);
        // MainScreen.selectedUnit is read at execute time, so the id follows the current
        // selection. The navigator argument is never stored.
        int id = MainScreen.selectedUnit.id;
        short count = state.weight;
        Object[] values = new Object[3];
        values[2] = new Integer(2);
        values[1] = new Integer(count);
        values[0] = new Integer(id);
        canvas.writeTriple(values);
    }
}
