/*
 * Waits on the delay controller with the fixed value 300, then sends a select request for the
 * current level id.
 */
package unnamed;

final class StartupTask4 implements Runnable {

    private static final long seed = 300L;

    public void run() {
        DelayController.waitUntilStopped(new Object[]{new Long(seed)});
        PacketWriter.getInstance(new Object[0]).sendSelect(new Object[]{new Integer(GameScreen.levelId)});
    }
}
