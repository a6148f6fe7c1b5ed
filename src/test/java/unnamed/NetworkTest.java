package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the stand-in server (stubs/server) and the client's own connection classes against it over a socket on
 * 127.0.0.1: the key handshake, packets written by the packet writers and read back by the server, and the
 * server's reply reaching the handler of the current mode.
 */
public class NetworkTest {

    private static Object server;
    private static Method awaitPacket;

    @BeforeClass
    public static void startStandIn() throws Exception {
        File source = new File(System.getProperty("basedir", "."), "stubs/server/StandInServer.java");
        File out = Files.createTempDirectory("standin").toFile();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, "-d", out.getPath(), source.getPath()));
        URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, NetworkTest.class.getClassLoader());
        Class<?> type = loader.loadClass("StandInServer");
        server = type.getConstructor(int.class).newInstance(0);
        type.getMethod("start").invoke(server);
        awaitPacket = type.getMethod("awaitPacket", int.class, long.class);
        main.DebugToDeath.serverHost = "127.0.0.1";
        main.DebugToDeath.serverPort = ((Integer) type.getMethod("getPort").invoke(server)).intValue();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        Manager2.getInstance(new Object[0]).clear(new Object[0]);
        server.getClass().getMethod("stop").invoke(server);
    }

    private static byte[] received(int type) throws Exception {
        Object packet = awaitPacket.invoke(server, new Integer(type), new Long(10000L));
        assertNotNull("the stand-in got no packet " + type, packet);
        Field payload = packet.getClass().getField("payload");
        return (byte[]) payload.get(packet);
    }

    @Test
    public void handshakeWritersAndModeHandlerOverASocket() throws Exception {
        Manager2 manager = Manager2.getInstance(new Object[0]);
        Config4.getInstance(new Object[0]).setManager(new Object[]{manager});
        PacketHandler.install(new Object[0]);
        GameStore.areas = new Vector();
        int pendingBefore = GameStore.pendingUpdates;

        PacketWriter3.getInstance(new Object[0]).writeWaitAction(new Object[0]);

        assertEquals(0, received(-27).length);
        assertEquals(0, received(-41).length);
        assertTrue(manager.encoded);
        assertTrue(manager.keyBytes.length > 1);

        PacketWriter.getInstance(new Object[0]).sendSelect(new Object[]{new Integer(1234)});
        DataInputStream select = new DataInputStream(new ByteArrayInputStream(received(61)));
        assertEquals(1234, select.readShort());
        assertEquals(0, select.available());

        long end = System.currentTimeMillis() + 10000L;
        while (GameStore.areas.size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(2, GameStore.areas.size());
        assertEquals(pendingBefore - 1, GameStore.pendingUpdates);
    }
}
