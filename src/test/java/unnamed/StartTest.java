package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The start as a user gets it: MicroEmulator's headless launcher starts the MIDlet main.DebugToDeath from the JAD,
 * whose Server-Host/Server-Port point at the stand-in on 127.0.0.1, with the MIDlet's classes on the system class
 * loader so the test sees the running program. The boot screen shows and the loop runs; at frame 52 the boot screen
 * stops in SettingsCanvas, whose item count is a hidden number, so from there the test does what GameScreen3 would
 * (show MenuScreen3) and drives the title screen with keys while the program's own loop runs: the title list's check
 * of an empty name, the registration sent to the stand-in and answered, the data sync, the loading screen, the hub and
 * the world screen it enters.
 */
public class StartTest {

    private static void waitFrames(int count) throws InterruptedException {
        int target = GameCanvas.frameCounter + count;
        long end = System.currentTimeMillis() + 10000L;
        while (GameCanvas.frameCounter < target && System.currentTimeMillis() < end) {
            Thread.sleep(10L);
        }
    }

    /** A keypad phone's input, set again before each key: the emulator's size events recompute it for its touch screen. */
    private static void keypad() {
        GameCanvas.hasPointer = false;
        GameCanvas.isTouchPlatform = false;
        GameCanvas.stateIndex = 0;
    }

    private static void press(int keyCode) throws InterruptedException {
        keypad();
        GameCanvas.instance.keyPressed(keyCode);
        GameCanvas.instance.keyReleased(keyCode);
        waitFrames(3);
    }

    private static void waitForScreen(Class type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000L;
        while (!type.isInstance(GameCanvas.currentScreen) && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
    }

    @Test
    public void theMidletStartsOnTheBootScreenAndTheTitleScreenRegistersSyncsAndReachesTheHub() throws Exception {
        EmulatorSupport.start();
        Object saved = EmulatorSupport.save(GameCanvas.class, DebugToDeath.class, MenuView.class, BaseScreen.class,
                TextInput.class, GameScreen3.class, MenuScreen3.class, SettingsCanvas.class, GameStore.class,
                SplashScreen.class, LevelSelectScreen.class, MainScreen.class, AppBootstrap.class, ItemListView.class,
                Config4.getInstance(new Object[0]));
        Object emulator = MIDletBridge.getMicroEmulator();
        Object device = DeviceFactory.getDevice();
        StandIn standIn = new StandIn().start();
        int port = DebugToDeath.serverPort;
        GameCanvas started = null;
        try {
            File jad = File.createTempFile("debugtodeath", ".jad");
            jad.deleteOnExit();
            String properties = new String(Files.readAllBytes(
                    new File(System.getProperty("basedir", "."), "src/main/jad/debugtodeath.jad").toPath()), "UTF-8");
            Files.write(jad.toPath(), properties.replaceAll("Server-Port: *\\d+", "Server-Port: " + port).getBytes("UTF-8"));
            DebugToDeath.serverHost = null;
            DebugToDeath.serverPort = 0;

            Headless.main(new String[]{"--usesystemclassloader", "--propertiesjad", jad.getPath(), "main.DebugToDeath"});
            started = GameCanvas.instance;
            assertEquals("127.0.0.1", DebugToDeath.serverHost);
            assertEquals(port, DebugToDeath.serverPort);
            assertSame(GameScreen3.getInstance(new Object[0]), GameCanvas.currentScreen);
            waitFrames(60);
            assertTrue(GameCanvas.frameCounter >= 60);
            assertSame(GameScreen3.getInstance(new Object[0]), GameCanvas.currentScreen);
            assertNotNull(MenuScreen3.instance);

            // The emulator's device has a touch screen; the title screen is driven as on a keypad phone (on a touch
            // screen the data sync stops before the loading screen, see DataSyncTest). The logo and the loading
            // picture have hidden names: blank ones let the screens paint.
            keypad();
            BaseScreen.logo = Image.createImage(1, 1);
            SplashScreen.image = Image.createImage(1, 1);
            MenuScreen3 title = MenuScreen3.getInstance(new Object[0]);
            title.loadResources(new Object[0]);
            title.onShow(new Object[0]);
            waitFrames(2);
            assertSame(title, GameCanvas.currentScreen);
            assertEquals(2, title.menuLabels.length);

            int down = GameCanvas.instance.getKeyCode(Canvas.DOWN);
            int fire = GameCanvas.instance.getKeyCode(Canvas.FIRE);
            press(down);
            press(-7);
            assertFalse(MenuScreen3.menuActive);
            press(-7);
            assertTrue(MenuScreen3.menuActive);
            press(-7);
            assertSame(title, GameCanvas.currentScreen);
            assertFalse(standIn.receives(-2, 300L));

            press(down);
            press(down);
            press(-7);
            assertFalse(MenuScreen3.menuActive);
            title.handleAction(new Object[]{new Integer(0), new Integer(-1)});
            title.nameField.setText(new Object[]{"starter"});
            title.passwordField.setText(new Object[]{"pw"});
            title.confirmField.setText(new Object[]{"pw"});
            title.emailField.setText(new Object[]{"s@example.org"});
            waitFrames(2);
            press(-7);
            press(fire);
            press(fire);

            DataInputStream registration = standIn.received(-25, 0);
            assertEquals("starter", registration.readUTF());
            standIn.received(-11, 0);
            standIn.received(-15, 0);
            waitForScreen(SplashScreen.class);
            assertSame(SplashScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
            waitForScreen(LevelSelectScreen.class);
            LevelSelectScreen hub = LevelSelectScreen.getInstance(new Object[0]);
            assertSame(hub, GameCanvas.currentScreen);

            hub.selectIndex(new Object[]{new Integer(0), Boolean.FALSE});
            hub.showItem(new Object[]{new Integer(0), new Integer(-1)});
            assertEquals(3, standIn.received(-1, 0).readByte());
            waitForScreen(MainScreen.class);
            assertSame(MainScreen.getInstance(new Object[0]), GameCanvas.currentScreen);
            assertEquals("starter", DebugToDeath.player.name);
            assertTrue(DebugToDeath.entities.contains(DebugToDeath.player));
        } finally {
            if (started != null) {
                Field running = GameCanvas.class.getDeclaredField("running");
                running.setAccessible(true);
                running.setBoolean(started, false);
                Field thread = GameCanvas.class.getDeclaredField("thread");
                thread.setAccessible(true);
                ((Thread) thread.get(started)).join(2000L);
            }
            standIn.stop();
            EmulatorSupport.restore(saved);
            MIDletBridge.setMicroEmulator((org.microemu.MicroEmulator) emulator);
            DeviceFactory.setDevice((org.microemu.device.Device) device);
            EmulatorSupport.reset();
        }
    }
}
