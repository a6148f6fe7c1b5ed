package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Test;

/**
 * Job 37: the second channel that the MIDlet's DeathWatcher starts reaches the stand-in at the address of the JAD's
 * Second-Server attributes: the key handshake, the hello and the platform info, the ping; the name table that the
 * stand-in answers (and sends again when the registered player joins it) is read into NameIdTable by EntryStore.
 */
public class EngineChannelTest {

    @After
    public void tearDown() throws Exception {
        StartSupport.stop();
    }

    @Test
    public void theChannelSaysHelloAndReadsTheNameTableTheStandInKeeps() throws Exception {
        StandIn standIn = StartSupport.world("channel");

        DataInputStream hello = standIn.received(0, 0);
        assertEquals(Settings.platformName, hello.readUTF());
        assertEquals(Settings.platformName, standIn.received(13, 0).readUTF());
        assertTrue(standIn.receives(117, 5000L));
        assertTrue(AppBootstrap.engine.isConnected(new Object[0]));

        for (int i = 0; i < 100 && !NameIdTable.altIdTable.containsKey("channel"); i++) {
            Thread.sleep(50L);
        }
        assertTrue(NameIdTable.altIdTable.containsKey("channel"));

        // A message written before the key is set goes out whole: header and payload.
        MessageConnection plain = new MessageConnection();
        java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
        MessageConnection.setOutput(new Object[]{plain, new java.io.DataOutputStream(sent)});
        ByteBuffer message = new ByteBuffer(13);
        message.getOutput(new Object[0]).writeUTF("ab");
        MessageConnection.write(new Object[]{plain, message});
        DataInputStream frame = new DataInputStream(new java.io.ByteArrayInputStream(sent.toByteArray()));
        assertEquals(13, frame.readByte());
        assertEquals(4, frame.readShort());
        assertEquals("ab", frame.readUTF());
    }
}
