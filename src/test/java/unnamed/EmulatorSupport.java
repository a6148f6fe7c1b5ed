package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * The one test setup: MicroEmulator's device (headless), an in-memory RecordStore, DebugToDeath.instance registered
 * as the running MIDlet (so Display.getDisplay works) and one sized GameCanvas; frame() runs one loop step.
 * The device's screen takes no repaints: only frame() paints, so no emulator thread runs the game's code.
 * A test class takes it with {@code @Rule public final TestRule emulator = EmulatorSupport.rule()}: after each test
 * reset() puts back the statics of every class of the build; rule(...) also puts back the objects it is given.
 */
public final class EmulatorSupport {

    /**
     * Set once by start(); a non-null canvas marks the setup as done.
     */
    private static GameCanvas canvas;
    private static MemoryRecordStoreManager stores;
    private static Object startState;
    private static MIDletAccess midletAccess;
    private static Device device;
    private static MicroEmulator emulator;

    private EmulatorSupport() {
    }

    /** Sets everything up once, initializing every class of the build; later calls return the same canvas. */
    public static synchronized GameCanvas start() {
        if (canvas != null) {
            return canvas;
        }
        try {
            // Set before the device is created, since AWT reads this property only once, when it
            // first starts.
            System.setProperty("java.awt.headless", "true");
            device = DeviceImpl.create(new HeadlessContext(), EmulatorSupport.class.getClassLoader(),
                    DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class);
            DeviceFactory.setDevice(device);
            // The emulator must be on the bridge before the stores' init, which reads it back from
            // there.
            emulator = inMemoryEmulator();
            MIDletBridge.setMicroEmulator(emulator);
            stores = new MemoryRecordStoreManager();
            stores.init(MIDletBridge.getMicroEmulator());
            // An instance made earlier is kept; only the first start builds one.
            if (DebugToDeath.instance == null) {
                DebugToDeath.instance = registeredMidlet();
            }
            // The current MIDlet is set before the canvas is built, so Display.getDisplay finds
            // it.
            MIDletBridge.setCurrentMIDlet(DebugToDeath.instance);
            canvas = new GameCanvas();
            canvas.sizeChanged(0, 0);
            canvas.resize(new Object[0]);
            // Kept for reset(), which registers it again.
            midletAccess = MIDletBridge.getMIDletAccess(DebugToDeath.instance);
            // Both singletons are made before the snapshot, so the static fields holding them are
            // saved holding them.
            Manager2.getInstance(new Object[0]);
            Config4.getInstance(new Object[0]);
            Vector kept = new Vector();
            // The build's class directory. If this is a jar, listFiles gives null and no class is
            // initialized.
            File classes = new File(GameCanvas.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            initialize(classes, "", kept);
            heldObjects(kept);
            // The state that reset() returns to.
            startState = save(kept.toArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return canvas;
    }

    /** Loads and initializes every class of the build below dir (as the program would on first use), into kept. */
    private static void initialize(File dir, String prefix, Vector kept) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (files[i].isDirectory()) {
                initialize(files[i], prefix + name + ".", kept);
            } else if (name.endsWith(".class")) {
                try {
                    // true runs each static initializer now rather than inside a test; 6 is the
                    // length of ".class".
                    kept.addElement(Class.forName(prefix + name.substring(0, name.length() - 6), true,
                            EmulatorSupport.class.getClassLoader()));
                } catch (Throwable e) {
                    // StaticInitTest names the classes whose initializer throws.
                }
            }
        }
    }

    /** Adds the build's objects that the kept classes' statics hold (the canvas's slots, singletons...), but Manager2. */
    private static void heldObjects(Vector kept) throws IllegalAccessException {
        // The count is taken first, so the loop reads only the classes and not the objects
        // appended to kept.
        int classes = kept.size();
        for (int c = 0; c < classes; c++) {
            Field[] fields = ((Class) kept.elementAt(c)).getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (Modifier.isStatic(fields[i].getModifiers()) && !fields[i].getType().isPrimitive()) {
                    fields[i].setAccessible(true);
                    Object value = fields[i].get(null);
                    String type = value == null ? "" : value.getClass().getName();
                    // Only objects from the program's own packages are kept. Manager2 stays out
                    // because reset() clears it instead, and contains() stops the same object
                    // being added twice.
                    if ((type.startsWith("unnamed.") || type.startsWith("main.")) && !(value instanceof Manager2)
                            && !kept.contains(value)) {
                        kept.addElement(value);
                    }
                }
            }
        }
    }

    public static GameCanvas canvas() {
        return start();
    }

    /** One pass of the main loop: GameCanvas's tick, then its paint into a screen-sized image. */
    public static Image frame() {
        GameCanvas target = start();
        // Uses the game's screen size once GameCanvas has one, and the canvas's own size until
        // then.
        Image image = Image.createImage(GameCanvas.screenWidth > 0 ? GameCanvas.screenWidth : target.getWidth(),
                GameCanvas.canvasHeight > 0 ? GameCanvas.canvasHeight : target.getHeight());
        try {
            // tick and paint are not public, so reflection calls them, tick first.
            Method tick = GameCanvas.class.getDeclaredMethod("tick", new Class[0]);
            tick.setAccessible(true);
            tick.invoke(target, new Object[0]);
            Method paint = GameCanvas.class.getDeclaredMethod("paint", new Class[]{Graphics.class});
            paint.setAccessible(true);
            paint.invoke(target, new Object[]{image.getGraphics()});
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Errors from the game's code are rethrown as they are, so a failed assertion keeps
            // its own message.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return image;
    }

    /**
     * Puts back what start() left: the statics of every class of the build (singletons made since are dropped), the
     * fields of the objects they held then (the canvas's slots, DebugToDeath's player...), the device and emulator,
     * that MIDlet registered again (a test may have destroyed or replaced it), no connection and an empty send queue,
     * empty record stores.
     */
    public static synchronized void reset() {
        start();
        // The send queue and connection state are cleared before the statics are put back.
        Manager2.getInstance(new Object[0]).clear(new Object[0]);
        restore(startState);
        DeviceFactory.setDevice(device);
        MIDletBridge.setMicroEmulator(emulator);
        // A fresh MIDletContext for this thread.
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        MIDletBridge.registerMIDletAccess(midletAccess);
        MIDletBridge.setCurrentMIDlet(DebugToDeath.instance);
        // A new manager, so every record store starts empty.
        stores = new MemoryRecordStoreManager();
        stores.init(MIDletBridge.getMicroEmulator());
    }

    /** A JUnit rule: start() before each test; after it, the kept targets' fields back (see save), then reset(). */
    public static TestRule rule(final Object... kept) {
        return new ExternalResource() {
            private Object saved;

            protected void before() {
                start();
                saved = save(kept);
            }

            protected void after() {
                // The rule's own targets are restored first, then reset() puts back the statics
                // and held objects.
                restore(saved);
                reset();
            }
        };
    }

    /** Keeps what the packet writers send in Manager2's send queue, without connecting; reset() drops it. */
    public static void holdPackets() {
        start();
        Manager2 connection = Manager2.getInstance(new Object[0]);
        connection.sender.clear(new Object[0]);
        connection.connecting = true;
    }

    /** The first packet held in the send queue, checked to be of the given type, opened for reading. */
    public static DataInputStream sent(int type) {
        // peek leaves the packet in the queue, so this always reads the first packet.
        PacketBuffer packet = Manager2.getInstance(new Object[0]).sender.peek(new Object[0]);
        Assert.assertNotNull("no packet was sent", packet);
        Assert.assertEquals(type, packet.typeId);
        // Reads through a new PacketBuffer built from the bytes, not through the queued one.
        return new PacketBuffer(packet.typeId, packet.toBytes(new Object[0])).getDataReader(new Object[0]);
    }

    /**
     * Takes the fields of each target (a Class: its static fields; anything else: that object's fields) and the
     * contents of the arrays, Vectors and Hashtables they hold, for restore().
     */
    public static Object save(Object... targets) {
        Vector saved = new Vector();
        try {
            for (int t = 0; t < targets.length; t++) {
                boolean statics = targets[t] instanceof Class;
                Class type = statics ? (Class) targets[t] : targets[t].getClass();
                // For an object, the walk goes up its superclasses as far as Object; for a Class,
                // only its own statics are taken.
                for (; type != null && type != Object.class; type = statics ? null : type.getSuperclass()) {
                    Field[] fields = type.getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        // Synthetic fields are left alone.
                        if (Modifier.isStatic(fields[i].getModifiers()) == statics && !fields[i].isSynthetic()) {
                            fields[i].setAccessible(true);
                            Object value = fields[i].get(statics ? null : targets[t]);
                            // Each entry holds the field, its owner (null for statics), the value,
                            // and a copy of the value's contents.
                            saved.addElement(new Object[]{fields[i], statics ? null : targets[t], value, copy(value)});
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return saved;
    }

    /** Sets the fields that save() took back to their values, and those values' contents back to what they held. */
    public static void restore(Object saved) {
        Vector entries = (Vector) saved;
        try {
            for (int i = 0; i < entries.size(); i++) {
                Object[] entry = (Object[]) entries.elementAt(i);
                Field field = (Field) entry[0];
                Object value = entry[2];
                // Final fields are not set again, but the contents of their Vectors, Hashtables or
                // arrays are still put back below.
                if (!Modifier.isFinal(field.getModifiers())) {
                    field.set(entry[1], value);
                }
                if (value instanceof Vector) {
                    ((Vector) value).removeAllElements();
                    ((Vector) value).addAll((Vector) entry[3]);
                } else if (value instanceof Hashtable) {
                    ((Hashtable) value).clear();
                    ((Hashtable) value).putAll((Hashtable) entry[3]);
                } else if (value != null && value.getClass().isArray()) {
                    // value is the same array that was saved, so the copy has its length.
                    System.arraycopy(entry[3], 0, value, 0, Array.getLength(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The copy is shallow: elements stay the same objects. Any other value gets no copy, and only
     * its reference is put back.
     */
    private static Object copy(Object value) {
        if (value instanceof Vector) {
            return ((Vector) value).clone();
        }
        if (value instanceof Hashtable) {
            return ((Hashtable) value).clone();
        }
        if (value != null && value.getClass().isArray()) {
            Object copy = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
            System.arraycopy(value, 0, copy, 0, Array.getLength(value));
            return copy;
        }
        return null;
    }

    /**
     * DebugToDeath as the emulator would hold it, built through MIDlet's own constructor (which registers its
     * MIDletAccess with MIDletBridge) but without DebugToDeath's start-up, which starts the loop and network threads.
     */
    private static DebugToDeath registeredMidlet() throws Exception {
        // newConstructorForSerialization builds a DebugToDeath that runs only MIDlet's no-argument
        // constructor; DebugToDeath's own constructor and field initializers do not run.
        Class factoryType = Class.forName("sun.reflect.ReflectionFactory");
        Object factory = factoryType.getMethod("getReflectionFactory", new Class[0]).invoke(null, new Object[0]);
        Constructor midletConstructor = MIDlet.class.getDeclaredConstructor(new Class[0]);
        Constructor constructor = (Constructor) factoryType.getMethod("newConstructorForSerialization",
                new Class[]{Class.class, Constructor.class}).invoke(factory, new Object[]{DebugToDeath.class, midletConstructor});
        constructor.setAccessible(true);
        DebugToDeath midlet = (DebugToDeath) constructor.newInstance(new Object[0]);
        // Hence these two arrays are set here, with 4 entries each.
        midlet.counters = new int[4];
        midlet.details = new String[4];
        return midlet;
    }

    private static MicroEmulator inMemoryEmulator() {
        // Only record stores and resources are answered. Other int and boolean calls get 0 and
        // false, since a proxy cannot return null for a primitive; everything else gets null.
        return (MicroEmulator) Proxy.newProxyInstance(EmulatorSupport.class.getClassLoader(),
                new Class[]{MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getRecordStoreManager")) {
                            return stores;
                        }
                        if (method.getName().equals("getResourceAsStream")) {
                            return EmulatorSupport.class.getResourceAsStream((String) args[0]);
                        }
                        if (method.getReturnType() == int.class) {
                            return Integer.valueOf(0);
                        }
                        if (method.getReturnType() == boolean.class) {
                            return Boolean.FALSE;
                        }
                        return null;
                    }
                });
    }

    /**
     * The device context: its screen drops repaints and has no image, so only frame() paints.
     */
    private static final class HeadlessContext implements EmulatorContext {
        private DeviceDisplay display;
        private final InputMethod inputMethod = new J2SEInputMethod();
        private final FontManager fontManager = new J2SEFontManager();
        private final DisplayComponent screen = new DisplayComponent() {
            public void addDisplayRepaintListener(DisplayRepaintListener listener) {
            }

            public void removeDisplayRepaintListener(DisplayRepaintListener listener) {
            }

            public MutableImage getDisplayImage() {
                return null;
            }

            public void repaintRequest(int x, int y, int width, int height) {
            }
        };

        public DisplayComponent getDisplayComponent() {
            return screen;
        }

        public InputMethod getDeviceInputMethod() {
            return inputMethod;
        }

        public DeviceDisplay getDeviceDisplay() {
            // Built on first use, since J2SEDeviceDisplay takes this context.
            if (display == null) {
                display = new J2SEDeviceDisplay(this);
            }
            return display;
        }

        public FontManager getDeviceFontManager() {
            return fontManager;
        }

        public InputStream getResourceAsStream(String name) {
            return EmulatorSupport.class.getResourceAsStream(name);
        }

        public boolean platformRequest(String url) {
            return false;
        }
    }
}
