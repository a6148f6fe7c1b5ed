/*
 * A deferred task that writes a triple through PacketWriter4: the currently selected unit's id,
 * the stored tile's id, and the constant 1. Both ids are read when execute runs.
 */
package unnamed;

final class TileInfoSender implements TaskHandler
{
    private final TileDrawer2 tile;

    TileInfoSender(MainScreen owner, TileDrawer2 tile)
    {
        this.tile = tile;
    }

    public final void execute(Object[] args)
    {
        Object[] args1 = new Object[0];
        PacketWriter4 w = PacketWriter4.getInstance(args1);
        int A = MainScreen.selectedUnit.id;
        short code = tile.id;
        Object[] args2 = new Object[3];
        args2[2] = new Integer(1);
        args2[1] = new Integer(code);
        args2[0] = new Integer(A);
        w.writeTriple(args2);
    }

}
