package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import main.DebugToDeath;

import org.junit.rules.ExternalResource;

/**
 * The stand-in server (stubs/server), compiled and started on 127.0.0.1 for one test class (as its class rule, after
 * the emulator, or by start()); the client points at it.
 */
final class StandIn extends ExternalResource {

    private Object server;
    private Method awaitPacket;
    private int port;

    @Override
    protected void before() throws Throwable {
        // The emulator comes up first, because attach() sets up the client's Config4 and Manager2.
        EmulatorSupport.start();
        start();
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (Exception e) {
            // after() cannot throw a checked exception, so a failed stop is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    StandIn start() throws Exception {
        // The server's source is compiled afresh at each start into a new temporary directory; a
        // nonzero javac result fails the start.
        File source = new File(System.getProperty("basedir", "."), "stubs/server/StandInServer.java");
        File out = Files.createTempDirectory("standin").toFile();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, "-d", out.getPath(), source.getPath()));
        // Its parent is this class's loader; the server's own classes are reached only by
        // reflection.
        URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, StandIn.class.getClassLoader());
        Class<?> type = loader.loadClass("StandInServer");
        // Port 0 lets the system pick a free port, which getPort() reads back below.
        server = type.getConstructor(int.class).newInstance(0);
        type.getMethod("start").invoke(server);
        awaitPacket = type.getMethod("awaitPacket", int.class, int.class, long.class);
        port = ((Integer) type.getMethod("getPort").invoke(server)).intValue();
        attach();
        return this;
    }

    /** Points the client's server setting at the stand-in again (EmulatorSupport.reset() puts the setting back). */
    void attach() {
        DebugToDeath.serverHost = "127.0.0.1";
        DebugToDeath.serverPort = port;
        Config4.getInstance(new Object[0]).setManager(new Object[]{Manager2.getInstance(new Object[0])});
    }

    /** The payload of the (skip+1)-th packet of this type the stand-in read, opened for reading. */
    DataInputStream received(int type, int skip) throws Exception {
        // Waits up to 10 s; null means no such packet came.
        Object packet = awaitPacket.invoke(server, new Integer(type), new Integer(skip), new Long(10000L));
        assertNotNull("the stand-in got no packet " + type, packet);
        // The packet's class lives in the child loader, so its payload field is read by
        // reflection.
        return new DataInputStream(new ByteArrayInputStream((byte[]) packet.getClass().getField("payload").get(packet)));
    }

    /** Whether the stand-in reads a packet of this type within the given time. */
    boolean receives(int type, long timeoutMs) throws Exception {
        // Returns false instead of failing, for checks that a packet does not come.
        return awaitPacket.invoke(server, new Integer(type), new Integer(0), new Long(timeoutMs)) != null;
    }

    /** Forgets the packets the stand-in has read so far: received/receives then look at new ones only. */
    void forget() throws Exception {
        server.getClass().getMethod("clearReceived").invoke(server);
    }

    /** Drops the client's link and stops the stand-in. */
    void stop() throws Exception {
        // The client's link is dropped before the server stops.
        Manager2.getInstance(new Object[0]).clear(new Object[0]);
        Config4.getInstance(new Object[0]).dispatcher = null;
        server.getClass().getMethod("stop").invoke(server);
    }
}
