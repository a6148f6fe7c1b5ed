package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the stand-in server (stubs/server) and the client's own connection classes against it over a socket on
 * 127.0.0.1: the key handshake, packets written by the packet writers and read back by the server, and the
 * server's reply reaching the handler of the current mode.
 */
public class NetworkTest {

    private static StandIn standIn;
    private static Config4 handler;

    @BeforeClass
    public static void startStandIn() throws Exception {
        EmulatorSupport.start();
        // The mode handler is kept so stopStandIn can restore it for the tests that run after.
        handler = Manager2.getInstance(new Object[0]).handler;
        standIn = new StandIn().start();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
        Manager2.getInstance(new Object[0]).handler = handler;
        EmulatorSupport.reset();
    }

    @Test
    public void handshakeWritersAndModeHandlerOverASocket() throws Exception {
        Manager2 manager = Manager2.getInstance(new Object[0]);
        PacketHandler.install(new Object[0]);
        // An empty area list, so its filling proves the server's reply reached the handler.
        GameStore.areas = new Vector();
        // The reply must lower the pending update count by exactly one.
        int pendingBefore = GameStore.pendingUpdates;

        // The first packet sent runs the handshake: -27 and -41 arrive with no body, and the
        // manager is left encoding with a key longer than one byte.
        PacketWriter3.getInstance(new Object[0]).writeWaitAction(new Object[0]);

        assertEquals(0, standIn.received(-27, 0).available());
        assertEquals(0, standIn.received(-41, 0).available());
        assertTrue(manager.encoded);
        assertTrue(manager.keyBytes.length > 1);

        PacketWriter.getInstance(new Object[0]).sendSelect(new Object[]{new Integer(1234)});
        DataInputStream select = standIn.received(61, 0);
        assertEquals(1234, select.readShort());
        // Nothing follows the short: the select packet's body is exactly two bytes.
        assertEquals(0, select.available());

        // The reply comes asynchronously; polled every 20 ms for up to 10 s.
        long end = System.currentTimeMillis() + 10000L;
        while (GameStore.areas.size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(8, GameStore.areas.size());
        assertEquals(pendingBefore - 1, GameStore.pendingUpdates);
    }
}
