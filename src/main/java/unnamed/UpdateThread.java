package unnamed;

/**
 * The spawn point chosen from the add-on menu, sent to the server as a spawn request.
 */
public final class UpdateThread {
    public static int spawnX = -1;
    public static int spawnY = -1;
    public static int spawnType = -1;

    public static void initLevels(Object[] args) {
        // spawnX of -1 means no point has been chosen, so nothing is sent. spawnType is not part
        // of the request.
        if (spawnX == -1) {
            return;
        }
        PacketWriter4.getInstance(new Object[0]).writeSpawn(new Object[]{new Integer(spawnX), new Integer(spawnY)});
    }

    /**
     * All three fields return to the -1 "none chosen" value.
     */
    public static void clear(Object[] args) {
        spawnX = -1;
        spawnY = -1;
        spawnType = -1;
    }
}
