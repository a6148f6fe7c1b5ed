package unnamed;

import java.util.Vector;

/**
 * Layout of the farm's plot grid: the grid's origin on the farm map, and the plots' states kept as record module 9
 * of the profile's store each time a plot is planted or harvested.
 */
final class SlotLayout {
    private static final int MODULE = 9;

    static int originX;
    static int originY;

    private SlotLayout() {
    }

    /**
     * Writes the level id, the grid origin, then one "x,y,queueSlot,state,listIndex" group per
     * plot, all ';'-separated. Without a plot list it writes nothing. An empty list still writes
     * the three header values.
     */
    static void save(Object[] args) {
        Vector plots = GameScreen.tiles;
        if (plots == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(GameScreen.levelId).append(';').append(originX).append(';').append(originY);
        for (int i = 0; i < plots.size(); i++) {
            ProgressTimer plot = (ProgressTimer) plots.elementAt(i);
            buffer.append(';').append(plot.tileX).append(',').append(plot.tileY).append(',').append(plot.queueSlot)
                    .append(',').append(plot.state).append(',').append(plot.listIndex);
        }
        String store = RecordStore2.storeName(new Object[]{main.DebugToDeath.instance.storeName});
        RecordStore2.write(new Object[]{store, new Integer(MODULE), buffer.toString()});
    }
}
