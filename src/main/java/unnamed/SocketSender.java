package unnamed;

import java.util.Vector;

/** Sends a token over the second channel: as raw bytes from its own thread, or tagged as a payload. */
public final class SocketSender implements Runnable {

    private final byte[] data;

    public SocketSender(byte[] data) {
        this.data = data;
    }

    /**
     * Sends on a new thread, so the caller does not wait. The args are not read.
     */
    public final void start3(Object[] args) {
        new Thread(this).start();
    }

    /**
     * Nothing is sent when no handler is set. A failure is printed, not thrown.
     */
    public final void run() {
        try {
            if (AppBootstrap.handler != null) {
                AppBootstrap.handler.sendByteArrays(new Object[]{new byte[][]{this.data}});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one payload with the tag and the current time in milliseconds. force travels as 1 or
     * 0, and failures are printed, not thrown.
     */
    public static void submit(Object[] args) {
        byte[] data = (byte[]) args[0];
        String tag = (String) args[1];
        boolean force = ((Boolean) args[2]).booleanValue();
        Vector payloads = new Vector();
        payloads.addElement(new Payload(tag, force ? 1 : 0, data));
        try {
            if (AppBootstrap.handler != null) {
                AppBootstrap.handler.sendPayloads(new Object[]{tag, new Long(System.currentTimeMillis()), payloads});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
