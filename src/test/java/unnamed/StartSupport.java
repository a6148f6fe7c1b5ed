package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;

import main.DebugToDeath;
import main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.app.Headless;

/**
 * The program as a user starts it: MicroEmulator's headless launcher starts the MIDlet main.DebugToDeath from the JAD,
 * whose Server-Host/Server-Port point at a fresh stand-in on 127.0.0.1, with the MIDlet's classes on the system class
 * loader so a test sees the running program. From there a test goes on by keys and taps alone. Each test class runs
 * in a JVM of its own (pom.xml), so it starts the MIDlet once.
 */
public final class StartSupport {

    /** The emulator phone's navigation keys. */
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;

    private static StandIn standIn;

    private StartSupport() {
    }

    /** Starts the stand-in and the MIDlet; returns once the title screen shows. */
    public static StandIn start() throws Exception {
        launch();
        Assert.assertTrue("the title screen shows", waitFor(MenuScreen3.class));
        waitFrames(2);
        return standIn;
    }

    /** Starts the stand-in and the MIDlet; returns while the boot screen shows. */
    public static StandIn launch() throws Exception {
        standIn = new StandIn().start();
        int port = DebugToDeath.serverPort;
        File jad = File.createTempFile("debugtodeath", ".jad");
        jad.deleteOnExit();
        String properties = new String(Files.readAllBytes(
                new File(System.getProperty("basedir", "."), "src/main/jad/debugtodeath.jad").toPath()), "UTF-8");
        Files.write(jad.toPath(), properties.replaceAll("Server-Port: *\\d+", "Server-Port: " + port).getBytes("UTF-8"));
        // What the emulator's window sets and its headless launcher does not.
        System.setProperty("microedition.profiles", "MIDP-2.0");
        DebugToDeath.serverHost = null;
        DebugToDeath.serverPort = 0;
        Headless.main(new String[]{"--usesystemclassloader", "--device", "org/microemu/device/default/qwerty.xml", "--propertiesjad", jad.getPath(), "main.DebugToDeath"});
        return standIn;
    }

    /** From the start, registers a new account by keys through the title screen; returns once the world shows. */
    public static StandIn world(String user) throws Exception {
        StandIn server = start();
        register(user, "pw");
        Assert.assertTrue("the hub shows", waitFor(LevelSelectScreen.class));
        press(FIRE);
        // A new account has no avatar yet: the creation screen comes first; its confirm menu takes the parts shown.
        Assert.assertTrue("the avatar screen shows", waitFor(MenuScreen7.class));
        press(RIGHT_SOFT);
        press(FIRE);
        Assert.assertTrue("the world screen shows", waitFor(MainScreen.class));
        waitFrames(2);
        return server;
    }

    /**
     * On the title screen: the account row opens the form; the typed name and password go to the server through the
     * server list; the stand-in refuses an unknown name, so the form comes back in its registration layout, where the
     * confirmation and email are typed and the terms accepted.
     */
    public static void register(String user, String password) throws Exception {
        logIn(user, password);
        Assert.assertTrue("the stand-in got the login", standIn.receives(-2, 10000L));
        waitFrames(5);
        // The refusal's notice box paints over the form with the stand-in's text on its lines, and FIRE closes it.
        Assert.assertTrue("the notice shows", waitFor(MenuPanel.class));
        int[] notice = screen();
        int x = ((Integer) field(MenuPanel.class, GameCanvas.menuManager, "originX")).intValue();
        int y = ((Integer) field(MenuPanel.class, GameCanvas.menuManager, "originY")).intValue();
        int width = ((Integer) field(MenuPanel.class, GameCanvas.menuManager, "listWidth")).intValue();
        int height = ((Integer) field(MenuPanel.class, GameCanvas.menuManager, "listHeight")).intValue();
        int lines = ((java.util.Vector) field(MenuPanel.class, GameCanvas.menuManager, "items")).size();
        int second = y + 4 + (height - ((Integer) field(MenuPanel.class, GameCanvas.menuManager, "extraHeight")).intValue()) / 2
                - lines * MenuView.lastKey / 2 + MenuView.lastKey;
        int[] fill = new int[notice.length];
        java.util.Arrays.fill(fill, notice[second * GameCanvas.instance.getWidth() + x + 4]);
        Assert.assertTrue("the notice's second line paints", lines > 1 && changed(fill, notice, x + 8, second, width - 16, MenuView.lastKey) > 20);
        press(FIRE);
        Assert.assertTrue("the notice's box paints", changed(notice, screen(), x, y, width, height) > width * height / 2);
        press(DOWN);
        type(password);
        press(DOWN);
        type(user);
        press(RIGHT_SOFT);
        press(FIRE);
        press(FIRE);
    }

    /** On the title screen: the account row, the typed name and password, then play on a server of the list. */
    public static void logIn(String user, String password) throws Exception {
        press(DOWN);
        press(RIGHT_SOFT);
        type(user);
        press(DOWN);
        type(password);
        press(RIGHT_SOFT);
        press(RIGHT_SOFT);
        Assert.assertTrue("the server list shows", waitFor(DefaultScreen.class));
        press(LEFT_SOFT);
        press(LEFT_SOFT);
    }

    public static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    /**
     * A key between two frames, as the phone's keys come: the test's thread presses it some 20 ms after a frame began
     * (a frame is 50 ms), never while the program's loop is in the middle of one and may clear the keys it did not see.
     * The screen that the key comes to is painted first: one that throws while it paints fails the test.
     */
    public static void press(int keyCode) throws Exception {
        int frame = GameCanvas.frameCounter;
        long end = System.currentTimeMillis() + 1000L;
        while (GameCanvas.frameCounter == frame && System.currentTimeMillis() < end) {
            Thread.sleep(1L);
        }
        Thread.sleep(20L);
        screen();
        GameCanvas.instance.keyPressed(keyCode);
        GameCanvas.instance.keyReleased(keyCode);
        waitFrames(3);
    }

    /** A pointer event (pointerPressed or pointerReleased) at (x, y) on the canvas, then three frames. */
    public static void touch(String event, int x, int y) throws Exception {
        Method method = GameCanvas.class.getDeclaredMethod(event, new Class[]{int.class, int.class});
        method.setAccessible(true);
        method.invoke(GameCanvas.instance, new Object[]{new Integer(x), new Integer(y)});
        waitFrames(3);
    }

    /**
     * The screen as the phone shows it: the program's own paint of its canvas into an image of the canvas's size, its
     * pixels row by row. A screen that throws while it paints fails the test.
     */
    public static int[] screen() throws Exception {
        GameCanvas canvas = GameCanvas.instance;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Image image = Image.createImage(width, height);
        Method paint = GameCanvas.class.getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        try {
            paint.invoke(canvas, image.getGraphics());
        } catch (InvocationTargetException e) {
            throw new AssertionError("the screen throws while it paints: " + e.getCause(), e.getCause());
        }
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /** How many pixels of the rectangle (x, y, width, height), cut to the screen, differ between two screens. */
    public static int changed(int[] before, int[] after, int x, int y, int width, int height) {
        int screenWidth = GameCanvas.instance.getWidth();
        int screenHeight = before.length / screenWidth;
        int count = 0;
        for (int row = Math.max(y, 0); row < Math.min(y + height, screenHeight); row++) {
            for (int column = Math.max(x, 0); column < Math.min(x + width, screenWidth); column++) {
                if (before[row * screenWidth + column] != after[row * screenWidth + column]) {
                    count++;
                }
            }
        }
        return count;
    }

    public static void waitFrames(int count) throws InterruptedException {
        int target = GameCanvas.frameCounter + count;
        long end = System.currentTimeMillis() + 10000L;
        while (GameCanvas.frameCounter < target && System.currentTimeMillis() < end) {
            Thread.sleep(10L);
        }
    }

    /** Waits until the current screen or a modal slot is of this type. */
    public static boolean waitFor(Class type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000L;
        while (System.currentTimeMillis() < end) {
            Object[] shown = {GameCanvas.currentScreen, GameCanvas.loadingScreen, GameCanvas.overlayScreen,
                    GameCanvas.popupScreen, GameCanvas.dialogScreen};
            for (int i = 0; i < shown.length; i++) {
                if (type.isInstance(shown[i])) {
                    return true;
                }
            }
            Thread.sleep(20L);
        }
        return false;
    }

    /** A state that a test waits for. */
    public interface Condition {
        boolean holds();
    }

    /** Waits up to 10 s for the condition; fails, saying what was awaited, if it does not hold by then. */
    public static void waitUntil(String what, Condition condition) throws InterruptedException {
        waitUntil(what, 10000L, condition);
    }

    /** Waits up to the milliseconds given for the condition; fails, saying what was awaited, if it does not hold by then. */
    public static void waitUntil(String what, long millis, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        Assert.assertTrue(what, condition.holds());
    }

    /** The value of a field that the type keeps to itself. */
    public static Object field(Class type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Stops the program's loop and the stand-in. */
    public static void stop() throws Exception {
        if (GameCanvas.instance != null) {
            Field running = GameCanvas.class.getDeclaredField("running");
            running.setAccessible(true);
            running.setBoolean(GameCanvas.instance, false);
        }
        if (standIn != null) {
            standIn.stop();
            standIn = null;
        }
    }
}
