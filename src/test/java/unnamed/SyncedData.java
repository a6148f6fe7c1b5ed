package unnamed;

import static org.junit.Assert.assertTrue;

/**
 * Fetches from the stand-in the server data the house, the wheel and the race draw on (tiles -15, objects -16,
 * furniture -40), through PacketHandler as the data sync does (EmulatorSupport.reset() puts GameStore back).
 */
final class SyncedData {

    private SyncedData() {
    }

    static void fetch() throws Exception {
        PacketHandler.install(new Object[0]);
        PacketWriter3 writer = PacketWriter3.getInstance(new Object[0]);
        writer.writeCancelAction(new Object[0]);
        writer.writeHoldAction(new Object[0]);
        writer.writeSkipAction(new Object[0]);
        // This polls for at most 500 × 20 ms = 10 s, until tiles, objects and at least one
        // waypoint have arrived.
        for (int i = 0; i < 500 && (GameStore.tiles == null || GameStore.objects == null
                || GameStore.waypoints == null || GameStore.waypoints.size() == 0); i++) {
            Thread.sleep(20L);
        }
        assertTrue("the stand-in's tiles, objects and furniture did not arrive", GameStore.objects != null
                && GameStore.tiles != null && GameStore.waypoints.size() > 0);
        Config4.getInstance(new Object[0]).dispatcher = null;
    }
}
